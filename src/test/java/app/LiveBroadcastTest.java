/*
 * Opens the three live-video screens from the drawer and checks that each one plays the stream
 * address stored by the remote configuration. openMenu waits for that address to reach the
 * preferences before it taps the entry. Nothing is really played: the test calls the video view's
 * prepared listener to mark it ready. Losing the network is done by clearing the active network in
 * Robolectric's connectivity shadow.
 */
package app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.race_ready.watchlive.activity.WatchLiveActivity;
import com.tcs.lidingolopet.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** M4: the live broadcast, web and video versions, and watch live, from the drawer, against the backend stand-in. */
public class LiveBroadcastTest extends AppTestBase {

    /** The live stream that the stand-in's remote configuration names. */
    static final String STREAM = "http://127.0.0.1:8765/live.m3u8";

    /**
     * If the stored stream differs from STREAM, the test fails here, before any screen opens.
     */
    static MainActivityWithDrawer openMenu(int menuId) throws Exception {
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        assertEquals(STREAM, awaitPreference("live_stream_urlNew"));
        main.rlDrawer.getMenu().performIdentifierAction(menuId, 0);
        settle(main);
        return main;
    }

    @Test
    public void webVersionShowsTheIntroAndWatchNowThePageOfTheConfiguredStream() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_live_broadcast);
        assertEquals("Live broadcast", main.toolbar.getTitle().toString());
        assertEquals("Live stream", ((TextView) main.findViewById(R.id.tv_head)).getText().toString());
        Button watchNow = main.findViewById(R.id.btn_learn_more);
        assertEquals("Watch now", watchNow.getText().toString());

        // Watch now flips the outer flipper to its web page and loads the bundled broadcast page,
        // with the stream passed URL-encoded in the stream query.
        watchNow.performClick();
        assertEquals(1, ((ViewFlipper) main.findViewById(R.id.view_flipper_outer)).getDisplayedChild());
        WebView web = main.findViewById(R.id.webview_live_broad);
        assertEquals("file:///android_asset/broadcast.html?stream=" + Uri.encode(STREAM), shadowOf(web).getLastLoadedUrl());
        // Reporting the page load as finished leaves the inner flipper on child 0.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(0, ((ViewFlipper) main.findViewById(R.id.view_flipper_inner)).getDisplayedChild());
        // Reads the bundled asset to confirm it takes the stream query parameter, the receiving
        // end of the URL built above.
        String page = new String(main.getAssets().open("broadcast.html").readAllBytes(), UTF_8);
        assertTrue(page.contains("get(\"stream\")"));
    }

    @Test
    public void videoVersionPlaysTheConfiguredStreamAndOfflineARetrySaysSo() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_live_video);
        VideoView video = main.findViewById(R.id.videoview_live_broad);
        assertEquals(STREAM, shadowOf(video).getVideoURIString());
        View progress = main.findViewById(R.id.rl_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Calling the prepared listener by hand marks the player ready; only then does the
        // progress view hide.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, progress.getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and then tapping refresh switches the live flipper to child
        // 1, with the no-connection message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.iv_common_refresh).performClick();
        assertEquals(1, ((ViewFlipper) main.findViewById(R.id.view_flipper_live)).getDisplayedChild());
        assertEquals(main.getString(R.string.error_no_internet_connectivity),
                ((TextView) main.findViewById(R.id.tv_common_error_message)).getText().toString());
    }

    @Test
    public void watchLivePlaysTheConfiguredStreamFullScreen() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_watch_live);
        // Watch live opens its own activity, rebuilt here from the started intent; its video view
        // and progress fields are read directly.
        WatchLiveActivity live = Robolectric.buildActivity(WatchLiveActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(STREAM, shadowOf(live.videoView).getVideoURIString());
        assertEquals(View.VISIBLE, live.rlProgress.getVisibility());
        shadowOf(live.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, live.rlProgress.getVisibility());
    }
}
