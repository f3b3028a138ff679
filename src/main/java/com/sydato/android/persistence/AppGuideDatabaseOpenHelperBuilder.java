/*
 * Fluent builder: set the context and the location, then call build(), which passes both straight
 * to the open helper.
 */
package com.sydato.android.persistence;

import android.content.Context;

import com.sydato.android.DaoMaster;

/**
 * Builds the open helper of a guide's app database (app_guide.db in its bundle), which holds the
 * app's own tables for that guide.
 */
public class AppGuideDatabaseOpenHelperBuilder {

    private Context context;
    private String location;

    public AppGuideDatabaseOpenHelperBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The absolute path of the database file.
     */
    public AppGuideDatabaseOpenHelperBuilder setLocation(String location) {
        // Context resolves an absolute name as given rather than under the app's own databases
        // directory, so the file is created where this path says.
        this.location = location;
        return this;
    }

    /**
     * Opening the helper's database creates the file and its tables when they are missing.
     */
    public DaoMaster.OpenHelper build() {
        return new DaoMaster.DevOpenHelper(context, location);
    }
}
