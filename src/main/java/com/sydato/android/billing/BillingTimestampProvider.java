/*
 * Supplies the time string that BillingManager puts in the register payload; every call reads the
 * clock again.
 */
package com.sydato.android.billing;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class BillingTimestampProvider {

    /**
     * Now as ISO-8601 in UTC with milliseconds, e.g. "2026-03-01T14:00:00.123Z".
     */
    public String getTime() {
        return new DateTime(DateTimeZone.UTC).toString();
    }
}
