/*
 * Fills a RegisterPayload in place. The method is static and keeps no state; the caller owns both
 * the payload and the time string.
 */
package com.sydato.android.billing;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.sydato.android.BuildConfig;

public class RegisterPayloadFactory {

    /**
     * Fills in the app fields from BuildConfig, the device fields from the system and the
     * context, and the time given.
     */
    public static void populate(Context context, String startTime, RegisterPayload target) {
        target.appId = BuildConfig.APPLICATION_ID;
        target.appVersion = BuildConfig.VERSION_NAME;
        target.appBuild = BuildConfig.VERSION_CODE;
        target.platform = "android";
        // This is android.os.Build, the system class, not the app's controller Build.
        target.osVersion = Build.VERSION.RELEASE;
        target.deviceModel = Build.MODEL;
        // Read through the context's ContentResolver from Settings.Secure.
        target.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        target.time = startTime;
    }
}
