package com.sydato.android.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtil {

    /**
     * Density-independent pixels to whole pixels, rounded; negative values stay negative.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
