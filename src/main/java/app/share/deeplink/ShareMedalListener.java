/*
 * Shares the digital medal: on click it logs analytics when online and passes the fragment and the
 * medal layout to the fragment's static shareViewAsImage.
 */
package app.share.deeplink;

import android.view.View;
import android.widget.LinearLayout;

import app.util.AnalyticsEvent;
import app.util.AnalyticsTracker;
import app.util.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ShareMedalListener implements View.OnClickListener {
    public final TrackingSplitDetailsFragment fragment;
    public final LinearLayout medalLayout;

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this.fragment.getMContext())) {
            AnalyticsTracker.trackEvent(this.fragment.getMContext(), AnalyticsEvent.AndroidTrackingDigitalMedalShareButton);
        }

        TrackingSplitDetailsFragment splitsFragment = this.fragment;
        LinearLayout layout = this.medalLayout;
        // Fails at this point if the layout reference is null, before any share is attempted.
        Intrinsics.checkNotNullExpressionValue(layout, "llMedalScreenshot");
        TrackingSplitDetailsFragment.shareViewAsImage(splitsFragment, layout);
    }

    public ShareMedalListener(TrackingSplitDetailsFragment frag, LinearLayout layout) {
        fragment = frag;
        medalLayout = layout;
    }
}
