/*
 * A Gson model of one session. Serializable lets it travel as an intent extra, and LocalizedString
 * stays a LinkedHashMap, so its entries keep the order they had in the JSON.
 */
package com.sydato.android.admin.sessions.util;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * A session of a guide as the admin API lists it: its name by language, start and end times and
 * last change (ISO 8601), and whether it lasts all day.
 */
public class Session implements Serializable {

    @SerializedName("name")
    private LocalizedString name;

    @SerializedName("start_time")
    private String startTime;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("all_day")
    private boolean allDay;

    @SerializedName("last_updated")
    private String lastUpdated;

    public LocalizedString getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    /**
     * A text by language code, e.g. {"en": "Opening Night"}.
     */
    public static class LocalizedString extends LinkedHashMap<String, String> {

        /**
         * The text in the device's language, else the first one given.
         */
        public String getWithDefaultLocale() {
            String text = get(Locale.getDefault().getLanguage());
            // The device language is a code such as "en", matched against the map keys. E.g. on a
            // device set to "fr", {"en": "Opening Night", "de": "Eröffnung"} gives "Opening
            // Night", the first entry; an empty map throws NoSuchElementException.
            return text != null ? text : values().iterator().next();
        }
    }
}
