/*
 * Configures itself from XML in the constructor. It reads the colour, makes the bar clickable and
 * indeterminate, tints the spinner in a way that depends on the API level, and sets frame layout
 * params using android:layout_gravity.
 */
package com.sydato.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sydato.android.R;
import com.sydato.android.util.DrawableUtil;

/**
 * Progress bar that is always indeterminate. It is tinted with the progressColor attribute,
 * defaulting to app_bgd_icon_primary.
 */
public class ComponentProgressIndeterminate extends ProgressBar {

    public ComponentProgressIndeterminate(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.ComponentProgressIndeterminate);

        int color;

        try {
            // get the config attributes
            color = a.getColor(R.styleable.ComponentProgressIndeterminate_progressColor, getContext().getResources().getColor(R.color.app_bgd_icon_primary));
        } finally {
            a.recycle();
        }

        // A clickable view consumes touch events, so touches on the bar do not reach views behind
        // it.
        setClickable(true);
        setIndeterminate(true);

        // Below Lollipop, the drawable is replaced by DrawableUtil's tinted result. From Lollipop
        // on, a SRC_IN colour filter on the existing drawable keeps its shape but paints it in the
        // colour.
        if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.LOLLIPOP) {
            setIndeterminateDrawable(DrawableUtil.tint(getIndeterminateDrawable(), color));
        } else {
            getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        // layout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // layout_gravity is read directly and defaults to CENTER; these params take effect only
        // under a FrameLayout parent that does not supply its own.
        TypedArray layoutGravity = context.obtainStyledAttributes(attributeSet, new int[] { android.R.attr.layout_gravity });
        int g = layoutGravity.getInt(0, Gravity.CENTER);
        layoutGravity.recycle();
        params.gravity = g;
        setLayoutParams(params);
    }
}
