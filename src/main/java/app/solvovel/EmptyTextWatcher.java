package app.solvovel;

import android.text.Editable;
import android.text.TextWatcher;

import x.t.c.i;

public final class EmptyTextWatcher implements TextWatcher {
    /**
     * Every callback only passes its text to i.e; the text is never changed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        i.e(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        i.e(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        i.e(charSequence, "s");
    }
}
