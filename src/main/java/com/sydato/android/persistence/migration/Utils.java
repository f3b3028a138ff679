/*
 * Database helpers for migrations.
 */
package com.sydato.android.persistence.migration;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class Utils {

    /**
     * Counts every table of the database, SQLite's and Android's own included.
     */
    public static int tableCount(SQLiteDatabase database) {
        // Views, indexes and triggers are not counted, and the long result is narrowed to an int.
        return (int) DatabaseUtils.longForQuery(database,
                "SELECT count(*) FROM sqlite_master WHERE type = 'table'", null);
    }
}
