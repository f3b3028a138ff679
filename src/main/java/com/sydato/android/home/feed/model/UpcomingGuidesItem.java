/*
 * Card model for upcoming guides: the shared guide list with its own type and header.
 */
package com.sydato.android.home.feed.model;

import com.sydato.android.R;

/**
 * Guides that start soon.
 */
public class UpcomingGuidesItem extends GuidesItem {

    public static final String CARD_TYPE = "upcoming_guides";

    public UpcomingGuidesItem() {
        super(CARD_TYPE, R.string.UPCOMING_GUIDES, R.drawable.ic_card_guides);
    }
}
