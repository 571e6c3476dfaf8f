/*
 * Registered by SolvoVelFragment on the bib number field. A null text argument makes Intrinsics
 * throw; otherwise no state is read, kept or changed, so typing in the field behaves as if no
 * watcher were attached.
 */
package app.solvovel;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyTextWatcher implements TextWatcher {
    /**
     * Every callback only passes its text to checkNotNullParameter; the text is never changed.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
