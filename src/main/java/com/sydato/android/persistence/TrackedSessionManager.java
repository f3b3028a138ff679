/*
 * Forwards the start of each guide session to the application's billing manager, through one
 * shared instance that is created on first use.
 */
package com.sydato.android.persistence;

import android.content.Context;

import com.sydato.android.app.GuidebookApplication;

/**
 * Starts the usage session of a guide; each start is a billing ping.
 */
public class TrackedSessionManager {

    private static TrackedSessionManager instance;

    /**
     * The Context is not needed, so callers may pass null.
     */
    public static TrackedSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackedSessionManager();
        }
        return instance;
    }

    public void startSession(String productIdentifier) {
        // Nothing here checks for repeats: every call reaches the billing manager, so calling it
        // twice for one guide pings twice.
        GuidebookApplication.INSTANCE.getBillingManager().onSessionStart(productIdentifier);
    }
}
