/*
 * Gson writes each field under its SerializedName key, so appBuild goes out as "app_build". The
 * fields are package-private so that RegisterPayloadFactory, in the same package, sets them
 * directly.
 */
package com.sydato.android.billing;

import com.google.gson.annotations.SerializedName;

/**
 * Register request body: the app and the device. RegisterPayloadFactory fills it in.
 */
public class RegisterPayload {

    @SerializedName("app_id")
    String appId;
    @SerializedName("app_version")
    String appVersion;
    /**
     * The only number in the body; every other field is a string.
     */
    @SerializedName("app_build")
    int appBuild;
    @SerializedName("platform")
    String platform;
    @SerializedName("os_version")
    String osVersion;
    @SerializedName("device_model")
    String deviceModel;
    @SerializedName("device_id")
    String deviceId;
    @SerializedName("time")
    String time;
}
