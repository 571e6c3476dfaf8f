/*
 * Returns true from every onTouch call, so a view holding the shared instance consumes all touches
 * and nothing underneath receives them.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes every touch event.
 */
public final class ConsumeTouchListener implements View.OnTouchListener {

    public static final ConsumeTouchListener instance = new ConsumeTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
