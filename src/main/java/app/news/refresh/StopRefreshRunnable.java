/*
 * Turns off the news fragment's swipe-refresh spinner when run. It throws an
 * uninitialized-property exception naming newsSwipeContainer if that container was never set.
 */
package app.news.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

public final class StopRefreshRunnable implements Runnable {
    public final NewsFragment fragment;

    public StopRefreshRunnable(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SwipeRefreshLayout swipeRefreshLayout = fragment.newsSwipeContainer;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("newsSwipeContainer");
            // Never reached, because the call above always throws; it only ends the branch.
            throw null;
        }
    }
}
