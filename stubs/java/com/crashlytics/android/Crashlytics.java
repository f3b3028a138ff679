/*
 * Logs locally only; Crashlytics sends these with crash reports.
 */
package com.crashlytics.android;

import android.util.Log;

/**
 * A stand-in for Crashlytics (Fabric's crash reporter), which no package registry serves. It has
 * only the members the app calls, and writes to the Android log instead of reporting.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
