/*
 * Package-private helpers for pixel sizes, theme colour and brightness, which the scroller views
 * call while they build and draw themselves.
 */
package com.sydato.materialscroller;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

/**
 * Unit and colour helpers for the scroller views.
 */
final class DisplayUtils {

    /**
     * Converts density-independent pixels to whole pixels; negative values stay negative.
     */
    static int dp(Context context, int dp) {
        // Rounds half up: at density 1.5, 5 dp gives 7.5 and becomes 8 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The theme's accent colour, used when no bubble colour is set.
     */
    static int getDefaultBubbleColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        return value.data;
    }

    /**
     * True when the colour's perceived brightness is below half.
     */
    static boolean isColorDark(int color) {
        // Weighs green most, then red, then blue, over channels of 0 to 255, and ignores alpha.
        // Pure red scores 0.299 and counts as dark; pure green scores 0.587 and does not.
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness < 0.5;
    }
}
