/*
 * Tells the fragment's swipe-to-refresh layout whether its content can still scroll up, by asking
 * the fragment's runner list container.
 */
package app.currentresults.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class ChildScrollListener implements SwipeRefreshLayout.OnChildScrollUpCallback {
    public final CurrentResultsFragment fragment;

    public ChildScrollListener(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
        Intrinsics.checkNotNullParameter(swipeRefreshLayout, "<anonymous parameter 0>");
        FrameLayout frameLayout = this.fragment.svRunnerList;
        if (frameLayout != null) {
            // Direction -1 means toward the top: while this is true the pull-down gesture scrolls
            // the list instead of starting a refresh.
            return frameLayout.canScrollVertically(-1);
        }
        Intrinsics.throwUninitializedPropertyAccessException("svRunnerList");
        throw null;
    }
}
