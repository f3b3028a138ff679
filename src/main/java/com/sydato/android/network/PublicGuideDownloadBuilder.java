/*
 * A GuideDownloadBuilder whose metadata request fetches a guide by numeric id through
 * api.getGuideDetails.
 */
package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.home.model.HomeGuide;

import retrofit2.Call;

public class PublicGuideDownloadBuilder extends GuideDownloadBuilder {

    /**
     * For id 42 the message reads: Guide '42' is private.
     */
    public static class PrivateGuideException extends RuntimeException {
        public PrivateGuideException(int guideId) {
            super("Guide '" + guideId + "' is private.");
        }
    }

    private final int guideId;
    private final Context context;

    public PublicGuideDownloadBuilder(int guideId, Context context) {
        super(context);
        this.guideId = guideId;
        this.context = context;
    }

    @Override
    protected Call<HomeGuide> getApiCall() {
        return api.getGuideDetails(guideId);
    }

}
