/*
 * Builds the overlay once, in its constructor: it sets the dim color and adds one
 * ComponentProgressIndeterminate child, created with no attributes.
 */
package com.sydato.android.component;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.sydato.android.R;

/**
 * A full-screen loading overlay that fades in and out: a centred ComponentProgressIndeterminate
 * on a dim that takes the touches meant for the views below.
 */
public class ComponentProgressIndeterminateOverlay extends ComponentFadingViewGroup {

    public ComponentProgressIndeterminateOverlay(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Without this, taps would pass through to the views under the overlay.
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_dim_color));
        addView(new ComponentProgressIndeterminate(context, null));
    }
}
