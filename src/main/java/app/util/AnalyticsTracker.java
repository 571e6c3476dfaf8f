package app.util;

import android.content.Context;
import android.os.Bundle;

import app.marathon.core.common.util.AppConfig;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's one analytics tracker: screens and taps go to Firebase Analytics while analytics is on. */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackScreen(Context context, ScreenName screen) {
        Bundle params = new Bundle();
        params.putString("screen_name", screen.name());
        log(context, "screen_view", params);
    }

    public static void trackEvent(Context context, AnalyticsEvent event) {
        Bundle params = new Bundle();
        params.putString("item_id", event.name());
        log(context, event.name(), params);
    }

    private static void log(Context context, String name, Bundle params) {
        if (AppConfig.ENABLE_ANALYTICS && context != null) {
            FirebaseAnalytics.getInstance(context).logEvent(name, params);
        }
    }
}
