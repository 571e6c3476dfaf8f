/*
 * Builds components directly on a launched main activity and checks their rules. These are
 * CustomProgressBar choosing a spinner or an image loader by AppConfig.SHOW_LOTTIE,
 * ScalableImageView updating its matrix on drags and pinches, ViewUtils.setToolbarTitle setting
 * the text size, and the URL of the forecast service. Touch events come from MediaTest.touch, and
 * assertMatrix compares only the scale and translation entries. SHOW_LOTTIE is a static that other
 * tests also see, so it is restored in a finally block.
 */
package app;

import static app.MediaTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.marathon.core.common.util.AppConfig;
import app.util.ViewUtils;

import com.brimeria.marathon2014.camera_frames.util.ScalableImageView;
import com.brimeria.marathon2014.common.utils.CustomProgressBar;
import com.tcs.marathonproduct.local_weather.model.CurrentLocationWeatherService;
import com.tcs.lidingolopet.R;

import common.network.RetrofitClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The components that carry their own rules: the loader's choice, the image's gestures, the toolbar title, the forecast request. */
public class ComponentsTest extends AppTestBase {

    @Test
    public void loaderFollowsTheAppSettingWhenBuilt() throws Exception {
        onboarded();
        Activity main = launch().get();
        // the app's settings turn the image loader on
        CustomProgressBar loader = new CustomProgressBar(main);
        ImageView image = loader.findViewById(R.id.iv_progress);
        assertEquals(View.GONE, loader.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        // The image's drawable loads asynchronously, so it is polled up to 100 times, each with a
        // real 20 ms sleep and 50 ms of looper time.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());

        // Turned off only for this block; finally puts it back so a failed assertion does not
        // leave later tests with the spinner.
        AppConfig.SHOW_LOTTIE = false;
        try {
            CustomProgressBar spinner = new CustomProgressBar(main);
            assertEquals(View.VISIBLE, spinner.findViewById(R.id.progress_bar).getVisibility());
            assertEquals(View.GONE, spinner.findViewById(R.id.iv_progress).getVisibility());
        } finally {
            AppConfig.SHOW_LOTTIE = true;
        }
    }

    @Test
    public void imageMovesWithOneFingerAndScalesWithTwo() throws Exception {
        onboarded();
        ScalableImageView image = new ScalableImageView(launch().get());
        // a drag of (30, 20) moves the image by as much
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        image.onTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        assertMatrix(image, 1, 30, 20);

        // fingers 100 px apart, then 150: scaled by 1.5 about their midpoint (100, 50)
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50));
        // The pointer index is shifted into the action so the second finger is index 1.
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 50, 175, 50));
        // About the midpoint (100, 50): 100 + (30 - 100) × 1.5 = -5 and 50 + (20 - 50) × 1.5 = 5.
        assertMatrix(image, 1.5f, 100 + (30 - 100) * 1.5f, 50 + (20 - 50) * 1.5f);
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 25, 50, 175, 50));

        // after a finger lifts, the other moves nothing; fingers 10 px apart or closer do not zoom
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0));
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 55, 50));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 50, 100, 50));
        assertMatrix(image, 1.5f, 100 + (30 - 100) * 1.5f, 50 + (20 - 50) * 1.5f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void toolbarTitleTakesItsDimensionAndTheForecastItsLocation() throws Exception {
        onboarded();
        AppCompatActivity main = (AppCompatActivity) launch().get();
        ConstraintLayout bar = new ConstraintLayout(main);
        TextView title = new TextView(main);
        title.setId(R.id.tv_toolbar_title);
        // -2 is WRAP_CONTENT for both width and height.
        bar.addView(title, new ConstraintLayout.LayoutParams(-2, -2));
        ImageView gif = new ImageView(main);
        gif.setId(R.id.iv_toolbar_gif);
        bar.addView(gif);
        // The bar holds views with the toolbar's title and gif ids and is not attached to the
        // activity.
        ViewUtils.setToolbarTitle(main, "Checklist", main.getSupportActionBar(), bar, false);
        // xhdpi fixes the density, so the dimension resolves to a definite pixel size for the text
        // size to match.
        assertEquals(main.getResources().getDimension(R.dimen.actionbar_text_size), title.getTextSize(), 0.01f);

        // Only the built request is read; Call.request sends nothing, so no server needs to
        // answer.
        CurrentLocationWeatherService weather = RetrofitClient.getClient("http://127.0.0.1:8765/")
                .create(CurrentLocationWeatherService.class);
        // The location becomes the path right after the base URL.
        assertEquals("http://127.0.0.1:8765/Stockholm", weather.getlocalweather_forecast("Stockholm").request().url().toString());
    }

    static void assertMatrix(ScalableImageView image, float scale, float dx, float dy) {
        float[] values = new float[9];
        // getValues fills the nine entries in row order, and only scale and translation are
        // compared, within 0.01.
        image.matrix.getValues(values);
        assertArrayEquals(new float[] {scale, dx, scale, dy},
                new float[] {values[Matrix.MSCALE_X], values[Matrix.MTRANS_X], values[Matrix.MSCALE_Y], values[Matrix.MTRANS_Y]}, 0.01f);
    }
}
