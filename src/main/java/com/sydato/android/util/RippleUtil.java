/*
 * Builds a RippleDrawable background for a view and installs it. When the caller passes no
 * content, a rounded content shape is filled in, and when it passes no mask, a rounded mask is
 * filled in. The two are handled separately, so a caller can supply its own content and still get
 * a mask clipped to cornerRadius.
 */
package com.sydato.android.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class RippleUtil {

    /**
     * Sets a ripple background on the view. A null content becomes a rounded shape filled with
     * color, with a borderWidth border in borderColor, drawn at alpha (0 to 1). A null mask
     * becomes the same rounded shape, so the ripple keeps to the corners.
     */
    public static void setBackgroundCompat(
            View view,
            Drawable content,
            Drawable mask,
            int color,
            int borderColor,
            int rippleColor,
            float cornerRadius,
            int borderWidth,
            float alpha
    ) {
        // A content drawable passed in is used as it is, so color, borderColor, borderWidth and
        // alpha then have no effect.
        if (content == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            shape.setStroke(borderWidth, borderColor);
            shape.setCornerRadius(cornerRadius);
            // The alpha is scaled to the 0 to 255 range and rounded, so 0.5 gives 128.
            shape.setAlpha(Math.round(alpha * 255));
            content = shape;
        }
        if (mask == null) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setCornerRadius(cornerRadius);
            mask = shape;
        }
        ViewCompat.setBackground(view, new RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask));
    }
}
