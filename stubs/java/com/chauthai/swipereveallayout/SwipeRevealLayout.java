/*
 * Stand-in for SwipeRevealLayout (not served by a package registry): a row whose second child
 * (the main view) slides left by a horizontal drag and reveals the first child (the actions)
 * behind it.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    interface StateListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private boolean opened;
    private float downX;
    private boolean dragging;
    StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private float revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The animation flag is ignored here and in close: the row jumps into place, where the library
     * slides it.
     */
    public void open(boolean animation) {
        opened = true;
        mainView().setTranslationX(-revealWidth());
        if (stateListener != null) {
            stateListener.onStateChanged(this, true);
        }
    }

    public void close(boolean animation) {
        opened = false;
        mainView().setTranslationX(0);
        if (stateListener != null) {
            stateListener.onStateChanged(this, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float start = opened ? -revealWidth() : 0;
                mainView().setTranslationX(Math.max(-revealWidth(), Math.min(0, start + dx)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (-mainView().getTranslationX() > revealWidth() / 2) {
                    open(true);
                } else {
                    close(true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
