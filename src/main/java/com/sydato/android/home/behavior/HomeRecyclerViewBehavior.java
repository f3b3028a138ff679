/*
 * Shifts the scrolling feed down by the scanner's framing rect bottom plus top when the scanner's
 * scannerExpanded tag is true, and back to 0 when it is false, animating over 300 ms. All other
 * dependencies, including the app bar, keep the default ScrollingViewBehavior layout.
 */
package com.sydato.android.home.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.sydato.android.R;
import com.sydato.android.home.view.HomeScannerView;

public class HomeRecyclerViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public HomeRecyclerViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Keeps the app bar dependency from the base behavior so the list still sits below the
        // header.
        return dependency instanceof HomeScannerView || super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged (CoordinatorLayout parent, View child, View dependency) {

        if (dependency instanceof HomeScannerView) {
            HomeScannerView scannerView = (HomeScannerView) dependency;
            if (scannerView.getTag(R.id.scannerExpanded) != null) {
                final int translation;
                if ((boolean) scannerView.getTag(R.id.scannerExpanded)) {
                    // Uses the same offset as the header and overlay behaviors, so the three views
                    // move together.
                    translation = scannerView.getViewFinderFramingRect().bottom + scannerView.getViewFinderFramingRect().top;
                } else {
                    translation = 0;
                }

                child.animate()
                        .translationY(translation)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(300)
                        .start();

                return true;
            }
        }

        // Dependencies other than the scanner, and a scanner without a tag yet, use the base
        // behavior's positioning.
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
