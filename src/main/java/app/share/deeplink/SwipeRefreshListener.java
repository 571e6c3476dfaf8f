/*
 * Pull-to-refresh handler for the split-details screen. When online it turns the refresh spinner
 * on and asks the fragment to reload checkpoint data; when offline it shows a long no-connectivity
 * toast and sends no request.
 */
package app.share.deeplink;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.NetworkUtils;

import com.tcs.lidingolopet.R;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TrackingSplitDetailsFragment fragment;

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
            SwipeRefreshLayout swipeRefreshLayout = this.fragment.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            } else {
                // A null layout throws UninitializedPropertyAccessException, so the reload below
                // is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("swipeContainer");
            }
            this.fragment.requestCheckpointData();
        } else {
            Toast.makeText(this.fragment.getMContext(), this.fragment.getString(R.string.error_no_internet_connectivity), Toast.LENGTH_LONG).show();
        }
    }

    public SwipeRefreshListener(TrackingSplitDetailsFragment frag) {
        fragment = frag;
    }
}
