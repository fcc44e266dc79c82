/*
 * Writes each animation frame's value into the view's array at index, then requests a redraw.
 */
package app.circles

import android.animation.ValueAnimator
import me.ibrahimsn.lib.CirclesLoadingView

class CircleUpdateListener(val view: CirclesLoadingView, val index: Int)
    : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Throws ClassCastException unless the animator yields Float values.
        view.n[index] = animation.animatedValue as Float
        view.invalidate()
    }
}
