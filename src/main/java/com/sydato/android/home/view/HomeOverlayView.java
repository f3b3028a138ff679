/*
 * Half-transparent black overlay whose placement inside a CoordinatorLayout is handled by
 * HomeOverlayBehavior; tapping anywhere on it ends the scan by posting a ScanEndedEvent.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.home.behavior.HomeOverlayBehavior;
import com.sydato.android.home.event.ScanEndedEvent;

@CoordinatorLayout.DefaultBehavior(HomeOverlayBehavior.class)
public class HomeOverlayView extends View {

    public HomeOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB colour: alpha 0x80, roughly half opacity, over pure black.
        setBackgroundColor(0x80000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ScanEndedEvent().post();
            }
        });
    }
}
