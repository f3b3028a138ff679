/*
 * Retrofit endpoints keyed by a product identifier: one returns version info, and the others
 * return the bundle manifest and raw bundle files under the authenticated annotation.
 */
package com.sydato.android.updater;

import com.sydato.android.rest.GBAPI;
import com.sydato.android.rest.GBAuthAPI;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UpdateApi {

    @GBAPI
    @GET("/service/v2/guides/{product_identifier}/version/")
    Call<UpdateResponse> getVersionInfo(
        @Path("product_identifier") String product_identifier
    );

    @GBAuthAPI
    @GET("/service/v3/guides/{product_identifier}/bundle/manifest.json")
    Call<GuideManifest> getManifest(
        @Path("product_identifier") String product_identifier
    );

    /**
     * The body is left unparsed, so the caller reads or stores the bytes itself.
     */
    @GBAuthAPI
    @GET("/service/v3/guides/{product_identifier}/bundle/{filename}")
    Call<ResponseBody> getFile(
        @Path("product_identifier") String product_identifier,
        @Path("filename") String filename
    );

}
