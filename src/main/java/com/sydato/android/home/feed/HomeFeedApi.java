/*
 * Declares the Retrofit endpoints for the home feed, each marked @GBAuthAPI. Only getFeedRx
 * returns an RxJava Observable, a single emission of the whole item list; the others return a Call
 * of a PaginatedResponse. The NextPage, categories and more-guides calls take a complete URL
 * through @Url instead of a path template, while the others build their URL from the app uid, a
 * category id or a search query.
 */
package com.sydato.android.home.feed;

import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.android.home.model.Category;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.rest.GBAuthAPI;
import com.sydato.android.rest.model.PaginatedResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface HomeFeedApi {

    @GBAuthAPI
    @GET("api/app-home/{app_uid}/")
    Observable<List<HomeFeedItem>> getFeedRx(@Path("app_uid") String appUid);

    @GBAuthAPI
    @GET("api/app-home/{app_uid}/upcoming-guides/")
    Call<PaginatedResponse<HomeGuide>> getUpcomingGuides(@Path("app_uid") String appUid);

    @GBAuthAPI
    @GET
    Call<PaginatedResponse<HomeGuide>> getUpcomingGuidesNextPage(@Url String url);

    @GBAuthAPI
    @GET("service/v3/search/")
    Call<PaginatedResponse<HomeGuide>> searchGuides(@Query("query") String query);

    @GBAuthAPI
    @GET
    Call<PaginatedResponse<HomeGuide>> searchGuidesNextPage(@Url String url);

    @GBAuthAPI
    @GET
    Call<PaginatedResponse<Category>> getCategories(@Url String url);

    @GBAuthAPI
    @GET("api/app-home/{app_uid}/categories/{category_id}/guides/")
    Call<PaginatedResponse<HomeGuide>> getCategory(@Path("app_uid") String appUid, @Path("category_id") int categoryId);

    @GBAuthAPI
    @GET
    Call<PaginatedResponse<HomeGuide>> getMoreGuides(@Url String url);
}
