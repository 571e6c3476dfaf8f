/*
 * Robolectric tests that drive the drawer activity's settings screen. settings() stores
 * onboarding, launches the activity and opens the settings entry, and each test then taps switches
 * and checks both the stored preferences and what the views show. Work that finishes off the main
 * thread, such as push registration, is waited for with await, which sleeps and idles the main
 * looper until a condition holds. registeredDevices reads the server's device list over HTTP, so
 * the push test can check what the server holds as well as local state. The @After hook resets
 * AppCompatDelegate's default night mode, which is static and which the theme test changes.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import app.marathon.core.common.util.AppConfig;
import app.util.DeviceUtils;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.tcs.lidingolopet.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.Backend;

/** U1: the settings screen from its drawer entry. */
public class SettingsTest extends AppTestBase {

    /** Taps a drawer menu entry. */
    static void openEntry(MainActivityWithDrawer main, int menuId) {
        // performIdentifierAction runs the item's handler the way a tap would, with flags 0.
        // Idling afterwards lets posted fragment transactions and view changes finish before the
        // caller looks up views.
        main.rlDrawer.getMenu().performIdentifierAction(menuId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done holds, a bounded while (the backend answers off it). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so one that already holds returns at once.
        // After 400 rounds of 50 ms, about 20 seconds, it gives up without failing, and the
        // caller's next assertion then reports the failure instead of the test hanging.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The devices the push server holds, by id. */
    static JsonObject registeredDevices() throws IOException {
        // Reads Backend.base() plus push/devices and parses the body as one JSON object keyed by
        // device id. Try-with-resources closes the reader, and a body that is not an object throws
        // from getAsJsonObject.
        try (Reader in = new InputStreamReader(new URL(Backend.base() + "push/devices").openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * Onboarding must be stored before launch so the drawer activity starts normally. The returned
     * activity already has the settings entry open, so pushSwitch and the other settings views can
     * be found on it.
     */
    static MainActivityWithDrawer settings() throws Exception {
        HomeTest.onboarded(1);
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        openEntry(main, R.id.menu_settings);
        return main;
    }

    /**
     * Night mode set through AppCompatDelegate lasts for the whole test process. Without this
     * reset, a test that runs after the theme test would start in dark mode.
     */
    @After
    public void dayTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void pushRegistersTheDeviceOnTheServerAndRemovesIt() throws Exception {
        MainActivityWithDrawer main = settings();
        // A fixed ANDROID_ID gives the device a known identity before the push switch is tapped.
        // The id registered on the server is then read back from IMEI_NO instead of being assumed.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a9f3c2");
        SwitchCompat push = main.findViewById(R.id.pushSwitch);

        push.performClick();
        // The push work finishes asynchronously, so the switch and the server are checked only
        // once PUSH_DONE has become true.
        await(() -> PrefUtils.getBoolean(main, "PUSH_DONE"));
        assertTrue(push.isChecked());
        String device = PrefUtils.getString(main, "IMEI_NO");
        // getAsJsonObject(device) returns null when the server has no such key. A missing
        // registration therefore fails here with a NullPointerException rather than a mismatch.
        assertEquals("android", registeredDevices().getAsJsonObject(device).get("platform").getAsString());

        push.performClick();
        // The second tap unregisters. The test waits for PUSH_DONE to clear before it checks that
        // the server has dropped the id.
        await(() -> !PrefUtils.getBoolean(main, "PUSH_DONE"));
        assertFalse(push.isChecked());
        assertFalse(registeredDevices().has(device));
    }

    @Test
    public void pushThatCannotRegisterGivesTheSwitchBackAndSaysWhy() throws Exception {
        // Clearing PUSH_DONE before launch makes the switch start off, so the first tap tries to
        // register rather than remove.
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "PUSH_DONE", false);
        MainActivityWithDrawer main = settings();
        SwitchCompat push = main.findViewById(R.id.pushSwitch);

        // no device id yet: the phone-state permission is asked for, and the switch comes back
        push.performClick();
        // Without the phone-state permission, the tap only requests it. The next assertions
        // require the UI to roll back: the switch visible again, the rl_push_prog row hidden, and
        // the switch unchecked.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, push.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_push_prog).getVisibility());
        assertFalse(push.isChecked());

        // a recent Android refuses the IMEI despite the permission: ANDROID_ID stands in
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With this shadow flag false, reading phone state is refused even though the permission
        // is granted. saveDeviceInfo must still return true and store the secure ANDROID_ID under
        // IMEI_NO.
        shadowOf(main.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "b7e1d4");
        assertTrue(DeviceUtils.INSTANCE.saveDeviceInfo(main));
        assertEquals("b7e1d4", PrefUtils.getString(main, "IMEI_NO"));

        // notifications off: a tap asks for them
        shadowOf(main.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        push.performClick();
        // With notifications disabled, the tap shows an AlertDialog asking for notification access
        // instead of starting registration.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.pleaseenablenotifcationaccess), shadowOf(ask).getMessage().toString());
        assertTrue(ask.isShowing());
    }

    @Test
    public void themeFunFactLanguageAndUnitSwitchesStoreAndShowTheChoice() throws Exception {
        MainActivityWithDrawer main = settings();

        ((SwitchCompat) main.findViewById(R.id.switch_funfact)).performClick();
        // A single tap stores false, so the switch is expected to start checked.
        assertFalse(PrefUtils.getBoolean(main, "fun-fact-on-off"));

        SwitchCompat language = main.findViewById(R.id.switch_language);
        // The expected language comes from the switch's current state, so the test passes
        // whichever way the screen starts. From unchecked, the tap must store AppConfig.raceLocale
        // and show the settings_language_description_spanish text. Otherwise it must store
        // englishLocale and show the english text.
        boolean swedish = !language.isChecked();
        language.performClick();
        assertEquals(swedish ? AppConfig.raceLocale : AppConfig.englishLocale, PrefUtils.getString(main, AppConfig.LANGUAGE_PREF_KEY));
        assertEquals(main.getString(swedish ? R.string.settings_language_description_spanish : R.string.settings_language_description_english),
                ((TextView) main.findViewById(R.id.language_description)).getText().toString());

        SwitchCompat miles = main.findViewById(R.id.mileSwitch);
        // The distance-unit row must be visible and miles off before the tap. The tap then stores
        // "mile" under Distance_Unit and sets MILE_DONE.
        assertEquals(View.VISIBLE, main.findViewById(R.id.inc_distance_layout).getVisibility());
        assertFalse(miles.isChecked());
        miles.performClick();
        assertEquals("mile", PrefUtils.getString(main, "Distance_Unit"));
        assertTrue(PrefUtils.getBoolean(main, "MILE_DONE"));

        ((SwitchCompat) main.findViewById(R.id.themeSwitch)).performClick();
        // Besides storing isthemeChange and switching to night mode, the theme tap starts the main
        // activity again. The next step builds that activity from getNextStartedActivity.
        assertTrue(PrefUtils.getBoolean(main, "isthemeChange"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // the main screen opens again; its settings show what is stored
        MainActivityWithDrawer again = Robolectric.buildActivity(MainActivityWithDrawer.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Reopening settings in the new activity checks that the switches take their state from
        // stored preferences, not from the old activity's views.
        openEntry(again, R.id.menu_settings);
        assertTrue(((SwitchCompat) again.findViewById(R.id.themeSwitch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.mileSwitch)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.switch_funfact)).isChecked());

        // the language text opens the main screen in the stored theme
        again.findViewById(R.id.language_description).performClick();
        // Night mode is still YES after the language tap, so the restart it triggers keeps the
        // stored theme.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // offline the theme changes too
        shadowOf((ConnectivityManager) again.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((SwitchCompat) again.findViewById(R.id.themeSwitch)).performClick();
        // With no active network, the theme still toggles: isthemeChange goes back to false and
        // night mode to NO.
        assertFalse(PrefUtils.getBoolean(again, "isthemeChange"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void changedQuickLinksAndCountdownWidgetShowOnTheHomePage() throws Exception {
        MainActivityWithDrawer main = settings();

        main.findViewById(R.id.ll_quick_links).performClick();
        Intent flow1 = shadowOf(main).getNextStartedActivity();
        // The "Settings" extra selects the landing-selection flow: 1 for quick links here, 2 for
        // widgets below.
        assertEquals(1, flow1.getIntExtra("Settings", 0));
        ActivityController<LandingSelectionActivity> linksScreen = Robolectric.buildActivity(LandingSelectionActivity.class, flow1).setup();
        LandingSelectionActivity links = linksScreen.get();
        LinearLayout options = links.findViewById(R.id.ll_quick_links);
        // Child indices follow the order of views in ll_quick_links. The expected stored list puts
        // map last, after the links that stayed selected.
        options.getChildAt(4).performClick(); // news off
        options.getChildAt(3).performClick(); // map on
        links.onBackPressed();
        // The stored list is checked only after the screen is backed out of and destroyed, so the
        // selection must be saved by then.
        linksScreen.pause().stop().destroy();
        assertEquals(Arrays.asList("menu_result", "menu_about", "menu_map"),
                PrefUtils.getStringList(links, "LandingQuickLinksSelectedOptions"));

        main.findViewById(R.id.ll_customwidgets).performClick();
        Intent flow2 = shadowOf(main).getNextStartedActivity();
        assertEquals(2, flow2.getIntExtra("Settings", 0));
        ActivityController<LandingSelectionActivity> widgetsScreen = Robolectric.buildActivity(LandingSelectionActivity.class, flow2).setup();
        LandingSelectionActivity widgets = widgetsScreen.get();
        // After textView7 is tapped and the screen is left, raceTime must become non-null within
        // awaitPreference's wait. The home screen's countdown reads that value.
        widgets.findViewById(R.id.textView7).performClick();
        widgets.onBackPressed();
        widgetsScreen.pause().stop().destroy();
        assertNotNull(awaitPreference("raceTime"));

        // Leaving the widgets screen starts the main activity. Building it from that intent checks
        // that the third quick-link slot shows the map entry's title from PrefUtils.getTitle.
        MainActivityWithDrawer home = Robolectric.buildActivity(MainActivityWithDrawer.class,
                shadowOf(widgets).getNextStartedActivity()).setup().get();
        assertEquals(PrefUtils.getTitle(home, R.id.menu_map), ((TextView) home.findViewById(R.id.tv_quick_link_3)).getText().toString());
        // the main screen that opens counts down from the stored race time at once
        assertEquals(View.VISIBLE, home.landingFragment.timer.getVisibility());
        // With a race time stored, the timer view is shown right away, with the ll_timer_cells row
        // hidden and the tv_timer_line text shown.
        assertEquals(View.GONE, home.landingFragment.timer.findViewById(R.id.ll_timer_cells).getVisibility());
        assertEquals(View.VISIBLE, home.landingFragment.timer.findViewById(R.id.tv_timer_line).getVisibility());
    }
}
