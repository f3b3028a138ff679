package com.sydato.android.persistence;

import android.content.Context;

import com.sydato.android.app.GuidebookApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps when the usage session of each guide started. Each start is also a billing ping.
 */
public class TrackedSessionManager {

    private static TrackedSessionManager instance;

    /**
     * Start time in milliseconds, by product identifier.
     */
    private final Map<String, Long> sessionStarts = new HashMap<>();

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
        sessionStarts.put(productIdentifier, System.currentTimeMillis());
        GuidebookApplication.INSTANCE.getBillingManager().onSessionStart(productIdentifier);
    }
}
