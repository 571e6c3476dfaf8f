/*
 * Base activity for the app's screens. It wraps each context with the stored locale and ViewPump,
 * runs TamperCheck on create and resume, writes uppercase menu headings into preferences, and
 * starts the landing timer presenter once per app start. The static flags isAppStarted,
 * isActivityStarted and isRestarted are set in onStart and cleared in onStop, so the timer is
 * requested when the app comes to the foreground and not when moving between screens. While
 * paused, a starred runner's data is handed to FloatingViewService, which onResume stops again;
 * FLAG_SECURE is set on pause and cleared on resume.
 */
package com.brimeria.marathon2014.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import app.util.LocaleUtils;
import app.util.NetworkUtils;
import app.util.PrefUtils;
import app.util.ValidationUtils;
import app.marathon.core.common.util.AppConfig;
import landing.presenter.LandingTimerCallback;
import landing.presenter.LandingTimerPresenter;
import landing.view.LandingTimerView;

import com.brimeria.marathon2014.common.utils.TamperCheck;
import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.FloatingViewService;
import com.tcs.lidingolopet.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;
import java.util.Objects;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Implements LandingTimerView so that this activity can be passed as the view to the
 * LandingTimerPresenter created in onCreate.
 */
public class BaseActivity extends AppCompatActivity implements LandingTimerView {

    /**
     * Created in onCreate on both branches of the tamper check; onStart tests it for null before
     * requesting the timer.
     */
    public LandingTimerCallback presenter;
    /**
     * Filled in onPause from the Star_selected_data preference and sent as the mRunnerData extra
     * by startFloatingService.
     */
    public String savedRunnerData;

    // Shared across activities to tell an app start apart from moving between screens
    public static boolean isActivityStarted, isAppStarted, isRestarted;
    /**
     * Set to this in onCreate; onStart, getContext and startFloatingService all read it, so
     * setMContext changes which context they use.
     */
    public Context mContext;
    /**
     * Holds the onCreate tamper check result; it stays false when the activity finished itself
     * during creation.
     */
    public boolean tamperCheckPassed;

    @Override
    public void attachBaseContext(Context base) {
        // The locale from LocaleUtils is applied before ViewPump wraps the context, so resources
        // and inflated views both use it; this runs before onCreate, so the heading strings read
        // there are already localized.
        Context context = LocaleUtils.getLocalizedContext(base);
        super.attachBaseContext(ViewPumpContextWrapper.Companion.wrap(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failed check only calls finish(); the lines after this branch still run, so mContext
        // and presenter are set either way.
        if (!TamperCheck.INSTANCE.check(BaseActivity.this)) {
            tamperCheckPassed = false;
            finish();
        } else {
            tamperCheckPassed = true;
            // Each heading is read from the localized resources, uppercased with the device's
            // default locale and stored through PrefUtils under the menu id passed with it.
            setTitle(getResources().getString(R.string.heading_tracking).toUpperCase(Locale.getDefault()), R.id.menu_race_ambassadors);
            setTitle(getResources().getString(R.string.heading_virtual_run).toUpperCase(Locale.getDefault()), 35);
            setTitle(getResources().getString(R.string.heading_leaderboard).toUpperCase(Locale.getDefault()), R.id.menu_leaderboard);
            setTitle(getResources().getString(R.string.heading_results).toUpperCase(Locale.getDefault()), R.id.menu_result);
            setTitle(getResources().getString(R.string.heading_past_results).toUpperCase(Locale.getDefault()), R.id.menu_past_results);
            setTitle(getResources().getString(R.string.heading_social).toUpperCase(Locale.getDefault()), R.id.menu_social);
            setTitle(getResources().getString(R.string.heading_race_info).toUpperCase(Locale.getDefault()), R.id.menu_events);
            setTitle(getResources().getString(R.string.heading_expo_info).toUpperCase(Locale.getDefault()), R.id.menu_expo);
            setTitle(getResources().getString(R.string.heading_top_five_runners).toUpperCase(Locale.getDefault()), R.id.menu_top_runners);
            setTitle(getResources().getString(R.string.heading_map).toUpperCase(Locale.getDefault()), R.id.menu_map);
            setTitle(getResources().getString(R.string.heading_news).toUpperCase(Locale.getDefault()), R.id.menu_news);
            setTitle(getResources().getString(R.string.heading_gallery).toUpperCase(Locale.getDefault()), R.id.menu_media);
            setTitle(getResources().getString(R.string.heading_charity).toUpperCase(Locale.getDefault()), R.id.menu_donate);
            setTitle(getResources().getString(R.string.heading_elite_Athletes).toUpperCase(Locale.getDefault()), R.id.menu_elite_runners);
            setTitle(getResources().getString(R.string.heading_places_of_interest).toUpperCase(Locale.getDefault()), R.id.menu_places_of_interst);
            setTitle(getResources().getString(R.string.heading_get_directions).toUpperCase(Locale.getDefault()), R.id.menu_get_directions);
            setTitle(getResources().getString(R.string.heading_weather).toUpperCase(Locale.getDefault()), R.id.menu_weather);
            setTitle(getResources().getString(R.string.heading_faq).toUpperCase(Locale.getDefault()), R.id.menu_faq);
            setTitle(getResources().getString(R.string.heading_faq).toUpperCase(Locale.getDefault()), R.id.menu_faq);
            setTitle(getResources().getString(R.string.heading_partners).toUpperCase(Locale.getDefault()), R.id.menu_sponsors);
            setTitle(getResources().getString(R.string.heading_about).toUpperCase(Locale.getDefault()), R.id.menu_about);
            setTitle(getResources().getString(R.string.heading_event_impact).toUpperCase(Locale.getDefault()), R.id.menu_event_impact);
            setTitle(getResources().getString(R.string.heading_transportation).toUpperCase(Locale.getDefault()), R.id.menu_transport);
            setTitle(getResources().getString(R.string.heading_partners).toUpperCase(Locale.getDefault()), R.id.menu_vertical_sponsors);
            setTitle(getResources().getString(R.string.heading_settings).toUpperCase(Locale.getDefault()), R.id.menu_settings);
            setTitle(getResources().getString(R.string.heading_selfie).toUpperCase(Locale.getDefault()), R.id.menu_framecam);
            setTitle(getResources().getString(R.string.heading_selfie).toUpperCase(Locale.getDefault()), R.id.menu_framecam);
            setTitle(getResources().getString(R.string.heading_chatbot).toUpperCase(Locale.getDefault()), R.id.menu_chatbot);
            setTitle(getResources().getString(R.string.heading_poll).toUpperCase(Locale.getDefault()), R.id.menu_poll);
            setTitle(getResources().getString(R.string.heading_course_map).toUpperCase(Locale.getDefault()), R.id.menu_course_map);
            setTitle(getResources().getString(R.string.heading_race_info).toUpperCase(Locale.getDefault()), R.id.menu_race_info_chicago);
            setTitle(getResources().getString(R.string.heading_partners).toUpperCase(Locale.getDefault()), R.id.menu_sponsors);
            setTitle(getResources().getString(R.string.heading_race_ambassadors).toUpperCase(Locale.getDefault()), R.id.menu_ambassadors);
            setTitle(getResources().getString(R.string.heading_cheer_cards).toUpperCase(Locale.getDefault()), R.id.menu_cheer_cards);
            setTitle(getResources().getString(R.string.heading_cheer_cards).toUpperCase(Locale.getDefault()), R.id.menu_cheer_cards);
            setTitle(getResources().getString(R.string.heading_media).toUpperCase(Locale.getDefault()), R.id.menu_media_chicago);
            setTitle(getResources().getString(R.string.heading_expo_floor_plan).toUpperCase(Locale.getDefault()), R.id.menu_expo_floor_plan);

            // First run: store the default language
            if (!PrefUtils.getBoolean(BaseActivity.this, "IS_PRIMARY_ACTIVE")) {
                // The flag is written right after the language, so the race locale is stored only
                // on the first onCreate; later calls leave the stored language alone.
                PrefUtils.putString(BaseActivity.this, AppConfig.LANGUAGE_PREF_KEY, AppConfig.raceLocale);
                PrefUtils.putBoolean(BaseActivity.this, "IS_PRIMARY_ACTIVE", true);
            }
        }

        mContext = this;
        // The presenter receives this activity as its LandingTimerView; it must exist before
        // onStart, which is the only place it is used here.
        presenter = new LandingTimerPresenter(this);

    }

    /**
     * Keeps the heading calls in onCreate down to a title and a menu id.
     */
    private void setTitle(String title, int id) {
        PrefUtils.setTitle(BaseActivity.this, title, id);
    }

    @Override
    public void onStart() {
        // Worked case: on first launch isAppStarted is false, so the timer is requested and
        // isRestarted is reset; opening a second activity runs its onStart before the first one's
        // onStop, so it sees isAppStarted true and only marks isRestarted.
        if (!isAppStarted) {
            isAppStarted = true;
            isRestarted = false;

            // Without a network the timer is skipped for this whole app start, because
            // isAppStarted is already true.
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                String defaultCode = PrefUtils.getString(mContext, AppConfig.LANGUAGE_PREF_KEY);
                Objects.requireNonNull(defaultCode);
                // An empty stored code falls back to AppConfig.DEFAULT_LANGUAGE before the timer
                // request.
                if (!ValidationUtils.Strings.isNotEmpty(defaultCode))
                    defaultCode = AppConfig.DEFAULT_LANGUAGE;
                if (presenter != null)
                    presenter.startTimer(AppConfig.instance.getTimerId(), defaultCode);
            }
        } else {
            isRestarted = true;
        }
        isActivityStarted = true;
        super.onStart();
    }

    @Override
    public void showTimer(String data) {

    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pushes the new configuration into the base context's resources. Then, after a 300 ms
        // delay on a Handler for the current thread, it marks activity_recreating and recreates
        // the activity so it is rebuilt with that configuration.
        getBaseContext().getResources().updateConfiguration(newConfig,
                getBaseContext().getResources().getDisplayMetrics());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PrefUtils.putBoolean(BaseActivity.this, "activity_recreating", true);
                recreate();
            }
        }, 300);
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onPause() {
        super.onPause();
        // Pausing hands the runner to the floating widget only when a runner was starred and its
        // data is stored; without overlay permission a toast is shown and no service starts.
        if (PrefUtils.getBoolean(this, "Star_selected")) {
            savedRunnerData = PrefUtils.getString(mContext, "Star_selected_data");
            if (savedRunnerData != null) {
                if (Settings.canDrawOverlays(this)) {
                    startFloatingService();
                } else {
                    Toast.makeText(this,
                            mContext.getResources().getString(R.string.error_floating_widget_permission),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Keep the screen content out of the recents preview while in the background
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stopping the service on every resume removes the floating widget once the app is back in
        // front; stopService on a service that is not running has no effect.
        Intent intent = new Intent(new Intent(this, FloatingViewService.class));
        stopService(intent);

        // Undoes the flag set in onPause so the window can be captured again while in the
        // foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // A failed allowAppToOpen check closes this activity and the activities below it in this
        // task that share its affinity.
        if (!TamperCheck.INSTANCE.allowAppToOpen(BaseActivity.this))
            finishAffinity();

    }

    @Override
    public void onStop() {
        // Worked case: going from A to B runs B.onStart, which sets isRestarted and
        // isActivityStarted, and then A.onStop, so isAppStarted stays true. Pressing Home from B
        // then runs B.onStop with isActivityStarted already false, so isAppStarted is cleared and
        // the next onStart requests the timer again.
        if (!isActivityStarted || !isRestarted)
            isAppStarted = false;
        isActivityStarted = false;
        super.onStop();
    }

    public final Context getMContext() {
        return mContext;
    }

    /**
     * Replaces the context used by onStart's network and preference lookups and by
     * startFloatingService.
     */
    public final void setMContext(Context context) {
        mContext = context;
    }

    /**
     * Starts FloatingViewService with the current savedRunnerData. onPause calls this only after
     * the data was found non-null and overlay permission was granted.
     */
    public final void startFloatingService() {
        Intent intent = new Intent(mContext, FloatingViewService.class);
        intent.putExtra("mRunnerData", savedRunnerData);
        startService(intent);
    }

}
