/*
 * Fetches guide details by id or redeems a guide by code, and turns each HTTP outcome into exactly
 * one Listener callback. Both requests enqueue this same object as their Retrofit callback, so
 * their results share onResponse and onFailure, and the interactor keeps no per-request state to
 * tell them apart. A successful body is routed by its invite and login flags. Error status codes
 * each pick a specific callback, and a 403 body is parsed as a guide to start the invite flow.
 */
package com.sydato.android.home.util;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sydato.android.home.GuideApi;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.GlobalsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuideDetailsInteractor implements Callback<HomeGuide> {

    public interface Listener {
        void onGuideDetailsFetched(HomeGuide homeGuide);
        void onStartInviteFlow(HomeGuide homeGuide);
        void onLoginRequired();
        void onGuideDoesNotExist();
        void onNetworkError();
        void onRateLimitedError();
        void onUnknownError();
        void onInvalidRedeemCode();
    }

    private final Listener listener;
    private final GuideApi api;

    public GuideDetailsInteractor(GuideApi api, Listener listener) {
        this.api = api;
        this.listener = listener;
    }

    public void getGuideDetails(int guideId) {
        api.getGuideDetails(guideId).enqueue(this);
    }

    public void redeemGuide(String redeemCode) {
        api.redeemGuide(redeemCode).enqueue(this);
    }

    @Override
    public void onResponse(Call<HomeGuide> call, Response<HomeGuide> response) {
        if (response.isSuccessful()) {
            // Invite-only is checked first, so an invite-only guide starts the invite flow even
            // when it also requires login and nobody is signed in. Login is demanded only when
            // GlobalsUtil.CURRENT_USER is null.
            if (response.body().isInviteOnly()) {
                listener.onStartInviteFlow(response.body());
            } else if (response.body().isLoginRequired() && GlobalsUtil.CURRENT_USER == null) {
                listener.onLoginRequired();
            } else {
                listener.onGuideDetailsFetched(response.body());
            }
        } else if (response.code() == 400) {
            listener.onInvalidRedeemCode();
        } else if (response.code() == 403) {
            Gson gson = RetrofitProvider.getGson();
            HomeGuide homeGuide = null;
            try {
                // The 403 error body is read as a HomeGuide. Malformed JSON or a read failure is
                // logged to Crashlytics and leaves homeGuide null, which falls through to
                // onUnknownError.
                homeGuide = response.errorBody() != null
                        ? gson.fromJson(response.errorBody().charStream(), HomeGuide.class) : null;
            } catch (JsonSyntaxException | JsonIOException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
            if (homeGuide != null) {
                listener.onStartInviteFlow(homeGuide);
            } else {
                listener.onUnknownError();
            }
        } else if (response.code() == 404) {
            listener.onGuideDoesNotExist();
        } else if (response.code() == 429) {
            listener.onRateLimitedError();
        } else {
            listener.onUnknownError();
        }
    }

    @Override
    public void onFailure(Call<HomeGuide> call, Throwable t) {
        listener.onNetworkError();
    }
}
