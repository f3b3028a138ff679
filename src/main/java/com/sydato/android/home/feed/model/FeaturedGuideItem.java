/*
 * Holds one featured guide, read from the JSON "guide" field. The no-arg constructor fixes the
 * card type and gives the card a header title and icon.
 */
package com.sydato.android.home.feed.model;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.R;
import com.sydato.android.home.model.HomeGuide;

/**
 * One guide the feed features.
 */
public class FeaturedGuideItem extends HomeFeedItem {

    public static final String CARD_TYPE = "featured_guide";

    @SerializedName("guide")
    private HomeGuide guide;

    public FeaturedGuideItem() {
        super(CARD_TYPE, R.string.FEATURED_GUIDE, R.drawable.ic_card_featured_guide);
    }

    public HomeGuide getGuide() {
        return guide;
    }
}
