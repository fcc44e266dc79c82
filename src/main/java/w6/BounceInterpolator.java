package w6;

/**
 * The platform's bounce, under the name the result screen uses.
 */
public final class BounceInterpolator extends android.view.animation.BounceInterpolator {
}
