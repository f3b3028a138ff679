/*
 * Keeps one-time flags in the private do_once preference file, one boolean per key.
 */
package com.sydato.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small app-wide helpers.
 */
public class Util {

    private static final String PREFS_NAME = "do_once";

    /**
     * True only the first time it is called for key; the key is then recorded for good.
     */
    public static boolean doOnce(String key, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        // The flag is set before returning true, so the next call with this key returns false.
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
