package com.sydato.android.util;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the animators of the app's screen transitions.
 */
public class AnimatorUtil {

    /**
     * Material's standard curve: a quick start that settles slowly.
     */
    public static TimeInterpolator createPathInterpolator() {
        return PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f);
    }

    /**
     * Animates a float property of target through values, after startDelay.
     */
    public static ObjectAnimator createAnimator(Object target, String property, long duration, long startDelay, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, values);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /**
     * Animates the layout width (or height) of view from one size in pixels to another.
     */
    public static ValueAnimator createLayoutAnimator(final View view, final boolean width, long duration, long startDelay, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (width) {
                    params.width = (int) animation.getAnimatedValue();
                } else {
                    params.height = (int) animation.getAnimatedValue();
                }
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    /**
     * Animates between two colours; the animated value is the Integer colour.
     */
    public static ValueAnimator createColorAnimator(long duration, long startDelay, int fromColor, int toColor) {
        ValueAnimator animator = ValueAnimator.ofArgb(fromColor, toColor);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }
}
