/*
 * An ImageView that draws through its own Matrix with ScaleType.MATRIX and supports pinch zoom.
 * onMeasure fits the drawable centred while the scale is still 1 and records the fitted content
 * size. ZoomGestureListener multiplies currentScale, clamps it to [minScale, maxScale],
 * post-scales the matrix, then calls keepInBounds to pull the content back inside the view. Zoom
 * is off until setZoomEnabled(true), and touch events go to a TouchListener built with this view.
 */
package com.brimeria.marathon2014.common.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.client.base.ui.util.TouchListener;

public class TouchView extends AppCompatImageView {

    public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // Returning true even when zoom is off tells the detector the event was consumed, so
            // its factor restarts from the current span.
            if (TouchView.this.zoomEnabled) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                float previousScale = TouchView.this.currentScale;
                TouchView touchView = TouchView.this;
                float newScale = touchView.currentScale * scaleFactor;
                touchView.currentScale = newScale;
                // Clamps and rescales the factor so the matrix lands exactly on the limit. For
                // example, at 2.5 with a factor of 1.4, the new scale 3.5 becomes 3.0 and the
                // factor becomes 3.0/2.5 = 1.2.
                if (newScale > touchView.maxScale) {
                    touchView.currentScale = touchView.maxScale;
                    scaleFactor = touchView.maxScale / previousScale;
                } else if (newScale < touchView.minScale) {
                    touchView.currentScale = touchView.minScale;
                    scaleFactor = touchView.minScale / previousScale;
                }
                // While the scaled content fits in either dimension, it scales about the view
                // centre so it stays centred. For example, content 1000 wide at scale 1 in a 1080
                // view uses the centre. Otherwise it scales about the pinch focus.
                if (touchView.contentWidth * touchView.currentScale <= ((float) touchView.viewWidth) || touchView.contentHeight * touchView.currentScale <= ((float) touchView.viewHeight)) {
                    TouchView touchView2 = TouchView.this;
                    touchView2.imageMatrix.postScale(scaleFactor, scaleFactor, (float) (touchView2.viewWidth / 2), (float) (touchView2.viewHeight / 2));
                } else {
                    TouchView touchView3 = TouchView.this;
                    touchView3.imageMatrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                }
                TouchView.this.keepInBounds();
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            TouchView.this.touchMode = 2;
            return true;
        }

        /**
         * Private, so only TouchView itself creates it, in initTouch.
         */
        private ZoomGestureListener() {
        }
    }

    public Matrix imageMatrix;
    public ScaleGestureDetector scaleDetector;
    /**
     * lastMeasuredSize stores the viewHeight of the last measure pass that got past the early
     * return.
     */
    public int viewWidth, viewHeight, lastMeasuredSize;
    /**
     * Receives the 9 values from Matrix.getValues; index 2 is the x translation and index 5 the y
     * translation.
     */
    public float[] matrixValues;
    public int touchMode = 0;
    public PointF lastTouchPoint = new PointF();
    public PointF startPoint = new PointF();
    public float minScale = 1.0f;
    public float maxScale = 3.0f;
    /**
     * The fitted size at scale 1, set in onMeasure. Both are zero until a drawable has been
     * fitted.
     */
    public float contentWidth, contentHeight;
    /**
     * The cumulative zoom relative to the fitted size, not the absolute matrix scale.
     */
    public float currentScale = 1.0f;
    public boolean zoomEnabled;

    public TouchView(Context context) {
        super(context);
        zoomEnabled = false;
        initTouch(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomEnabled = false;
        initTouch(context);
    }

    public final void initTouch(Context context) {
        super.setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ZoomGestureListener());
        imageMatrix = new Matrix();
        matrixValues = new float[9];
        // ScaleType.MATRIX makes the view draw with the image matrix instead of fitting the
        // drawable itself.
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new TouchListener(this ));
    }

    public float getScale() {
        return currentScale;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Refitting is skipped when either side is zero, or when both sides equal the stored size.
        if (((lastMeasuredSize == viewWidth) && (lastMeasuredSize == viewHeight)) || (viewWidth == 0) || (viewHeight == 0)) {
            return;
        }

        lastMeasuredSize = viewHeight;

        // Refitting runs only at scale 1, so a zoomed image is not reset by a later measure pass.
        // A missing drawable or one with zero intrinsic size is left unfitted.
        if (currentScale == 1.0f) {
            Drawable drawable = getDrawable();
            if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
                return;
            }

            int bmWidth = drawable.getIntrinsicWidth();
            int bmHeight = drawable.getIntrinsicHeight();

            float scaleX = (float) viewWidth / (float) bmWidth;
            float scaleY = (float) viewHeight / (float) bmHeight;
            // Uses the smaller ratio so the whole drawable fits. For example, a 500x500 drawable
            // in 1080x1920 gets scale 2.16, a y offset of (1920-1080)/2 = 420, and a content size
            // of 1080x1080.
            float scale = Math.min(scaleX, scaleY);
            imageMatrix.setScale(scale, scale);
            float redundantYSpace = (float) viewHeight - (scale * (float) bmHeight);
            float redundantXSpace = (float) viewWidth - (scale * (float) bmWidth);
            redundantYSpace /= (float) 2;
            redundantXSpace /= (float) 2;

            imageMatrix.postTranslate(redundantXSpace, redundantYSpace);
            contentWidth = (float) viewWidth - (redundantXSpace * (float) 2);
            contentHeight = (float) viewHeight - (redundantYSpace * (float) 2);
            setImageMatrix(imageMatrix);
        }
        keepInBounds();
    }

    /**
     * Reads the current translation and posts a correction on each axis that is out of range.
     */
    public void keepInBounds() {
        imageMatrix.getValues(matrixValues);
        float transX = matrixValues[2];
        float transY = matrixValues[5];
        float fixTransX = computeOffset(transX, viewWidth, contentWidth * currentScale);
        float fixTransY = computeOffset(transY, viewHeight, contentHeight * currentScale);
        if (fixTransX != 0 || fixTransY != 0) {
            imageMatrix.postTranslate(fixTransX, fixTransY);
        }
    }

    /**
     * Returns the shift that brings current into the allowed range. Content that fits may sit
     * anywhere in [0, view-content]; larger content must stay in [view-content, 0]. For example,
     * view 1080 and content 2160 give a range of [-1080, 0]: a translation of 100 returns -100 and
     * one of -1200 returns 120.
     */
    public float computeOffset(float current, float viewSize, float contentSize) {
        float diff = viewSize - contentSize;
        float maxTrans;
        float minTrans;
        if (contentSize <= viewSize) { // content fits in view
            maxTrans = diff;
            minTrans = 0;
        } else { // content larger than view
            maxTrans = 0;
            minTrans = diff;
        }

        if (current < minTrans) {
            return -current + minTrans;
        }

        if (current > maxTrans) {
            return -current + maxTrans;
        }

        return 0;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }


}
