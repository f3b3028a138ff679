package com.sydato.android.util;

import android.content.Context;

/**
 * Changes of the app's signed-in state.
 */
public class AppStateUtil {

    /**
     * True the first time the app asks after its install, false ever after.
     */
    public static boolean isFirstLaunch(Context context) {
        return Util1.doOnce("FIRST_LAUNCH", context);
    }
}
