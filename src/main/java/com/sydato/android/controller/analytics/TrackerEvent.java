/*
 * Holds an event name and an ordered map of properties; toString prints both, so "open" with guide
 * 42 prints "open {guide=42}".
 */
package com.sydato.android.controller.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An analytics event: a name and its properties. Built with TrackerEventBuilder and sent through
 * AnalyticsTrackerUtil.
 */
public class TrackerEvent {

    private final String name;
    private final Map<String, Object> properties;

    TrackerEvent(String name, Map<String, Object> properties) {
        this.name = name;
        // A copy, so later builder calls don't reach an event already built, and the insertion
        // order is kept.
        this.properties = new LinkedHashMap<>(properties);
    }

    public void addProperty(String key, Object value) {
        // Properties can still be added after build; an existing key takes the new value.
        properties.put(key, value);
    }

    @Override
    public String toString() {
        return name + " " + properties;
    }
}
