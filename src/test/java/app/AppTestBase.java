/*
 * Base for the app's Robolectric tests. A @Before resets the static state an earlier test leaves
 * behind. Static helpers launch the app from its launcher intent, mark onboarding done, run the
 * drawer's slide to its end, and poll the main looper until work done off it has landed. A test
 * calls onboarded before launch when it wants the main screen, since the launcher reads those
 * preferences when it starts.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import app.data.runner.RunnerInfoMapper;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activity.BaseActivity;
import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;

import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each test starts as a fresh install: the app's static state, which outlives a test under
 * Robolectric, is cleared, and the app is launched as Android launches it.
 */
@RunWith(DeviceRunner.class)
public abstract class AppTestBase {

    @Before
    public void freshInstall() {
        // Set to null so that no preferences object from an earlier test stays in this field.
        PrefUtils.sharedPreferences = null;
        // Cleared so each test starts with these flags false, as a new process would.
        BaseActivity.isAppStarted = false;
        BaseActivity.isActivityStarted = false;
        BaseActivity.isRestarted = false;
        // AppCompat keeps the night mode and every activity's delegate in statics: the earlier
        // tests' activities must not be recreated by this test's theme change
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        // Night mode is put back to follow the system, so a mode set by an earlier test does not
        // carry over.
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // FileProvider keeps the paths of the first install's folders, which each test has anew
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The tracked runners' store belongs to the earlier install's database
        android.database.sqlite.SQLiteOpenHelper store = ReflectionHelpers.getStaticField(RunnerInfoMapper.class, "store");
        // Null when no earlier test opened the store; it is closed before being dropped so its
        // database handle is released.
        if (store != null) {
            store.close();
            ReflectionHelpers.setStaticField(RunnerInfoMapper.class, "store", null);
        }
    }

    /**
     * Marks the first run done, as the onboarding would, so that the launcher opens the main
     * screen; the update offer counts as seen.
     */
    static void onboarded() {
        Context context = RuntimeEnvironment.getApplication();
        // These keys must match the ones the app reads, or the launcher would still open the
        // onboarding.
        PrefUtils.putBoolean(context, "FIRST_LAUNCH_DONE_2021", true);
        PrefUtils.putBoolean(context, "update_available_popup_shown", true);
    }

    /** Starts the launcher activity from the launcher's intent. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the test follows whichever activity the
        // manifest declares; a null intent would make the next line throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the controller holds a
        // resumed, visible activity.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Lets the drawer's slide run to its end, as the device's frames would. */
    static void settle(MainActivityWithDrawer main) {
        // Idling a second runs the posted animation frames, computeScroll lets the drawer finish
        // settling, and the last idle runs whatever that posted.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.drawerLayout.computeScroll();
        shadowOf(main.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, a bounded while (the backend answers off it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds; each sleeps so background threads can
        // post, then runs what they posted.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Waits, a bounded while, for a value to be stored under key (the backend answers off the main thread). */
    static String awaitPreference(String key) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // Same bound as await, but returns null when nothing was stored in time and leaves the
        // check to the caller.
        for (int i = 0; i < 100 && PrefUtils.getString(context, key) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return PrefUtils.getString(context, key);
    }
}
