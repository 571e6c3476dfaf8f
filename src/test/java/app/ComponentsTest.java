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

import app.marathon.core.common.util.AppConfig;

import com.brimeria.marathon2014.camera_frames.util.ScalableImageView;
import com.brimeria.marathon2014.common.utils.CustomProgressBar;
import com.tcs.lidingolopet.R;

import java.time.Duration;

import org.junit.Test;

/** The components that carry their own rules: the loader's choice and the image's gestures. */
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
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());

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
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 25, 50, 175, 50));
        assertMatrix(image, 1.5f, 100 + (30 - 100) * 1.5f, 50 + (20 - 50) * 1.5f);
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 25, 50, 175, 50));

        // after a finger lifts, the other moves nothing; fingers 10 px apart or closer do not zoom
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 0));
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 55, 50));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 50, 100, 50));
        assertMatrix(image, 1.5f, 100 + (30 - 100) * 1.5f, 50 + (20 - 50) * 1.5f);
    }

    static void assertMatrix(ScalableImageView image, float scale, float dx, float dy) {
        float[] values = new float[9];
        image.matrix.getValues(values);
        assertArrayEquals(new float[] {scale, dx, scale, dy},
                new float[] {values[Matrix.MSCALE_X], values[Matrix.MTRANS_X], values[Matrix.MSCALE_Y], values[Matrix.MTRANS_Y]}, 0.01f);
    }
}
