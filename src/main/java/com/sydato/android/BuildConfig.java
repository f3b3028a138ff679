package com.sydato.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.apps.SampleEvents.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 20300;
    public static final String VERSION_NAME = "2.3";
    public static final boolean USE_CRASHLYTICS = true;
    public static final boolean STETHO_ENABLED = false;
    public static final String GB_VERSION_TAG = "v5.5.1";
    public static final String COMMIT_HASH = "d4de61cb2";
    public static final String BRANCH = "branded";
}
