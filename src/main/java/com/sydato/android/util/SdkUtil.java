/*
 * Answers which platform features the running Android version offers.
 */
package com.sydato.android.util;

import android.os.Build;

/**
 * Platform features by Android version.
 */
public class SdkUtil {

    /**
     * Elevation uses the same API 21 check as isLollipop.
     */
    public static boolean supportsElevation() {
        return isLollipop();
    }

    /**
     * Android 5.0 (API 21) or later.
     */
    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
