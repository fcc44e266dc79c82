/*
 * A touch listener that moves whichever view it is attached to so it follows the finger.
 */
package util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with the finger.
 */
public final class MoveTouchListener implements View.OnTouchListener {
    public float dX, dY;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This stores the offset between the view and the finger in screen coordinates, so
                // the view keeps its grab point. A view at x 100 touched at raw x 150 gives dX
                // -50.
                dX = view.getX() - event.getRawX();
                dY = view.getY() - event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view itself moves, and its local
                // coordinates would shift under the finger.
                view.setX(event.getRawX() + dX);
                view.setY(event.getRawY() + dY);
                return true;
            default:
                // UP, CANCEL and other actions return false and are left to other handlers.
                return false;
        }
    }
}
