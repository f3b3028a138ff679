/*
 * Card model for public guides: the shared guide list with its own type and header.
 */
package com.sydato.android.home.feed.model;

import com.sydato.android.R;

/**
 * Guides open to everyone.
 */
public class PublicGuidesItem extends GuidesItem {

    public static final String CARD_TYPE = "public_guides";

    public PublicGuidesItem() {
        super(CARD_TYPE, R.string.PUBLIC_GUIDES, R.drawable.ic_card_guides);
    }
}
