/*
 * Watches the fragment's search field and keeps two controls in step with its content: the voice
 * search icon shows while the field is empty, and the clear button shows while it holds text. Only
 * onTextChanged acts. Both fragment views must be assigned before the first text change, or the
 * uninitialized-property exception is thrown.
 */
package app.currentresults.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTextWatcher implements TextWatcher {
    public final CurrentResultsFragment fragment;

    public SearchTextWatcher(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only checks that the argument is non-null; all visibility work happens in onTextChanged.
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Same null check as afterTextChanged and nothing else.
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
        // One character is enough: typing "a" hides voice search and shows the clear button.
        if (charSequence.length() > 0) {
            ImageView imageView = this.fragment.llVoiceSearch;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llVoiceSearch");
                throw null;
            }
            imageView.setVisibility(View.GONE);
            Button button = this.fragment.btnClearButton;
            if (button != null) {
                button.setVisibility(View.VISIBLE);
                // Returning here skips the empty-text branch below.
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("btnClearButton");
                throw null;
            }
        }
        // Empty text shows voice search again and hides the clear button.
        ImageView imageView2 = this.fragment.llVoiceSearch;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llVoiceSearch");
            throw null;
        }
        imageView2.setVisibility(View.VISIBLE);
        Button button2 = this.fragment.btnClearButton;
        if (button2 != null) {
            button2.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnClearButton");
            throw null;
        }
    }
}
