package app.util;

import android.content.Context;
import android.os.Bundle;

import com.brimeria.marathon2014.common.utils.MarathonApplication;

/** The app's one analytics tracker: screens and events go to Firebase Analytics. */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackEvent(Context context, AnalyticsEvent event) {
        if (MarathonApplication.analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", event.name());
            MarathonApplication.analytics.logEvent(event.name(), bundle);
        }
    }

    public static void trackScreen(Context context, ScreenName screen) {
        if (MarathonApplication.analytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", screen.name());
            MarathonApplication.analytics.logEvent("screen_view", bundle);
        }
    }
}
