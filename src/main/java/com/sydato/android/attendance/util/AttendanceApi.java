package com.sydato.android.attendance.util;

import com.sydato.android.attendance.model.GuideAccessResponse;
import com.sydato.android.rest.GBAuthAPI;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit endpoints of the invitation service.
 */
public interface AttendanceApi {

    @GBAuthAPI
    @GET("service/v3/guides/{guide_id}/access/")
    Call<GuideAccessResponse> getGuideAccess(@Path("guide_id") int guideId);
}
