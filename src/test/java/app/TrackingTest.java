/*
 * Drives the tracking features end to end under Robolectric. Each test marks the user onboarded,
 * launches the main screen, often opens tracking from the drawer, and then works through the UI as
 * a user would, using await for work that the app finishes later. The helpers openTracking, row,
 * nameAt and searchAndTrackAll hold the shared steps. State that must outlast a restart is checked
 * after PrefUtils.sharedPreferences is set to null and the app is launched again. Static
 * configuration changed for one case is put back in a finally block, so the remaining steps and
 * tests see the normal setup.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.runner.RunnerInfoMapper;
import app.marathon.core.common.util.AppConfig;
import app.tracking.ui.TrackingFragment;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.tracking_and_search.view.OnMapTrackingActivity;
import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.FloatingViewService;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.runner.RunnerIndividual;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** T1, T4, S6, S7: tracking runners, the runners map, a runner link and the floating widget. */
public class TrackingTest extends AppTestBase {


    /**
     * Selects the drawer item through the menu instead of a tap, then settles so that the fragment
     * change is done before the caller looks up its views; StartTest shows this item is titled
     * TRACKING.
     */
    private static MainActivityWithDrawer openTracking(ActivityController<? extends Activity> controller) {
        MainActivityWithDrawer main = (MainActivityWithDrawer) controller.get();
        main.rlDrawer.getMenu().performIdentifierAction(R.id.menu_race_ambassadors, 0);
        settle(main);
        return main;
    }

    /**
     * The list has no view holders until it is laid out, so it is measured and laid out into a 320
     * by 2000 box first. A position not bound in that height gives a null holder, and reading
     * itemView then throws.
     */
    private static View row(MainActivityWithDrawer main, int position) {
        RecyclerView list = main.findViewById(R.id.rv_tracked_runners);
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String nameAt(MainActivityWithDrawer main, int position) {
        return ((TextView) row(main, position).findViewById(R.id.tv_runner_name)).getText().toString();
    }

    /** Searches as the user does and tracks every runner found. */
    private static void searchAndTrackAll(MainActivityWithDrawer main, String text, int expected) throws Exception {
        // The runners already tracked are counted first, so each wait can aim at an absolute
        // total: with 1 tracked and expected 2, the loop waits for 2 and then 3.
        int tracked = RunnerInfoMapper.trackedRunners(main).size();
        ((EditText) main.findViewById(R.id.et_tracking_search)).setText(text);
        main.findViewById(R.id.btn_tracking_search).performClick();
        LinearLayout results = main.findViewById(R.id.ll_search_results);
        await(() -> results.getChildCount() == expected);
        for (int i = 1; i <= expected; i++) {
            // Child 0 is clicked every round. The wait below passes only if each click adds one
            // more tracked runner, so the list must offer an untracked runner at index 0 each
            // time.
            results.getChildAt(0).performClick();
            // i changes, so the target is copied into an effectively final local that the lambda
            // can capture.
            int count = tracked + i;
            await(() -> RunnerInfoMapper.trackedRunners(main).size() == count);
        }
    }

    @Test
    public void runnersFoundAreTrackedReorderedStarredAndDeletedAndStayAfterARestart() throws Exception {
        // Overlay drawing is granted up front so that starring a runner below stars it, instead of
        // sending the user to the overlay setting as in the widget test.
        ShadowSettings.setCanDrawOverlays(true);
        onboarded();
        MainActivityWithDrawer first = openTracking(launch());
        assertTrue(first.currentFragment instanceof TrackingFragment);
        searchAndTrackAll(first, "svensson", 2);
        await(() -> ((RecyclerView) first.findViewById(R.id.rv_tracked_runners)).getAdapter().getItemCount() == 2);
        assertEquals("Anna Svensson", nameAt(first, 0));

        // Bring-to-top on row 1 must move that runner above the other, so Maria now heads the
        // list.
        row(first, 1).findViewById(R.id.tv_bring_top).performClick();
        assertEquals("Maria Svensson", nameAt(first, 0));
        row(first, 0).findViewById(R.id.iv_floating_add_runner).performClick();
        assertTrue(PrefUtils.getBoolean(first, "Star_selected"));
        // The stored star data must name C2002, the runner in row 0 when the star was tapped.
        assertTrue(PrefUtils.getString(first, "Star_selected_data").contains("C2002"));
        assertTrue(row(first, 0).findViewById(R.id.iv_floating_add_runner).isSelected());

        // a restart: a new process opens the app again
        PrefUtils.sharedPreferences = null;
        onboarded();
        MainActivityWithDrawer main = openTracking(launch());
        assertEquals("Maria Svensson", nameAt(main, 0));
        assertEquals("Anna Svensson", nameAt(main, 1));
        // Deletes row 0, Maria, who is the starred runner; one runner stays and the star flag must
        // be cleared with her.
        row(main, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals(1, RunnerInfoMapper.trackedRunners(main).size());
        assertEquals("Anna Svensson", nameAt(main, 0));
        // the starred runner was deleted, so nothing is starred
        assertTrue(!PrefUtils.getBoolean(main, "Star_selected"));
    }

    @Test
    public void theMapShowsTheTrackedRunnersAndAnswersItsLocationRequest() throws Exception {
        onboarded();
        MainActivityWithDrawer main = openTracking(launch());
        awaitPreference("map_android_trackingNew");
        searchAndTrackAll(main, "Anna", 1);
        // A bib number works as a search term too. Each call counts the tracked runners afresh, so
        // this call waits for a total of 2.
        searchAndTrackAll(main, "1002", 1);
        main.findViewById(R.id.btn_tracking_map).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        OnMapTrackingActivity map = Robolectric.buildActivity(OnMapTrackingActivity.class, intent).setup().get();

        String url = shadowOf((android.webkit.WebView) map.findViewById(R.id.webview_maps)).getLastLoadedUrl();
        // The URL lists each tracked runner as id:colour:P, joined by commas in tracking order:
        // C1001 with E53935, then C1002 with 1E88E5. The next line checks that the local server
        // answers the URL with 200.
        assertTrue(url, url.startsWith("http://127.0.0.1:8765/map/tracking?idParticipant=C1001:E53935:P,C1002:1E88E5:P&"));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        // a runner following themselves sees the same runners
        PrefUtils.putBoolean(main, "RACE_TRACKING_ME_FLAG", true);
        OnMapTrackingActivity mine = Robolectric.buildActivity(OnMapTrackingActivity.class, intent).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) mine.findViewById(R.id.webview_maps)).getLastLoadedUrl()
                .contains("?idParticipant=C1001:E53935:P,C1002:1E88E5:P&"));
        // a race whose map page takes the runners through its setpids script
        AppConfig.setPidsConfigIds.add(AppConfig.getConfigId());
        try {
            OnMapTrackingActivity pids = Robolectric.buildActivity(OnMapTrackingActivity.class, intent).setup().get();
            assertEquals("javascript:setpids('C1001\\u003aE53935\\u003aP\\u002cC1002\\u003a1E88E5\\u003aP')",
                    shadowOf((WebView) pids.findViewById(R.id.webview_maps)).getLastLoadedUrl());
        } finally {
            AppConfig.setPidsConfigIds.clear();
        }

        // a page whose certificate fails is not loaded, even when the user taps continue
        WebView webView = map.findViewById(R.id.webview_maps);
        // Index 0 records proceed and index 1 records cancel. An array lets the anonymous class
        // write to the flags.
        boolean[] handled = new boolean[2];
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() {
            @Override public void proceed() { handled[0] = true; }
            @Override public void cancel() { handled[1] = true; }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("map", "ca", "", ""), "https://127.0.0.1:8765/"));
        // The positive button is the continue choice in the dialog the error opens. Idling the
        // main looper runs its handler, and only cancel may be recorded.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(map.getMainLooper()).idle();
        assertTrue(handled[1] && !handled[0]);

        // the page asks for the location: the permission is requested, a refusal is told, and the
        // page has its answer
        String[] answer = new String[1];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answer[0] = origin + " " + allow;
        String[] location = {android.Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1:8765", callback);
        // The request code comes from the permission request that the prompt caused, so the result
        // below reaches that request.
        int requestCode = shadowOf(map).getLastRequestedPermission().requestCode;
        // A denial must show the toast and answer the page's callback with false for the same
        // origin.
        map.onRequestPermissionsResult(requestCode, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        assertEquals("http://127.0.0.1:8765 false", answer[0]);
        // on the other map the user grants it
        shadowOf((WebView) mine.findViewById(R.id.webview_maps)).getWebChromeClient()
                .onGeolocationPermissionsShowPrompt("http://127.0.0.1:8765", callback);
        // The request code read from the first map is reused here, so this step expects the second
        // map to ask with the same code.
        mine.onRequestPermissionsResult(requestCode, location, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("http://127.0.0.1:8765 true", answer[0]);
    }

    @Test
    public void aRunnerLinkOpensTrackingForThatRunner() throws Exception {
        onboarded();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent carrying the runner URL as data imitates a tap on a runner link that
        // opens the app.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setData(Uri.parse("http://127.0.0.1:8765/runner?pid=C2001&runner_name=Anders+Berg"));
        MainActivityWithDrawer main = Robolectric.buildActivity(MainActivityWithDrawer.class, intent).setup().get();

        // The link must both switch to tracking and track exactly one runner before the list is
        // read.
        await(() -> main.currentFragment instanceof TrackingFragment && RunnerInfoMapper.trackedRunners(main).size() == 1);
        await(() -> ((RecyclerView) main.findViewById(R.id.rv_tracked_runners)).getAdapter().getItemCount() == 1);
        assertEquals("Anders Berg", nameAt(main, 0));
        // The tracking message stays hidden once a runner is tracked.
        assertEquals(View.GONE, main.findViewById(R.id.tv_tracking_message).getVisibility());
        // the runner keeps the colour the backend gives, which his progress bar shows
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.progress_bar_name).getVisibility());
        // he did not finish: the status shows over the row, in the app's language
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.view_status).getVisibility());
        // The status text must be in Swedish, the app language that StartTest checks as sv.
        assertEquals("Sutf\u00f6rde ej loppet", ((TextView) row(main, 0).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void leavingWithAStarredRunnerShowsTheWidgetOverOtherApps() throws Exception {
        onboarded();
        ActivityController<? extends Activity> controller = launch();
        MainActivityWithDrawer main = openTracking(controller);
        searchAndTrackAll(main, "Erik", 1);
        await(() -> ((RecyclerView) main.findViewById(R.id.rv_tracked_runners)).getAdapter().getItemCount() == 1);

        // without the overlay permission the user is sent to the setting
        row(main, 0).findViewById(R.id.iv_floating_add_runner).performClick();
        // Overlay drawing is not granted yet, so the star tap must open the overlay permission
        // setting instead of starring.
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        row(main, 0).findViewById(R.id.iv_floating_add_runner).performClick();

        // Pausing the activity stands for leaving the app; the service it starts is read from the
        // application's queue of started services.
        controller.pause();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds it and calls
        // create and onStartCommand with flags 0 and start id 1.
        FloatingViewService service = Robolectric.buildService(FloatingViewService.class, started).create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        // The widget is the last view added to the service's window manager.
        View widget = windowManager.getViews().get(windowManager.getViews().size() - 1);
        assertEquals("Erik Lind", ((TextView) widget.findViewById(R.id.tv_floating_runner_name)).getText().toString());
        // Details show the bib, a middle dot, then the race and a time.
        assertEquals("Bib 1002 \u00b7 10K 10:52:10", ((TextView) widget.findViewById(R.id.tv_floating_runner_details)).getText().toString());

        // Coming back to the app must stop the floating service.
        controller.resume();
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
