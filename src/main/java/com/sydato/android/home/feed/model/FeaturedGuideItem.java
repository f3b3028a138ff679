package com.sydato.android.home.feed.model;

import com.sydato.android.R;

/**
 * One guide the feed features.
 */
public class FeaturedGuideItem extends HomeFeedItem {

    public static final String CARD_TYPE = "featured_guide";

    public FeaturedGuideItem() {
        super(CARD_TYPE, R.string.FEATURED_GUIDE, R.drawable.ic_card_featured_guide);
    }
}
