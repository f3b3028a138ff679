/*
 * Opens a guide's guide.db read-only with the guide error handler and wraps it in a
 * GuideDaoSession for the DAO layer. The constructor does the opening, so a bad file fails when
 * the object is constructed.
 */
package com.sydato.android.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydato.android.guide.GuideDaoSession;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * A guide's content database (guide.db), opened read-only. A database found corrupt is handed
 * to GuideDatabaseErrorHandler.
 */
public class GuideDatabase {

    private final GuideDaoSession session;

    /**
     * Throws an SQLiteException when the file cannot be opened as a database.
     */
    public GuideDatabase(String dbFilePath, Context context) {
        SQLiteDatabase database = SQLiteDatabase.openDatabase(dbFilePath, null,
                SQLiteDatabase.OPEN_READONLY, GuideDatabaseErrorHandler.newInstance());
        // A read-only open reads nothing; reading the version reads the file's header, so a file
        // that is no database fails here.
        database.getVersion();
        // StandardDatabase adapts the Android database to greenDAO's Database interface, which the
        // session's DAOs query.
        session = new GuideDaoSession(new StandardDatabase(database));
    }

    public GuideDaoSession getSession() {
        return session;
    }
}
