/*
 * Handles a pull-to-refresh on the current results screen by reloading the last selected results
 * when the network is up and showing a no-connectivity toast otherwise. The reload arguments come
 * from the fragment's companion accessors rather than from this object. Every path ends by turning
 * off the indicator on the swipe container returned by the fragment's static accessor.
 */
package app.currentresults.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NetworkUtils;

import com.tcs.lidingolopet.R;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CurrentResultsFragment fragment;

    public RefreshListener(CurrentResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // If this first check fails, nothing is loaded and no toast is shown; only the final line
        // runs.
        if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
            CurrentResultsFragment currentResultsFragment = this.fragment;
            if (NetworkUtils.isNetworkAvailable(currentResultsFragment.getMContext())) {
                SwipeRefreshLayout swipeRefreshLayout = currentResultsFragment.mSwipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                    // The reload reuses the last category id, event id and API name held in the
                    // static fields.
                    currentResultsFragment.loadCurrentResults(CurrentResultsFragment.Companion.getCurrentCategoryId(), CurrentResultsFragment.Companion.getCurrentEventId(), CurrentResultsFragment.Companion.getCurrentApiName());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
                    throw null;
                }
            } else {
                // Reached only when the second availability check fails after the first one
                // passed.
                SwipeRefreshLayout swipeRefreshLayout = currentResultsFragment.mSwipeRefreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    Activity activity = currentResultsFragment.getMContext();
                    Resources resources = currentResultsFragment.getMContext().getResources();
                    // If the context has no Resources, the toast is given null as its text.
                    Toast.makeText(activity, resources == null ? null : resources.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_SHORT).show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mSwipeRefreshLayout");
                    throw null;
                }
            }
        }
        // Runs after either branch and also when the first network check failed.
        CurrentResultsFragment.getSwipeContainer(this.fragment).setRefreshing(false);
    }
}
