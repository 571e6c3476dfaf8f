/*
 * One shared, stateless touch listener that consumes every event it receives.
 */
package app.main.ui.landing;

import android.view.MotionEvent;
import android.view.View;

/** Keeps the onboarding's page dots from being tapped: the pages move on with their own buttons. */
public final class TabTouchListener implements View.OnTouchListener {
    public static final TabTouchListener instance = new TabTouchListener();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true swallows each touch, so the view's own touch handling never runs.
        return true;
    }
}
