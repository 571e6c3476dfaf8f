/*
 * Tests a tracked runner's split details against the test backend. trackAndSelect onboards, opens
 * the drawer's tracking entry, searches, taps results until the expected number of runners is
 * tracked, lays out the tracked list and taps its first row, returning the intent that row starts.
 * details builds SplitDetailsActivity from that intent and waits until the fragment's runnerInfo
 * is filled, so assertions read values the backend sent. page finds a graph page by type, and
 * sharedIntent unwraps the intent inside a chooser. Each test then covers one feature: splits and
 * graphs, the multi-runner pager, sharing, unlinking, photos, the bib card and messages.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.data.runner.RunnerInfoMapper;
import app.share.deeplink.RunnerGraphFragment;
import app.share.deeplink.TrackingSplitDetailsFragment;
import app.solvovel.SolvoVelFragment;
import app.tracking.elapsed.ElapsedTimeFragment;
import app.tracking.pace.PaceGraphFragment;
import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.motivationalmsg.TrackingMotivationalMsgActivity;
import com.brimeria.marathon2014.tracking_and_search_swipe_remove.view.split_details.SplitDetailsActivity;
import com.brimeria.marathon2014.tracking_photos.TrackingPhotoFullScreenActivity;
import com.brimeria.marathon2014.tracking_split_details.TrackingSplitDetailsMultipleRunnersActivity;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.tcs.lidingolopet.R;
import com.tcs.marathonproduct.tracking_and_search.beans.checkpoint.RunnerInfo;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** T2, T3, T5-T8: a tracked runner's split details, the runners' pager and the feature buttons' jobs. */
public class SplitDetailsTest extends AppTestBase {


    /** Tracks the runners a search finds, from the drawer's tracking screen, and taps the first. */
    private static Intent trackAndSelect(String text, int expected) throws Exception {
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        // menu_race_ambassadors is the tracking screen's menu entry; settle lets it finish opening
        // before the search field is used.
        main.rlDrawer.getMenu().performIdentifierAction(R.id.menu_race_ambassadors, 0);
        settle(main);
        ((EditText) main.findViewById(R.id.et_tracking_search)).setText(text);
        main.findViewById(R.id.btn_tracking_search).performClick();
        LinearLayout results = main.findViewById(R.id.ll_search_results);
        // The wait is for exactly the expected number of results, so a search that matches more
        // runners never passes this step.
        await(() -> results.getChildCount() == expected);
        for (int i = 1; i <= expected; i++) {
            // Child 0 is tapped in every round, and each round waits until the tracked count
            // equals the round number. Each tap on the first result must therefore add a new
            // runner. count copies i because a lambda can only capture an effectively final
            // variable.
            results.getChildAt(0).performClick();
            int count = i;
            await(() -> RunnerInfoMapper.trackedRunners(main).size() == count);
        }
        RecyclerView list = main.findViewById(R.id.rv_tracked_runners);
        await(() -> list.getAdapter().getItemCount() == expected);
        // RecyclerView creates view holders only during layout. It is measured with unspecified
        // specs and laid out at 320 by 2000 pixels so that findViewHolderForAdapterPosition(0)
        // does not return null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_tracked_runnr_main_layout).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The one runner's split details, as its screen shows them once the backend has answered. */
    private static TrackingSplitDetailsFragment details(String text) throws Exception {
        Intent intent = trackAndSelect(text, 1);
        // With one tracked runner, the row opens SplitDetailsActivity; the two-runner test expects
        // the pager activity instead.
        assertEquals(SplitDetailsActivity.class.getName(), intent.getComponent().getClassName());
        SplitDetailsActivity activity = Robolectric.buildActivity(SplitDetailsActivity.class, intent).setup().get();
        TrackingSplitDetailsFragment fragment = (TrackingSplitDetailsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fl_split_details);
        // runnerInfo is set when the backend answers. The wait also requires getAvgKMPace, so the
        // fields the assertions read are filled in.
        await(() -> fragment.runnerInfo != null && fragment.runnerInfo.getAvgKMPace() != null);
        return fragment;
    }

    private static String text(Fragment fragment, int id) {
        // requireView throws if the fragment has no view, so this is used only on fragments that
        // are already shown.
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T page(TrackingSplitDetailsFragment details, Class<T> type) {
        // The pace and elapsed-time pages are children of the RunnerGraphFragment in
        // rl_graph_container, so the search goes two fragment managers deep. The first fragment of
        // the given type is returned; if none exists, the test fails with the type's simple name.
        RunnerGraphFragment graph = (RunnerGraphFragment) details.getChildFragmentManager().findFragmentById(R.id.rl_graph_container);
        for (Fragment fragment : graph.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static Intent sharedIntent(Activity activity) {
        // Sharing starts an ACTION_CHOOSER that wraps the real intent. If nothing was started, the
        // latest toast text becomes the failure message, showing why the share stopped.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(ShadowToast.getTextOfLatestToast(), chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void aTrackedRunnersSplitDetailsShowTheCheckpointsPaceGraphAndElapsedTime() throws Exception {
        TrackingSplitDetailsFragment details = details("Anna");
        assertEquals("Anna Svensson", text(details, R.id.tv_runner_name));
        assertEquals("2:44:00", text(details, R.id.tv_finish_time_value));
        assertEquals("5:27", text(details, R.id.tv_pace));

        // the splits table opens on a tap, the latest split first
        details.requireView().findViewById(R.id.ll_last_split_data).performClick();
        RecyclerView splits = details.requireView().findViewById(R.id.rv_splits);
        assertEquals(View.VISIBLE, details.requireView().findViewById(R.id.ll_split_table).getVisibility());
        // The table lists the runner's three splits; 'latest first' refers to the adapter's order.
        assertEquals(3, splits.getAdapter().getItemCount());

        PaceGraphFragment graph = page(details, PaceGraphFragment.class);
        LineDataSet pace = graph.chart.getData().getDataSetByIndex(0);
        assertEquals(3, pace.getEntryCount());
        // The displayed pace "5:27" is plotted as 5.27: minutes and seconds are joined as a
        // decimal, not converted to 5.45 minutes.
        assertEquals(5.27f, pace.getEntryForIndex(1).getY(), 0.001f);
        // a split passed with no pace plots as 0, as the finish does
        graph.bindRunnerInfo(new Gson().fromJson("{'eventInKm': '30', 'checkPoint': [{'split': '15K', 'pace': 'N/A', 'estimation': 'false'}]}", RunnerInfo.class));
        // The runner built by Gson has one 15K split whose pace is N/A. Its entry must plot as
        // exactly 0 instead of failing to parse.
        assertEquals(0f, graph.chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        ElapsedTimeFragment elapsed = page(details, ElapsedTimeFragment.class);
        assertEquals("11:21:40", text(elapsed, R.id.tv_elapsed_time_value));
        // The expected values agree: 5:27 per km is 327 s, and 327 × 1.609344 ≈ 526 s, which is
        // 8:46 per mile.
        assertEquals("8:46", text(elapsed, R.id.tv_avg_pace_value_mi));

        // comparing is remembered; turning it off forgets the pager position and reloads the runner
        details.requireView().findViewById(R.id.switch_compare).performClick();
        assertTrue(PrefUtils.getBoolean(details.requireContext(), "tracking_compare_flag"));
        // runnerInfo is cleared by hand so the wait after the second tap can only pass once the
        // runner has been loaded again.
        details.runnerInfo = null;
        details.requireView().findViewById(R.id.switch_compare).performClick();
        await(() -> details.runnerInfo != null);
        assertTrue(!PrefUtils.getBoolean(details.requireContext(), "tracking_compare_flag"));
    }

    @Test
    public void severalTrackedRunnersAreInAPagerWithADotEach() throws Exception {
        Intent intent = trackAndSelect("svensson", 2);
        assertEquals(TrackingSplitDetailsMultipleRunnersActivity.class.getName(), intent.getComponent().getClassName());
        TrackingSplitDetailsMultipleRunnersActivity activity =
                Robolectric.buildActivity(TrackingSplitDetailsMultipleRunnersActivity.class, intent).setup().get();
        ViewPager pager = activity.viewPagerSplits;
        // The tab layout has one tab, shown as a dot, per tracked runner.
        assertEquals(2, activity.tabLayoutSplits.getTabCount());
        // ViewPager creates pages only after exact measuring and layout, here 320 by 400 pixels.
        // Without it, setCurrentItem would have no pages to show.
        pager.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 320, 400);

        pager.setCurrentItem(1, false);
        // PAGE_POSITION_SCROLL is stored as soon as the page changes, before the looper is idled.
        assertEquals(1, PrefUtils.getInt(activity, "PAGE_POSITION_SCROLL"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After idling, instantiateItem returns the fragment the adapter already made for position
        // 1 rather than a new one.
        TrackingSplitDetailsFragment second = (TrackingSplitDetailsFragment)
                ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 1);
        await(() -> second.runnerInfo != null && second.runnerInfo.getAvgKMPace() != null);
        assertEquals("Maria Svensson", text(second, R.id.tv_runner_name));
        // she has finished: the times are no longer expected ones
        assertEquals("Finish time", text(page(second, ElapsedTimeFragment.class), R.id.tv_exp_finish_time_label));
        // A TabLayout's child 0 is the strip that holds one view per tab. The dot of the selected
        // tab, now 1, must be wider than the others.
        ViewGroupSizes dots = new ViewGroupSizes(activity.tabLayoutSplits);
        assertTrue(dots.width(1) > dots.width(0));
    }

    /** The dot sizes of the pager's tabs. */
    private static final class ViewGroupSizes {
        private final android.view.ViewGroup strip;

        ViewGroupSizes(android.view.ViewGroup tabs) {
            // The tabs' strip is taken once; width then reads each tab view's LayoutParams width,
            // the width the code set, not a measured one.
            strip = (android.view.ViewGroup) tabs.getChildAt(0);
        }

        int width(int i) {
            return strip.getChildAt(i).getLayoutParams().width;
        }
    }

    @Test
    public void theMedalTheCertificateAndTheRunnerLinkAreSharedThroughAChooser() throws Exception {
        TrackingSplitDetailsFragment details = details("Maria");
        Activity activity = details.requireActivity();
        View root = details.requireView();
        // she has finished: the cheer card is offered, the certificate button is not
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_create_cheer_card).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_digital_certificate).getVisibility());

        // The medal view shows the runner's name before it is shared as a PNG through a content
        // URI.
        root.findViewById(R.id.tv_digital_medal).performClick();
        assertEquals("Maria Svensson", text(details, R.id.tv_medal_name));
        root.findViewById(R.id.btn_share_medal).performClick();
        Intent medal = sharedIntent(activity);
        assertEquals("image/png", medal.getType());
        assertEquals("content", ((Uri) medal.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        root.findViewById(R.id.tv_share_results).performClick();
        // The certificate appears asynchronously. Once ll_certificate is visible, the web view's
        // HTML must contain the runner's name and time.
        await(() -> root.findViewById(R.id.ll_certificate).getVisibility() == View.VISIBLE);
        String page = shadowOf((WebView) root.findViewById(R.id.web_view_certificate)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Maria Svensson") && page.contains("12:19:45"));
        // The storage permission is granted before the tap, and the chooser is expected to start
        // directly from it.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root.findViewById(R.id.btn_share_certificate).performClick();
        assertEquals("image/png", sharedIntent(activity).getType());

        root.findViewById(R.id.tv_shares_runner).performClick();
        // Idling runs the posted work that builds the link before the chooser is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent link = sharedIntent(activity);
        String shared = link.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must begin with the follow prefix and an http link carrying pid and the
        // URL-encoded name, with %20 in place of the space.
        assertTrue(shared, shared.startsWith("Follow me in the race: http") && shared.contains("pid=C2002&runner_name=Maria%20Svensson"));
        assertEquals("Follow Maria Svensson in the race", link.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aRunnerFollowingThemselvesIsOfferedNotYouWhichUnlinksAndReturnsToTracking() throws Exception {
        // the onboarding's runner choice
        PrefUtils.putBoolean(RuntimeEnvironment.getApplication(), "RACE_TRACKING_ME_FLAG", true);
        TrackingSplitDetailsFragment details = details("Erik");
        View notYou = details.requireView().findViewById(R.id.tv_not_you);
        // With RACE_TRACKING_ME_FLAG set, tv_not_you is shown. Tapping it must untrack every
        // runner and restart the main screen on the tracking entry, passed as the menu_id extra.
        assertEquals(View.VISIBLE, notYou.getVisibility());
        notYou.performClick();
        assertEquals(0, RunnerInfoMapper.trackedRunners(details.requireContext()).size());
        Intent back = shadowOf(details.requireActivity()).getNextStartedActivity();
        assertEquals(R.id.menu_race_ambassadors, back.getIntExtra("menu_id", 0));
    }

    @Test
    public void aRunnerWhoHasNotFinishedHasNoCertificateYet() throws Exception {
        TrackingSplitDetailsFragment details = details("Erik");
        details.requireView().findViewById(R.id.tv_share_results).performClick();
        // the backend's reason is shown, and no certificate
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must carry the backend's own reason rather than the generic "No data
        // available", and the certificate stays hidden.
        assertNotEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, details.requireView().findViewById(R.id.ll_certificate).getVisibility());
    }

    @Test
    public void theBibsPhotosOpenFullScreen() throws Exception {
        TrackingSplitDetailsFragment details = details("Anna");
        details.requireView().findViewById(R.id.tv_photos).performClick();
        RecyclerView photos = details.requireView().findViewById(R.id.rv_photos);
        // The adapter is attached only once the photos arrive. After layout, tapping thumbnail 1
        // must open the full-screen pager with two pages, showing page 1.
        await(() -> photos.getAdapter() != null);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.measure(0, 0);
        photos.layout(0, 0, 320, 400);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_thumbnail).performClick();

        Intent intent = shadowOf(details.requireActivity()).getNextStartedActivity();
        assertEquals(TrackingPhotoFullScreenActivity.class.getName(), intent.getComponent().getClassName());
        TrackingPhotoFullScreenActivity full = Robolectric.buildActivity(TrackingPhotoFullScreenActivity.class, intent).setup().get();
        assertEquals(2, full.viewPager.getAdapter().getCount());
        assertEquals(1, full.viewPager.getCurrentItem());
    }

    @Test
    public void theBibCardIsSharedAsAnImageOnceBibAndNameAreFilledIn() throws Exception {
        TrackingSplitDetailsFragment details = details("Erik");
        details.requireView().findViewById(R.id.tv_share_bib).performClick();
        AppCompatActivity activity = (AppCompatActivity) details.requireActivity();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the bib share, SolvoVelFragment is placed in android.R.id.content, and the bib
        // field comes filled from the runner.
        SolvoVelFragment card = (SolvoVelFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(card);
        assertEquals("1002", card.etBibNumber.getText().toString());

        card.etName.setText("");
        // With an empty name, the tap shows a toast and shares nothing. With a name filled in, the
        // same tap shares a PNG.
        card.ibSolvoVel.performClick();
        assertEquals("Please enter the name", ShadowToast.getTextOfLatestToast());
        card.etName.setText("Erik Lind");
        card.ibSolvoVel.performClick();
        assertEquals("image/png", sharedIntent(activity).getType());
    }

    @Test
    public void theMotivationalMessagesOpenForTheRunnerAndClose() throws Exception {
        TrackingSplitDetailsFragment details = details("Anna");
        details.requireView().findViewById(R.id.tv_motivational_msgs).performClick();
        Intent intent = shadowOf(details.requireActivity()).getNextStartedActivity();
        TrackingMotivationalMsgActivity messages = Robolectric.buildActivity(TrackingMotivationalMsgActivity.class, intent).setup().get();
        String url = shadowOf((WebView) messages.findViewById(R.id.webview_motivational_msg)).getLastLoadedUrl();
        // The page URL passes the runner's bib and URL-encoded name as query parameters.
        assertEquals("http://127.0.0.1:8765/MotivationalMessages/motivationalmsg.html?bib=1001&name=Anna%20Svensson", url);
        messages.findViewById(R.id.iv_close_motivational_msg).performClick();
        // The close icon finishes the activity.
        assertTrue(messages.isFinishing());
    }
}
