/*
 * A GuideDownloadBuilder whose metadata request redeems a code through
 * api.redeemGuide(redeemCode); the rest of the save is built by the base class.
 */
package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.home.model.HomeGuide;

import retrofit2.Call;

public class PrivateGuideDownloadBuilder extends GuideDownloadBuilder {

    /**
     * GuideDownloadAdapter reports this exception by its message alone.
     */
    public static class InvalidRedeemCodeException extends RuntimeException {
        public InvalidRedeemCodeException(String msg) {
            super(msg);
        }
    }

    private final String redeemCode;

    public PrivateGuideDownloadBuilder(String redeemCode, Context context) {
        super(context);
        this.redeemCode = redeemCode;
    }

    @Override
    protected Call<HomeGuide> getApiCall() {
        return api.redeemGuide(redeemCode);
    }

    public String getRedeemCode() {
        return redeemCode;
    }

}
