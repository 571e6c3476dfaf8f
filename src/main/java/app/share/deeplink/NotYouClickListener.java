package app.share.deeplink;

import android.view.View;

import app.core.RunnerInfoMapper;
import app.core.config.AppConfig;
import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.lidingolopet.R;

import x.t.c.i;

/**
 * Unlinks the selected runner from the current event and opens the race ambassadors menu.
 */
public final class NotYouClickListener implements View.OnClickListener{

    public final TrackingSplitDetailsFragment fragment;

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
            AnalyticsTracker.logEvent(this.fragment.j0(), AnalyticsEvent.AndroidTrackingNotYouClick);
        }

        // Both unlink calls run, one keyed by event code and one by event id. A null
        // selectedRunner passes a null chipcode to each.
        RunnerInfoMapper.unlinkRunner(this.fragment.getMContext(), this.fragment.selectedRunner != null ? this.fragment.selectedRunner.getChipcode() : null, AppConfig.Companion.getEventCode());
        RunnerInfoMapper.unlinkRunnerForEvent(this.fragment.getMContext(), this.fragment.selectedRunner != null ? this.fragment.selectedRunner.getChipcode() : null, AppConfig.Companion.getEventId());

        // Set before navigating, so the flag is already stored when the next screen starts.
        PrefUtils.putBoolean(this.fragment.getMContext(), "FROMDELETEDME", true);

        // The host activity must be a MainActivityWithDrawer, or this cast throws.
        MainActivityWithDrawer drawer = (MainActivityWithDrawer)this.fragment.j0();
        i.c(drawer);

        drawer.navigateToMenu(R.id.menu_race_ambassadors);
    }

    public NotYouClickListener(TrackingSplitDetailsFragment frag) {
        fragment = frag;
    }
}
