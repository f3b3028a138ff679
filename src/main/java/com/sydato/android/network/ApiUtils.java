package com.sydato.android.network;

import okhttp3.Request;

public class ApiUtils {

    /**
     * Builds the request with the headers of an authenticated call. The app sends no headers of
     * its own yet and keeps no user token, so the request goes out as it was built.
     */
    public static Request setSecureHeaders(Request.Builder builder) {
        return builder.build();
    }
}
