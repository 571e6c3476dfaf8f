/*
 * Hides the soft keyboard when a RecyclerView scrolls, both when the scroll state changes to
 * dragging or settling and on each vertical move. The context is cast to Activity, so it must be
 * one.
 */
package app.ui.scroll

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils

/**
 * Class to implement keyboard hide scroll listener on recycler view
 */

class HideKeyboardScrollListener(val mContext: Context) :
        RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            ViewUtils.hideKeyboard(mContext as Activity)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A vertical move in either direction triggers the hide, but a horizontal-only scroll (dy
        // of 0) does not.
        if (dy > 0 || dy < 0) {
            ViewUtils.hideKeyboard(mContext as Activity)
        }
    }
}
