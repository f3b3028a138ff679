/*
 * Moves the AppBarLayout down when the scanner opens and back up when it closes, in addition to
 * the default app bar behavior. CoordinatorLayout calls onDependentViewChanged whenever
 * HomeActivity dispatches a change for the HomeScannerView. The scanner's scannerExpanded tag
 * selects the target offset, and the move is animated over 300 ms.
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

public class HomeHeaderBehavior extends AppBarLayout.Behavior {
    public HomeHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, AppBarLayout child, View dependency) {
        // Adds the scanner as a dependency while keeping whatever the base behavior already
        // depends on.
        return dependency instanceof HomeScannerView || super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts every nested scroll, whatever its axis.
        return true;
    }

    @Override
    public boolean onDependentViewChanged (CoordinatorLayout parent, AppBarLayout child, View dependency) {

        if (dependency instanceof HomeScannerView) {
            HomeScannerView scannerView = (HomeScannerView) dependency;
            // Without the tag, nothing has opened or closed the scanner yet, so default handling
            // applies.
            if (scannerView.getTag(R.id.scannerExpanded) != null) {
                final int translation;
                if ((boolean) scannerView.getTag(R.id.scannerExpanded)) {
                    // Offset is the framing rect's bottom plus its top; for example, top 80 and
                    // bottom 560 give a drop of 640 px.
                    translation = scannerView.getViewFinderFramingRect().bottom + scannerView.getViewFinderFramingRect().top;
                } else {
                    translation = 0;
                }

                child.animate()
                        .translationY(translation)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(300)
                        .start();

                // True reports that the child's position was changed.
                return true;
            }
        }

        return super.onDependentViewChanged(parent, child, dependency);
    }
}
