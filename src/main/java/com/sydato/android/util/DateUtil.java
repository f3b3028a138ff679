package com.sydato.android.util;

import java.text.DateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Converts the API's "builder" times: ISO-8601 strings with an offset, e.g.
 * "2027-07-16T10:00:00-05:00".
 */
public class DateUtil {

    public static String dateTimeToBuilderTimeString(DateTime dateTime) {
        return ISODateTimeFormat.dateTimeNoMillis().print(dateTime);
    }

    /**
     * A time without an offset is read in the given timezone. Null for a null time.
     */
    public static Date builderTimeToDate(String builderTime, String timezoneId) {
        if (builderTime == null) return null;

        return ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(timezoneId))
                .parseDateTime(builderTime).toDate();
    }

    /**
     * Keeps the offset written in the time.
     */
    public static DateTime builderTimeStringToDateTime(String builderTime) {
        return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(builderTime);
    }

    /**
     * A guide's start day for display, e.g. "Jul 16, 2027" in English.
     */
    public static String formatStartDate(Date startDate) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(startDate);
    }
}
