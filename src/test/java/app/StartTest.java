/*
 * Checks under Robolectric that a launcher start reaches the main drawer screen, and that the
 * start is refused on a device that looks tampered with. Each test calls onboarded() and launch()
 * from AppTestBase. settle() follows every UI action whose effect the next assertion reads. The
 * two refusal cases change state shared by the whole process, a static Build field or the shadow
 * package list, and assert only that the launched activity is already finishing.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.ImageButton;

import androidx.core.view.GravityCompat;

import app.marathon.core.common.util.AppConfig;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.sos.activity.SOSMainActivity;
import com.tcs.lidingolopet.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** S1, S4: the app starts as Android starts it, and the tamper gate holds. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensTheMainScreenWithItsDrawer() throws Exception {
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();

        assertFalse(main.isFinishing());
        assertTrue(AppConfig.MW_COMMON_URL.endsWith("MarathonProduct_MW/webresources/common/"));
        assertEquals("RESULTS", PrefUtils.getTitle(main, R.id.menu_result));
        assertEquals("sv", PrefUtils.getString(main, AppConfig.LANGUAGE_PREF_KEY));
        assertEquals("TRACKING", PrefUtils.getTitle(main, R.id.menu_race_ambassadors));
        assertEquals("Marathon", main.toolbar.getTitle().toString());
        assertEquals("ABOUT", PrefUtils.getTitle(main, R.id.menu_about));

        // The drawer toggle is found by type rather than by id. Every ImageButton among the
        // toolbar's children is clicked, and the drawer assertion below passes only if one of them
        // opens the drawer.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) {
                main.toolbar.getChildAt(i).performClick();
            }
        }
        settle(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back must close the drawer and leave the activity running; the two
        // assertions after settle check both.
        main.onBackPressed();
        settle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.iv_toolbar_gif).performClick();
        // getNextStartedActivity takes the intent that the tap queued, so the SOS screen must have
        // been started by this click.
        assertEquals(SOSMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // past results hide the SOS action while their year menu shows
        main.rlDrawer.getMenu().performIdentifierAction(R.id.menu_past_results, 0);
        settle(main);
        assertFalse(main.findViewById(R.id.iv_toolbar_gif).isShown());
    }

    @Test
    public void aTestSignedSystemClosesTheScreen() throws Exception {
        onboarded();
        String tags = Build.TAGS;
        // Build.TAGS is a static field of the platform class, so reflection sets it. The finally
        // block restores the old value so that later code in the process sees the real tag again.
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        try {
            assertTrue(launch().get().isFinishing());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "TAGS", tags);
        }
    }

    @Test
    public void aHookingFrameworkClosesTheScreenOnResume() throws Exception {
        onboarded();
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo hook = new PackageInfo();
        hook.packageName = "de.robv.android.xposed.installer";
        // Installing the package into the shadow package manager makes it look installed to the
        // app's package lookups during the launch below.
        shadowOf(context.getPackageManager()).installPackage(hook);

        assertTrue(launch().get().isFinishing());
    }
}
