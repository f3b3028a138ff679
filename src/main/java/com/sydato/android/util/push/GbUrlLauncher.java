/*
 * Turns the app URL from a push notification into an intent through UriLauncher and starts it from
 * the given activity.
 */
package com.sydato.android.util.push;

import android.app.Activity;

import com.sydato.android.controller.urilauncher.UriLauncher;

/**
 * Opens an app URL that came with a push notification.
 */
public class GbUrlLauncher {

    /**
     * Starts the screen UriLauncher finds for the URL.
     */
    public static void launch(Activity activity, String gbUrl) {
        activity.startActivity(UriLauncher.getIntent(gbUrl, activity));
    }
}
