package com.sydato.android.util;

import android.util.Log;

import com.sydato.android.controller.analytics.TrackerEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends analytics events. No analytics service exists here, so sent events are logged and kept in
 * memory.
 */
public class AnalyticsTrackerUtil {

    private static final String TAG = "AnalyticsTrackerUtil";

    /**
     * The download methods; any other download context is a category name.
     */
    private static final List<String> NON_CATEGORY_NAMES =
            Arrays.asList("root", "browse", "search", "scan", "code", "link", "one_step");

    private static final List<TrackerEvent> trackedEvents = new ArrayList<>();
    private static final Map<String, TrackerEvent> queuedEvents = new HashMap<>();

    public static synchronized void trackEvent(TrackerEvent event) {
        trackedEvents.add(event);
        Log.d(TAG, "tracked " + event);
    }

    /**
     * Keeps the event under key, e.g. a guide's product identifier, and logs it; nothing sends it
     * on. A later event under the same key replaces it.
     */
    public static synchronized void enqueueTrackingEvent(String key, TrackerEvent event) {
        queuedEvents.put(key, event);
        Log.d(TAG, "queued " + key + ": " + event);
    }

    public static boolean isNonCategoryName(String downloadContext) {
        return NON_CATEGORY_NAMES.contains(downloadContext);
    }
}
