/*
 * Declares two Retrofit GET calls, each marked @GBAuthAPI and returning a HomeGuide: one sends a
 * code as the query parameter code, the other puts a guide id into the URL path.
 */
package com.sydato.android.home;

import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.rest.GBAuthAPI;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GuideApi {

    @GBAuthAPI
    @GET("service/v3/redeem/")
    Call<HomeGuide> redeemGuide(@Query("code") String code);

    @GBAuthAPI
    @GET("service/v3/guides/{guide_id}/details/")
    Call<HomeGuide> getGuideDetails(@Path("guide_id") int guideId);
}
