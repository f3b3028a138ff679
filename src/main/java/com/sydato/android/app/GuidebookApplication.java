package com.sydato.android.app;

import android.app.Application;

/**
 * The application object, named in the manifest. INSTANCE serves code that needs a Context but
 * is given none, such as the REST client reading the API host setting.
 */
public class GuidebookApplication extends Application {

    public static GuidebookApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
    }
}
