package com.sydato.android.network;

import com.sydato.android.rest.GBAuthAPI;
import com.sydato.android.rest.model.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoints of the signed-in user's account.
 */
public interface AccountApi {

    /**
     * Stores the names of the request; answers the saved user.
     */
    @GBAuthAPI
    @POST("service/v3/account/profile/")
    Call<User> saveProfile(@Body SaveProfileRequest request);
}
