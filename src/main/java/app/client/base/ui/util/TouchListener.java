/*
 * Turns a TouchView's raw touches into pinch zoom, drag and tap. Every event goes first to the
 * view's scale detector. The switch then updates the state kept on the view (lastTouchPoint,
 * startPoint, touchMode, imageMatrix). Finally the matrix is applied and the view redrawn.
 */
package app.client.base.ui.util;

import android.view.MotionEvent;
import android.view.View;

import com.brimeria.marathon2014.common.utils.TouchView;

/**
 * The touches of a TouchView: two fingers go to its scale detector (pinch zoom), one finger drags
 * the zoomed image, kept within bounds. touchMode is 0 at rest, 1 while dragging, 2 while pinching.
 */
public final class TouchListener implements View.OnTouchListener {
    public final TouchView view;

    public TouchListener(TouchView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.lastTouchPoint.set(x, y);
                view.startPoint.set(view.lastTouchPoint);
                view.touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only in mode 1 with zoom enabled, adding the move since the last point;
                // last (100,100) and now (110,95) shift the image by (10,-5) before keepInBounds
                // clamps it.
                if (view.touchMode == 1 && view.zoomEnabled) {
                    view.imageMatrix.postTranslate(x - view.lastTouchPoint.x, y - view.lastTouchPoint.y);
                    view.keepInBounds();
                    view.lastTouchPoint.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                view.touchMode = 0;
                // A release within 3 px of the press on both axes counts as a tap; a press at
                // (50,50) and a release at (52,51) clicks.
                if (Math.abs(x - view.startPoint.x) < 3 && Math.abs(y - view.startPoint.y) < 3) {
                    view.performClick();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers resets the mode, so the remaining finger does not
                // drag until a new ACTION_DOWN.
                view.touchMode = 0;
                break;
            default:
                break;
        }
        view.setImageMatrix(view.imageMatrix);
        view.invalidate();
        return true;
    }
}
