/*
 * Checks the home screen after onboarding. A helper writes the preferences a finished onboarding
 * leaves, plus a countdown style and three quick links, before the main activity launches. The
 * test then polls the main looper until the countdown view appears. Dialogs are found by a view
 * they contain rather than by their order, because both the update offer and the fun fact are
 * open. One test instead builds the landing screen in settings mode and recreates it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.tcs.lidingolopet.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** S5: the home page counts down to the stand-in's race time and shows the chosen links and the popups. */
public class HomeTest extends AppTestBase {

    /**
     * Adds to the shared onboarding preferences: the update popup marked unseen, fun facts on, the
     * countdown style given as widget, and the links NEWS, RESULT and ABOUT. All are written
     * before launch, so the home screen starts with them.
     */
    static void onboarded(int widget) {
        Context context = RuntimeEnvironment.getApplication();
        onboarded();
        PrefUtils.putBoolean(context, "update_available_popup_shown", false);
        PrefUtils.putBoolean(context, "fun-fact-on-off", true);
        PrefUtils.putInt(context, "LandingWidgetSelected", widget);
        PrefUtils.putStringList(context, "LandingQuickLinksSelectedOptions", Arrays.asList("menu_news", "menu_result", "menu_about"));
    }

    /** Runs the main thread until the countdown shows, a bounded while. */
    static View awaitTimer(MainActivityWithDrawer main) throws InterruptedException {
        View timer = main.landingFragment.timer;
        // At most 100 rounds of a 50 ms sleep plus an idle, about five seconds; the sleep gives
        // work off the main thread time to post. The loop ends without failing, so callers assert
        // visibility themselves.
        for (int i = 0; i < 100 && timer.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return timer;
    }

    /**
     * Scans every dialog shown so far, oldest first, and returns the first one that holds the
     * view. If none does, it throws with the id, so a missing popup fails the test.
     */
    static Dialog dialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + viewId);
    }

    @Test
    public void homeShowsTheCountdownLinksFunFactAndUpdateOffer() throws Exception {
        onboarded(1);
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();

        View timer = awaitTimer(main);
        assertEquals(View.VISIBLE, timer.getVisibility());
        // the stand-in's race is in 2027
        assertTrue(Integer.parseInt(((TextView) timer.findViewById(R.id.tv_timer_days)).getText().toString()) > 200);
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_timer_seconds).getVisibility());
        // Style 1 shows the day cells and seconds; link slots 1 and 3 show the first and the last
        // of the three links that onboarded stored.
        assertEquals("NEWS", ((TextView) main.findViewById(R.id.tv_quick_link_1)).getText().toString());
        assertEquals("ABOUT", ((TextView) main.findViewById(R.id.tv_quick_link_3)).getText().toString());

        Dialog update = dialogWith(R.id.tv_later);
        assertTrue(update.isShowing());
        // Tapping later flips the flag that onboarded set to false.
        update.findViewById(R.id.tv_later).performClick();
        assertTrue(PrefUtils.getBoolean(main, "update_available_popup_shown"));

        TextView funFact = (TextView) dialogWith(R.id.tv_fun_fact_text).findViewById(R.id.tv_fun_fact_text);
        // Either of two fun facts may be picked, so the text only has to start one of two ways.
        assertTrue(funFact.getText().toString().matches("Ett maraton .*|Banan .*"));
    }

    @Test
    public void theWidgetSettingsPageOutlivesARotation() throws Exception {
        onboarded(1);
        // The extra Settings set to 2 opens the landing screen as the widget settings page instead
        // of onboarding.
        Intent flow2 = new Intent(RuntimeEnvironment.getApplication(), LandingSelectionActivity.class).putExtra("Settings", 2);
        ActivityController<LandingSelectionActivity> screen = Robolectric.buildActivity(LandingSelectionActivity.class, flow2).setup();
        // recreate destroys and rebuilds the activity as a rotation does, so the check below
        // covers state carried through that path.
        screen.recreate();
        // the page the system re-creates keeps the settings look: no header
        assertEquals(View.INVISIBLE, screen.get().findViewById(R.id.textView3).getVisibility());
    }

    @Test
    public void theChosenStyleDecidesWhatTheCountdownShows() throws Exception {
        // Style 4 hides the row of cells and shows the countdown as a single sentence instead.
        onboarded(4);
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();

        View timer = awaitTimer(main);
        assertEquals(View.GONE, timer.findViewById(R.id.ll_timer_cells).getVisibility());
        assertTrue(((TextView) timer.findViewById(R.id.tv_timer_line)).getText().toString().endsWith("to the start"));
    }
}
