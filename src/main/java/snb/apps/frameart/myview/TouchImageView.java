/*
 * An image view whose display matrix accumulates pinch zooms and one-finger drags. Every touch
 * goes first to the scale detector; drags pan only while no pinch is in progress. The zoom level
 * lives in the scale field and the transform in imageMatrix, and both change together.
 */
package snb.apps.frameart.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch (1x to 5x) and pans with a drag.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * This single instance accumulates every pan and zoom and is handed to setImageMatrix after
     * each change.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * scale holds the total zoom, so the 1x–5x clamp applies to the product of all gestures, not
     * to each step. lastX and lastY hold the previous event's position.
     */
    public float scale = 1f, lastX, lastY;
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // At scale 4, a factor of 1.5 would give 6. That is clamped to 5, so the matrix
                // scales by 5/4 = 1.25.
                float next = Math.max(1f, Math.min(5f, scale * detector.getScaleFactor()));
                // The matrix is scaled by the relative factor next/scale about the pinch focus, so
                // its total zoom ends up equal to next.
                imageMatrix.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Panning is skipped while a pinch is in progress, so a two-finger zoom does not also drag
        // the image.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
        }
        // The position is recorded on every event, DOWN included, so a MOVE pans by its distance
        // from the previous event. Down at (10,10) then a move to (30,50) pans by (20,40).
        lastX = event.getX();
        lastY = event.getY();
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
