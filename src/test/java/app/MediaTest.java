package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.PrefUtils;

import com.brimeria.marathon2014.common.activty_drawer.MainActivityWithDrawer;
import com.tcs.lidingolopet.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** M1–M5: news, gallery, videos, live broadcast and highlights, from the drawer, against the backend stand-in. */
public class MediaTest extends AppTestBase {

    /** Runs the main thread until the condition holds, a bounded while (the backend answers off it). */
    static void await(MainActivityWithDrawer main, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }

    static MainActivityWithDrawer openMenu(int menuId) throws Exception {
        MainActivityWithDrawer main = (MainActivityWithDrawer) launch().get();
        main.rlDrawer.getMenu().performIdentifierAction(menuId, 0);
        settle(main);
        return main;
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void newsShowsTheFeedOpensAnItemAndOfflineTheCachedFeed() throws Exception {
        MainActivityWithDrawer main = openMenu(R.id.menu_news);
        RecyclerView news = main.findViewById(R.id.rv_news);
        await(main, () -> news.getChildCount() == 3);
        assertEquals("NEWS", main.toolbar.getTitle().toString());
        assertEquals("Weather Forecast For Race Day", text(news, 0, R.id.tv_news_title));
        assertEquals("2027-09-24", text(news, 0, R.id.tv_news_time));

        news.getChildAt(1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8765/pages/news/bib-collection.html", opened.getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.navigateToMenu(R.id.menu_news);
        settle(main);
        RecyclerView cached = main.findViewById(R.id.rv_news);
        await(main, () -> cached.getChildCount() == 3);
        assertEquals("Course Map For This Year'S Race Published", text(cached, 2, R.id.tv_news_title));
    }
}
