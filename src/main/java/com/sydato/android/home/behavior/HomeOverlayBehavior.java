/*
 * Fades and slides the overlay view along with the scanner. When the scanner's scannerExpanded tag
 * is true, the overlay jumps to alpha 0 and then animates to full opacity while moving down by the
 * framing rect's bottom plus top. When the tag is false, it goes the other way, from alpha 1 to 0
 * and back to translation 0. Both animations run for 300 ms.
 */
package com.sydato.android.home.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sydato.android.R;
import com.sydato.android.home.view.HomeOverlayView;
import com.sydato.android.home.view.HomeScannerView;

public class HomeOverlayBehavior extends CoordinatorLayout.Behavior<HomeOverlayView> {
    public HomeOverlayBehavior() {}

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, HomeOverlayView child, View dependency) {
        // The scanner is the only dependency.
        return dependency instanceof HomeScannerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, HomeOverlayView child, View dependency) {

        if (dependency instanceof HomeScannerView) {
            HomeScannerView scannerView = (HomeScannerView) dependency;
            if (scannerView.getTag(R.id.scannerExpanded) != null) {

                final int translation;
                final float startAlpha;
                final float alpha;
                if ((boolean) scannerView.getTag(R.id.scannerExpanded)) {
                    translation = scannerView.getViewFinderFramingRect().bottom + scannerView.getViewFinderFramingRect().top;
                    startAlpha = 0;
                    alpha = 1.0f;
                } else {
                    translation = 0;
                    startAlpha = 1.0f;
                    alpha = 0;
                }

                // Setting the start alpha first makes each animation begin from a fixed value,
                // rather than from wherever a previous animation stopped.
                child.setAlpha(startAlpha);
                child.animate()
                        .translationY(translation)
                        .alpha(alpha)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(300)
                        .start();

                return true;
            }
        }

        // False tells the CoordinatorLayout that this child was not changed.
        return false;
    }
}
