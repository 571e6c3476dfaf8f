/*
 * The static entry points build an optional parameter Bundle and all go through log, the single
 * gate on the analytics flag and on MarathonApplication.analytics being set.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import app.marathon.core.common.util.AppConfig;

import com.brimeria.marathon2014.common.utils.MarathonApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

/** The app's one analytics tracker: events and screen views go to Firebase Analytics while analytics is on. */
public final class AnalyticsTracker {

    public static void trackEvent(Context context, AnalyticsEvent event) {
        // The event name is the enum constant's name, and no parameters are sent.
        log(event.name(), null);
    }

    /** An event with one value, such as the chosen language code. */
    public static void trackEvent(Context context, AnalyticsEvent event, String value) {
        Bundle params = new Bundle();
        // The value is sent under Firebase's standard value parameter.
        params.putString(FirebaseAnalytics.Param.VALUE, value);
        log(event.name(), params);
    }

    public static void trackScreen(Context context, ScreenName screen) {
        Bundle params = new Bundle();
        // Logged as the standard screen_view event, with the constant's name, such as
        // AndroidTrackingScreen, as the screen name.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.name());
        log(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    private static void log(String name, Bundle params) {
        // When analytics is off or the instance is not yet set, the event is dropped, not queued.
        if (AppConfig.ENABLE_ANALYTICS && MarathonApplication.analytics != null) {
            MarathonApplication.analytics.logEvent(name, params);
        }
    }

    /** Firebase sends its logged events in batches of its own, so nothing is held back here. */
    public void send() {
    }
}
