/*
 * Reacts to the compare switch on the split-details screen. It stores the switch state under
 * tracking_compare_flag, logs an analytics event only when the network is available, and rebuilds
 * the pages of the RunnerGraphFragment hosted in rl_graph_container. Turning the switch on rebinds
 * the runner to that graph fragment. Turning it off also drops the saved PAGE_POSITION_SCROLL and
 * asks the owning fragment to reload checkpoint data.
 */
package app.share.deeplink;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PrefUtils;

import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;

public final class CompareToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TrackingSplitDetailsFragment fragment;
    public final RunnerInfo runnerInfo;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        RunnerGraphFragment graphFragment;
        if (isChecked) {
            PrefUtils.putBoolean(fragment.getMContext(), "tracking_compare_flag", true);
            if (NetworkUtils.isNetworkAvailable(fragment.getMContext())) {
                AnalyticsTracker.trackEvent(fragment.getMContext(), AnalyticsEvent.AndroidTrackingCompareToggleON);
            }

            // findFragmentById gives null or a fragment of another type when the container doesn't
            // hold the graph, and the instanceof check skips the update in both cases.
            Fragment fragmentB = this.fragment.getChildFragmentManager().findFragmentById(R.id.rl_graph_container);
            if (fragmentB instanceof RunnerGraphFragment) {
                graphFragment = (RunnerGraphFragment) fragmentB;
                // The first bind stores the runner and refreshes the view references, setupPages
                // then builds fresh pages, and the second bind notifies the new adapter so that
                // each page is rebound to the runner.
                graphFragment.bindRunnerInfo(runnerInfo);
                graphFragment.setupPages(runnerInfo);
                graphFragment.bindRunnerInfo(runnerInfo);
            }

        } else {
            PrefUtils.putBoolean(fragment.getMContext(), "tracking_compare_flag", false);
            if (NetworkUtils.isNetworkAvailable(fragment.getMContext())) {
                AnalyticsTracker.trackEvent(fragment.getMContext(), AnalyticsEvent.AndroidTrackingCompareToggleOFF);
            }

            // Clears the page index that ScrollPositionListener writes, so the stored scroll
            // position does not carry over.
            PrefUtils.remove(fragment.getMContext(), "PAGE_POSITION_SCROLL");
            Fragment fragmentB = fragment.getChildFragmentManager().findFragmentById(R.id.rl_graph_container);
            if (fragmentB instanceof RunnerGraphFragment) {
                graphFragment = (RunnerGraphFragment) fragmentB;
                // The off path rebuilds the pages without rebinding; the reload below supplies
                // fresh data.
                graphFragment.setupPages(runnerInfo);
            }

            // Reloads the runner's checkpoint data on the screen this toggle belongs to
            fragment.requestCheckpointData();
        }
    }

    public CompareToggleListener(TrackingSplitDetailsFragment fragment, RunnerInfo runnerInfo) {
        this.fragment = fragment;
        this.runnerInfo = runnerInfo;
    }
}
