/*
 * Adds the session token header to outgoing OkHttp requests and then builds them.
 */
package com.sydato.android.network;

import com.sydato.android.app.GuidebookApplication;
import com.sydato.android.persistence.SessionState;

import okhttp3.Request;

public class ApiUtils {

    /**
     * Builds the request with the headers of an authenticated call: the stored session's token as
     * "Authorization: JWT <token>", when signed in.
     */
    public static Request setSecureHeaders(Request.Builder builder) {
        String token = SessionState.getInstance(GuidebookApplication.INSTANCE).getData();
        // With token abc the header reads "JWT abc"; signed out, the request is built with no
        // Authorization header.
        if (token != null) {
            builder.header("Authorization", "JWT " + token);
        }
        return builder.build();
    }
}
