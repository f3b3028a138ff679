/*
 * A full-size frame layout whose setVisibility fades the view instead of switching at once. Two
 * 300 ms alpha animators are reused. Each call replaces their listeners so the fade-in makes the
 * view VISIBLE as it starts and the fade-out makes it GONE when it ends. A request that arrives
 * while the opposite fade is running is chained to start when that fade finishes.
 */
package com.sydato.android.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class ComponentFadingViewGroup extends FrameLayout {

    ValueAnimator mFadeInAnimator;
    ValueAnimator mFadeOutAnimator;

    public ComponentFadingViewGroup(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ComponentFadingViewGroup(
            Context context,
            AttributeSet attributeSet,
            int defStyleAttr
    ) {
        super(context, attributeSet, defStyleAttr);

        // Default params; any params given when the view is added to a parent replace them.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
        );

        mFadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        mFadeInAnimator.setDuration(300);

        mFadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        mFadeOutAnimator.setDuration(300);
    }

    @Override
    public void setVisibility(int visibility) {
        // Listeners are cleared first, so each animator carries one visibility listener plus at
        // most one chaining listener.
        mFadeInAnimator.removeAllListeners();
        mFadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ComponentFadingViewGroup.this.setVisibilitySuper(View.VISIBLE);
            }
        });

        mFadeOutAnimator.removeAllListeners();
        mFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE requests also end as GONE, because this listener always passes GONE.
                ComponentFadingViewGroup.this.setVisibilitySuper(View.GONE);
            }
        });

        if(visibility == View.VISIBLE) {
            // For example, VISIBLE during a fade-out: the fade-out finishes and sets GONE, then
            // the chained listener starts the fade-in, which sets VISIBLE again.
            if(mFadeOutAnimator.isRunning()) {
                mFadeOutAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mFadeInAnimator.start();
                    }
                });
            } else {
                mFadeInAnimator.start();
            }
        } else { // GONE or INVISIBLE
            if(mFadeInAnimator.isRunning()) {
                mFadeInAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mFadeOutAnimator.start();
                    }
                });
            } else {
                mFadeOutAnimator.start();
            }
        }
    }

    /**
     * Bypasses the override so the animator listeners can change visibility without starting
     * another fade.
     */
    private void setVisibilitySuper(int visibility) {
        super.setVisibility(visibility);
    }
}
