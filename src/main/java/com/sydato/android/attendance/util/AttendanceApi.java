/*
 * Declares the two invitation-service calls for Retrofit: the access check that GuideAccessManager
 * queues, and a password change. The annotations on each method choose how that call is built.
 */
package com.sydato.android.attendance.util;

import com.sydato.android.attendance.model.AuthResponse;
import com.sydato.android.attendance.model.ChangePasswordBody;
import com.sydato.android.attendance.model.GuideAccessResponse;
import com.sydato.android.rest.GBAPI;
import com.sydato.android.rest.GBAuthAPI;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints of the invitation service.
 */
public interface AttendanceApi {

    /**
     * The guide id fills the {guide_id} segment: 42 gives service/v3/guides/42/access/.
     */
    @GBAuthAPI
    @GET("service/v3/guides/{guide_id}/access/")
    Call<GuideAccessResponse> getGuideAccess(@Path("guide_id") int guideId);

    /**
     * Replaces the password; answers the new token. The call brings its own token, from a
     * sign-in that is not stored yet.
     */
    @GBAPI
    @POST("service/v3/account/change-password/")
    Call<AuthResponse> changePassword(@Header("Authorization") String authorization, @Body ChangePasswordBody body);
}
