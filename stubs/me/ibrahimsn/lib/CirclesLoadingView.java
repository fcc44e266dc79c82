package me.ibrahimsn.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.circles.CircleUpdateListener;

/**
 * Stand-in for the loading-circles library, which no registry here serves: a row of circles whose
 * sizes n[i] are animated, while the view is attached, by Float animators that each drive a
 * CircleUpdateListener.
 */
public class CirclesLoadingView extends View {
    public final float[] n = {1f, 1f, 1f};
    private final ValueAnimator[] animators = new ValueAnimator[n.length];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclesLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF7043);
        for (int i = 0; i < n.length; i++) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.3f, 1f);
            animator.setDuration(600);
            animator.setStartDelay(i * 200L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.addUpdateListener(new CircleUpdateListener(this, i));
            animators[i] = animator;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ValueAnimator animator : animators) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) n.length;
        float radius = Math.min(step, getHeight()) / 2f;
        for (int i = 0; i < n.length; i++) {
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius * n[i], paint);
        }
    }
}
