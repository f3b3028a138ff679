/*
 * Card model for guides happening now: the shared guide list with its own type, title and icon.
 */
package com.sydato.android.home.feed.model;

import com.sydato.android.R;

/**
 * Guides whose event is on now.
 */
public class HappeningNowGuidesItem extends GuidesItem {

    public static final String CARD_TYPE = "happening_now_guides";

    public HappeningNowGuidesItem() {
        super(CARD_TYPE, R.string.HAPPENING_NOW_GUIDES, R.drawable.ic_card_guides);
    }
}
