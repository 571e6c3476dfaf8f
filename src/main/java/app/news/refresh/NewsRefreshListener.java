/*
 * Handles a swipe-to-refresh on the news fragment by reading the fragment's fields directly. When
 * online, it sends the fragment's stored news request again through its news callback. When
 * offline, it stops the spinner and shows a no-connectivity toast. A missing request or callback
 * is skipped silently, but a missing swipe container throws.
 */
package app.news.refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NetworkUtils;
import app.util.ViewUtils;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.news.beans.NewsRequest;

import news.presenter.NewsCallback;

import kotlin.jvm.internal.Intrinsics;

public final class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NewsFragment fragment;

    public NewsRefreshListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(fragment.getMContext())) {
            NewsRequest newsRequest = fragment.newsRequest;
            // If either the request or the callback is null, nothing is fetched and this listener
            // does not stop the spinner either.
            if (newsRequest != null) {
                NewsCallback newsCallback = fragment.newsCallback;
                if (newsCallback != null) {
                    newsCallback.fetchNews(newsRequest);
                }
            }
        } else {
            SwipeRefreshLayout swipeRefreshLayout = fragment.newsSwipeContainer;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // An unset container throws an uninitialized-property exception naming
                // newsSwipeContainer. The throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("newsSwipeContainer");
                throw null;
            }
            ViewUtils.showToast(fragment.getMContext(), fragment.getResources().getString(R.string.error_no_internet_connectivity));
        }
    }
}
