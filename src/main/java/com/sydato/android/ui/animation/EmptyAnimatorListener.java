/*
 * Implements all four Animator.AnimatorListener callbacks as empty methods, so a subclass can
 * override only onAnimationEnd and ignore the rest.
 */
package com.sydato.android.ui.animation;

import android.animation.Animator;

/**
 * An AnimatorListener that does nothing, for subclasses that override only the calls they need.
 */
public class EmptyAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
