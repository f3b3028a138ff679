/*
 * Exposes the corruption check and the repair as separate methods, so callers can test a database
 * and resolve it themselves. SQLite's own corruption callback is routed to the same repair.
 */
package com.sydato.android.persistence;

import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

/**
 * Finds and resolves corruption of a guide database. A guide's content cannot be repaired on the
 * device, so resolving closes the database and deletes its files, as Android's default handler
 * does; the guide is then missing until it is downloaded again.
 */
public class GuideDatabaseErrorHandler implements DatabaseErrorHandler {

    public static GuideDatabaseErrorHandler newInstance() {
        return new GuideDatabaseErrorHandler();
    }

    public boolean isCorrupted(SQLiteDatabase database) {
        // Runs SQLite's integrity check over the whole database, which can take a while on a large
        // file.
        return !database.isDatabaseIntegrityOk();
    }

    public void resolveCorruption(SQLiteDatabase database) {
        new DefaultDatabaseErrorHandler().onCorruption(database);
    }

    /**
     * Called by SQLite when it finds the database corrupt.
     */
    @Override
    public void onCorruption(SQLiteDatabase database) {
        resolveCorruption(database);
    }
}
