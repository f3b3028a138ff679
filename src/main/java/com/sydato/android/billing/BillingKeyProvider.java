/*
 * Stores, reads and clears the device's billing sdid in private SharedPreferences, so the key
 * outlives the process. BillingManager reads it for the header of every billing request.
 */
package com.sydato.android.billing;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the billing key in the preferences file "billing".
 */
public class BillingKeyProvider {

    private static final String KEY_SDID = "sdid";

    private final SharedPreferences preferences;

    public BillingKeyProvider(Context context) {
        preferences = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    public boolean hasKey() {
        // Only the entry's presence decides here, not its value.
        return preferences.contains(KEY_SDID);
    }

    /**
     * The stored sdid, or null when there is none.
     */
    public String getKey() {
        return preferences.getString(KEY_SDID, null);
    }

    /**
     * A null key clears the stored one.
     */
    public void setKey(BillingKey key) {
        if (key == null) {
            // apply() writes to disk in the background, but the preferences in memory change at
            // once, so hasKey and getKey see the change straight away.
            preferences.edit().remove(KEY_SDID).apply();
        } else {
            preferences.edit().putString(KEY_SDID, key.getSdid()).apply();
        }
    }
}
