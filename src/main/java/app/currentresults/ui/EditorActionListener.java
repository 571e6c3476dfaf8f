/*
 * Turns the keyboard's search action in the fragment's search field into a click on the fragment's
 * search icon, so both paths run the same search handler.
 */
package app.currentresults.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final CurrentResultsFragment fragment;

    public EditorActionListener(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any other action, such as done or next, is ignored and left to the text view's default
        // handling.
        boolean isSearchAction = actionId == EditorInfo.IME_ACTION_SEARCH;
        if (isSearchAction) {
            ImageView imageView = this.fragment.ivSearch;
            if (imageView != null) {
                imageView.performClick();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivSearch");
                throw null;
            }
        }
        // True tells the text view the search action was consumed.
        return isSearchAction;
    }
}
