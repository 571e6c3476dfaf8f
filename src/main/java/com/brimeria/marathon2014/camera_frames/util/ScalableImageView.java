/*
 * Pans, pinch-zooms and rotates the shown image by rebuilding an image Matrix on each touch event.
 * A first finger saves the current matrix and starts a drag. A second finger records the spacing,
 * midpoint, coordinates and angle of the first two pointers, and switches to zoom if they are more
 * than 10 px apart. Each move restores the saved matrix and reapplies the whole gesture since that
 * start; lifting any finger ends the gesture.
 */
package com.brimeria.marathon2014.camera_frames.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ScalableImageView
        extends AppCompatImageView {
    /**
     * Angles in degrees from angle(); the rotation applied is currentAngle minus the startAngle
     * taken at the last pointer down.
     */
    public float currentAngle;
    public float startAngle;
    /**
     * Spacing of the first two pointers at the last pointer down; the zoom factor divides the
     * current spacing by it.
     */
    public float oldDist = 1.0F;
    /**
     * Set at each pointer down and cleared at a first down and at any up, so rotation only happens
     * during a multi-finger gesture.
     */
    public float[] pointerCoords;

    public final int modeDrag = 1;
    public final int modeZoom = 2;
    /**
     * 0 means no gesture is active; otherwise it holds modeDrag or modeZoom.
     */
    public int mode = 0;

    public final Matrix matrix = new Matrix();
    public final Matrix savedMatrix = new Matrix();
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();


    /**
     * Each constructor sets the MATRIX scale type, which setImageMatrix needs before it affects
     * drawing.
     */
    public ScalableImageView(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.MATRIX);
    }
    @Override
    public boolean performClick() {
        return super.performClick();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The snapshot lets each move restore it and apply the total offset from
                // startPoint, so per-move steps never pile up.
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                mode = modeDrag;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Fingers 10 px apart or closer stay in drag mode, as a near-zero divisor would
                // give a huge scale on the first move.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint.set(
                            (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2
                    );
                    mode = modeZoom;
                }

                // A third finger also runs this case, resetting the saved matrix, spacing,
                // midpoint and startAngle from pointers 0 and 1 before rotation starts.
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = angle(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any one finger drops to no mode, so zoom stops until a new first down
                // starts a gesture again.
                mode = 0;
                pointerCoords = null;
                super.performClick();
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == modeDrag) {
                    matrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x;
                    float dy = event.getY() - startPoint.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == modeZoom) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // Example: a spacing of 100 at pointer down and 150 now gives a scale of
                        // 1.5 about the midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    // with three pointers down the image is also rotated around its scaled centre
                    if (pointerCoords != null && event.getPointerCount() == 3) {
                        this.currentAngle = angle(event);
                        float angle = currentAngle - startAngle;
                        float[] matrixElements = new float[9];
                        matrix.getValues(matrixElements);
                        float offsetX = (matrixElements[2]);
                        float offsetY = (matrixElements[5]);
                        float scale = matrixElements[0];
                        // getWidth() / 2 is integer division done before scaling, so a width of
                        // 1081 with scale 2 gives 1080.
                        float centerX = getWidth() / 2 * scale;
                        float centerY = getHeight() / 2 * scale;
                        matrix.postRotate(angle, (offsetX + centerX), (offsetY + centerY));
                    }
                }
                break;
        }
        // The matrix is applied after every event, and returning true keeps the rest of the
        // gesture coming to this view.
        setImageMatrix(matrix);
        return true;
    }

    /**
     * Straight-line distance between pointers 0 and 1; for example (0,0) and (30,40) give 50.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Direction of the vector from pointer 1 to pointer 0 via atan2; pointer 0 at (0,0) and
     * pointer 1 at (10,10) give -135 degrees.
     */
    public final float angle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
}
