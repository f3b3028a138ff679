/*
 * Reads ints from, and writes typed values to, private preference files that the caller names, one
 * SharedPreferences file per prefsName.
 */
package com.sydato.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes values in named preference files.
 */
public class SharedPreferencesUtil {

    public enum PREF_TYPE {
        INT
    }

    /**
     * 0 when the key is not set.
     */
    public static int getIntPreference(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Stores value, of the given type, under key.
     */
    public static void setPreference(Context context, String prefsName, String key, Object value, PREF_TYPE type) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        switch (type) {
            case INT:
                // The value must be an Integer here. Any other type throws ClassCastException and
                // null throws NullPointerException, both before apply, so nothing is written.
                editor.putInt(key, (Integer) value);
                break;
        }
        editor.apply();
    }
}
