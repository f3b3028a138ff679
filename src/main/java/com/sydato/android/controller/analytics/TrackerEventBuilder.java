/*
 * Collects a name and properties, and each build hands a copy of them to a new TrackerEvent, so
 * one builder can make several events.
 */
package com.sydato.android.controller.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a TrackerEvent: its name and properties.
 */
public class TrackerEventBuilder {

    private String name;
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public TrackerEventBuilder setEvent(String name) {
        this.name = name;
        return this;
    }

    public TrackerEventBuilder addProperty(String key, Object value) {
        // A repeated key keeps its first position but takes the new value.
        properties.put(key, value);
        return this;
    }

    public TrackerEvent build() {
        // Without setEvent the name is null.
        return new TrackerEvent(name, properties);
    }
}
