package com.sydato.android.util;

import android.database.sqlite.SQLiteDatabase;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsUtil {

    /**
     * Reports a database fault with the database's path, version and the ids it concerns (0 for
     * none).
     */
    public static void sendDatabaseDebugReportForEvent(SQLiteDatabase database, Exception exception,
            long eventId, long guideId) {
        Crashlytics.setString("DATABASE_PATH", database.getPath());
        Crashlytics.setString("DATABASE_VERSION", String.valueOf(database.getVersion()));
        Crashlytics.setString("EVENT_ID", String.valueOf(eventId));
        Crashlytics.setString("GUIDE_ID", String.valueOf(guideId));
        Crashlytics.logException(exception);
    }
}
