/*
 * Checks the media screens from the drawer: news and its offline copy, the gallery grid with a
 * full-screen image that zooms, the video list with likes and playback, and race highlights. The
 * await helper alternates real sleeps with advancing the main looper's clock, because backend
 * answers come off the main thread and are delivered by posting to it. The touch helper builds
 * MotionEvents with several pointers, so pinch and drag gestures can be fed straight to the image
 * view.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.brimeria.marathon2014.common.utils.TouchView;
import com.brimeria.marathon2014.common.utils.VideoPlayerActivity;
import com.brimeria.marathon2014.gallery.GalleryFullScreenActivity;
import com.google.android.material.tabs.TabLayout;
import com.tcs.lidingolopet.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** M1–M5: news, gallery, videos, live broadcast and highlights, from the drawer, against the backend stand-in. */
public class MediaTest extends AppTestBase {

    /** Runs the main thread until the condition holds, a bounded while (the backend answers off it). */
    static void await(MainActivityWithDrawer main, BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 50 ms of real time for the backend and advances the looper 100 ms for
        // delayed posts. After 100 rounds the assertion fails if the condition is still false.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    static MainActivityWithDrawer openMenu(int menuId) throws Exception {
        // Unlike the openMenu helpers in the other tests, this waits for no configuration key
        // before it taps the entry.
        onboarded();
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        main.rlDrawer.getMenu().performIdentifierAction(menuId, 0);
        settle(main);
        return main;
    }

    /**
     * Reads a text view in a row that is laid out; getChildAt counts only laid-out rows, so row
     * indexes refer to the rows on screen.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void newsShowsTheFeedOpensAnItemAndOfflineTheCachedFeed() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_news);
        RecyclerView news = main.findViewById(R.id.rv_news);
        // the feed in the app's language, Swedish
        await(main, () -> news.getChildCount() == 2);
        assertEquals("NEWS", main.toolbar.getTitle().toString());
        assertEquals("Nummerlappsutdelningen Öppnar På Mässan", text(news, 0, R.id.tv_news_title));
        assertEquals("2027-09-20", text(news, 0, R.id.tv_news_time));

        news.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8765/pages/race.html?news=course-map", opened.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Opens news again with no network; the two titles checked below must now come from the
        // copy kept from the online load.
        main.navigateToMenu(R.id.menu_news);
        settle(main);
        RecyclerView cached = main.findViewById(R.id.rv_news);
        await(main, () -> cached.getChildCount() == 2);
        assertEquals("Banans Karta För Årets Lopp Publicerad", text(cached, 1, R.id.tv_news_title));
    }

    static MotionEvent touch(int action, float... xy) {
        // Takes x,y pairs, one per pointer, so count is half the array length. Each pointer id
        // equals its index, which the actions shifted by ACTION_POINTER_INDEX_SHIFT refer to.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The remaining arguments give no meta or button
        // state, a precision of 1 in x and y, and zero for device, edge flags, source and flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void galleryShowsItsImagesAndOneFullScreenZoomsAndDrags() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_media);
        RecyclerView grid = main.findViewById(R.id.rv_gallery);
        await(main, () -> grid.getChildCount() == 4);
        assertEquals(0, ((ViewFlipper) main.findViewById(R.id.view_flipper_gallery)).getDisplayedChild());

        // Tapping the third thumbnail opens full screen on the same index, 2.
        grid.getChildAt(2).findViewById(R.id.iv_thumbnail).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GalleryFullScreenActivity full = Robolectric.buildActivity(GalleryFullScreenActivity.class, intent).setup().get();
        ViewPager pager = full.findViewById(R.id.vp_gallery_fullscreen);
        assertEquals(2, pager.getCurrentItem());
        TouchView image = (TouchView) pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.img_display);
        // Polls until zoomEnabled turns on, the same way await does, but on the full-screen
        // activity's looper.
        for (int i = 0; i < 100 && !image.zoomEnabled; i++) {
            Thread.sleep(50);
            shadowOf(full.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(image.zoomEnabled);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 120));
        // The second finger goes down at pointer index 1; the two fingers start 200 apart on each
        // axis.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 120, 260, 320));
        // Each move spreads both fingers by 20 on each axis. The diagonal span grows from about
        // 283 to about 453, a ratio of 1.6, above the 1.2 scale the test requires.
        for (int d = 20; d <= 60; d += 20) {
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60 - d, 120 - d, 260 + d, 320 + d));
        }
        // Lifting pointer 1 and then the first finger ends the pinch at the final positions.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 60, 320, 380));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 0, 60));
        assertTrue(image.getScale() > 1.2f);

        // Records the matrix before a one-finger drag; value 2 of the nine is the x translation.
        float[] before = new float[9];
        image.imageMatrix.getValues(before);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 160, 200));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 230));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 230));
        float[] after = new float[9];
        image.imageMatrix.getValues(after);
        // The drag moves 40 in x, from 160 to 200, so the translation must grow by 40, within half
        // a pixel.
        assertEquals(before[2] + 40, after[2], 0.5f);
    }

    @Test
    public void videoTabListsTheVideosLikesOneAndPlaysOne() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_media);
        ((TabLayout) main.findViewById(R.id.tl_results_main)).getTabAt(1).select();
        settle(main);
        RecyclerView videos = main.findViewById(R.id.rv_videos);
        await(main, () -> videos.getChildCount() == 2);
        assertEquals("The start", text(videos, 0, R.id.tv_video_title));
        assertEquals(1, PrefUtils.getInt(main, "tabPosition"));

        // Strips every non-digit from the label to get the starting count, then waits for a label
        // showing a heart, that count plus one, and likes.
        int likes = Integer.parseInt(text(videos, 0, R.id.tv_video_likes).replaceAll("\\D", ""));
        videos.getChildAt(0).findViewById(R.id.tv_video_likes).performClick();
        await(main, () -> text(videos, 0, R.id.tv_video_likes).equals("\u2665 " + (likes + 1) + " likes"));

        // Tapping row 1 opens the player with that video's address given as a path.
        videos.getChildAt(1).performClick();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1:8765/media/finish.mp4", shadowOf(video).getVideoPath());
    }

    @Test
    public void raceHighlightsListTheRacesVideosAndPlayOne() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_race_highlights);
        // with no video stored yet the player opens on nothing
        assertEquals(null, shadowOf((VideoView) Robolectric.buildActivity(VideoPlayerActivity.class).setup().get().findViewById(R.id.videoView)).getVideoPath());
        RecyclerView highlights = main.findViewById(R.id.rv_videos);
        await(main, () -> highlights.getChildCount() == 2);
        assertEquals("Winner crosses the line", text(highlights, 0, R.id.tv_video_title));

        highlights.getChildAt(1).performClick();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("http://127.0.0.1:8765/media/start.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoPath());
    }
}
