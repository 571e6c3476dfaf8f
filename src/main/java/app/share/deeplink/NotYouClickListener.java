/*
 * Handles the "not you" action on the split-details screen. It logs analytics when online, unlinks
 * the selected runner's chip code from the current event both by event code and by event id, sets
 * FROMDELETEDME in preferences, and then goes to the race-ambassadors menu. Inside
 * MainActivityWithDrawer the menu switches in place; any other host, or a detached fragment whose
 * activity is null, starts that activity instead.
 */
package app.share.deeplink;

import android.view.View;

import android.content.Intent;

import app.data.runner.RunnerInfoMapper;
import app.marathon.core.common.util.AppConfig;
import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.lidingolopet.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotYouClickListener implements View.OnClickListener{

    public final TrackingSplitDetailsFragment fragment;

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
            AnalyticsTracker.trackEvent(this.fragment.getActivity(), AnalyticsEvent.AndroidTrackingNotYouClick);
        }

        // With no selected runner, a null chip code is passed to both unlink calls.
        RunnerInfoMapper.unlinkRunner(this.fragment.getMContext(), this.fragment.selectedRunner != null ? this.fragment.selectedRunner.getChipcode() : null, AppConfig.eventCode);
        RunnerInfoMapper.unlinkRunnerForEvent(this.fragment.getMContext(), this.fragment.selectedRunner != null ? this.fragment.selectedRunner.getChipcode() : null, AppConfig.eventId);

        PrefUtils.putBoolean(this.fragment.getMContext(), "FROMDELETEDME", true);

        // A split-details screen of its own goes back to the main screen, which opens the menu.
        if (!(this.fragment.getActivity() instanceof MainActivityWithDrawer)) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing main activity on the back stack, closes
            // the activities above it and delivers the intent to it instead of creating a new
            // instance.
            this.fragment.startActivity(new Intent(this.fragment.getMContext(), MainActivityWithDrawer.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("menu_id", R.id.menu_race_ambassadors));
            // Returning here keeps the cast below from running for any other host.
            return;
        }
        MainActivityWithDrawer drawer = (MainActivityWithDrawer)this.fragment.getActivity();
        Intrinsics.checkNotNull(drawer);

        drawer.navigateToMenu(R.id.menu_race_ambassadors);
    }

    public NotYouClickListener(TrackingSplitDetailsFragment frag) {
        fragment = frag;
    }
}
