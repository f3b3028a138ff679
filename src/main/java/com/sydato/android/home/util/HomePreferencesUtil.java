/*
 * Keeps the home screen's one-time passphrase flag in a private preferences file, and derives the
 * view-all threshold from an integer resource. The flag starts false, so a new install shows the
 * card; onPassphraseUsed sets it for good.
 */
package com.sydato.android.home.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydato.android.R;

/**
 * The home screen's own preferences.
 */
public class HomePreferencesUtil {

    private static final String PREFS_NAME = "home_preferences";
    private static final String KEY_PASSPHRASE_USED = "passphrase_used";

    /**
     * The passphrase card shows until the passphrase entry has been used once.
     */
    public static boolean shouldShowPassphraseCard(Context context) {
        return !prefs(context).getBoolean(KEY_PASSPHRASE_USED, false);
    }

    public static void onPassphraseUsed(Context context) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        prefs(context).edit().putBoolean(KEY_PASSPHRASE_USED, true).apply();
    }

    /**
     * The number of downloaded guides from which "view all" shows: one more than the home screen
     * lists.
     */
    public static int getViewAllThreshold(Context context) {
        // For example, a resource value of 3 gives a threshold of 4.
        return context.getResources().getInteger(R.integer.app_home_max_visible_downloaded_guides) + 1;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
