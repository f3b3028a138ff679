/*
 * Reads the API host from the default shared preferences, falling back to the value built into the
 * app's resources.
 */
package com.sydato.android.app.activity.settings;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sydato.android.R;

/**
 * App settings kept in the default shared preferences.
 */
public class Settings {

    /**
     * Preference key of the API host, e.g. "http://127.0.0.1:8080" for a local server.
     */
    public static final String KEY_API_HOST = "api_host";

    /**
     * Scheme, host and optional port of the server the app talks to, with no trailing slash.
     * Unset, it is the host in R.string.api_host.
     */
    public static String getAPIHost(Context context) {
        // The resource value applies only while no value is stored under the key; a stored empty
        // string is returned as it is.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_API_HOST, context.getString(R.string.api_host));
    }
}
