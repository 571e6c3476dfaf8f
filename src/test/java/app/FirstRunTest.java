/*
 * Drives first-run onboarding end to end. A fresh main screen sends the user to the landing
 * activity, where the terms dialog, the role page and the quick-link page each write preferences.
 * Leaving the landing screen stores the chosen links and starts the main screen again. Every step
 * checks both what is shown and what is stored, so the steps must run in this order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.landing.LandingSelectionActivity;
import com.tcs.lidingolopet.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** S3: a fresh install goes through runner or spectator, three quick links and the terms, then home. */
public class FirstRunTest extends AppTestBase {

    @Test
    public void onboardingStoresTheChoicesAndOpensTheMainScreen() throws Exception {
        // With no first-launch flag stored, the main activity finishes at once and starts the
        // landing screen, which is then built from that same intent.
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LandingSelectionActivity.class.getName(), next.getComponent().getClassName());

        LandingSelectionActivity landing = Robolectric.buildActivity(LandingSelectionActivity.class, next).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // Accepting the terms writes the acceptance flag checked on the next line.
        terms.findViewById(R.id.tv_positive).performClick();
        assertTrue(PrefUtils.getBoolean(landing, "acceptance"));

        View page = landing.findViewById(R.id.ivrunnerbg);
        // Tapping the runner background picks that role; Next then stores the participant
        // preference as "0", turns race tracking on and moves the pager to page 1.
        page.performClick();
        landing.findViewById(R.id.ivNext).performClick();
        assertEquals(1, landing.viewPager.getCurrentItem());
        assertEquals("0", PrefUtils.getString(landing, "IsRunnerParticipant"));
        assertTrue(PrefUtils.getBoolean(landing, "RACE_TRACKING_ME_FLAG"));

        LinearLayout options = landing.findViewById(R.id.ll_quick_links);
        // Taps children 1 to 4 and skips child 0; only three links end up stored, so the tap on
        // child 4 is the one refused.
        for (int i = 1; i <= 4; i++) {
            options.getChildAt(i).performClick();
        }
        // a fourth choice is refused
        assertTrue(((CheckBox) options.getChildAt(3)).isChecked());
        assertTrue(!((CheckBox) options.getChildAt(4)).isChecked());

        // Back on the landing screen saves the links in tap order, sets the first-launch flag and
        // opens the main screen.
        landing.onBackPressed();
        assertEquals(Arrays.asList("menu_result", "menu_race_ambassadors", "menu_map"),
                PrefUtils.getStringList(landing, "LandingQuickLinksSelectedOptions"));
        assertTrue(PrefUtils.getBoolean(landing, "FIRST_LAUNCH_DONE_2021"));
        assertEquals(MainActivityWithDrawer.class.getName(),
                shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }
}
