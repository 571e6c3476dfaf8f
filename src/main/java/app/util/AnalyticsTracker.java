package app.util;

import android.content.Context;
import android.os.Bundle;

import app.marathon.core.common.util.AppConfig;

import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's one analytics tracker; it reports only while analytics is enabled in the settings. */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trackScreen(Context context, ScreenName screen) {
        if (AppConfig.ENABLE_ANALYTICS && context != null) {
            Bundle params = new Bundle();
            params.putString("screen_name", screen.name());
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", params);
        }
    }
}
