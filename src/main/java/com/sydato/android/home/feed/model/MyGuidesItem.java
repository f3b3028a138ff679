/*
 * Card model with a header title and icon but no data, since the card finds the guides elsewhere.
 */
package com.sydato.android.home.feed.model;

import com.sydato.android.R;

/**
 * The guides on the device. The card reads them from GuideSet, not from the item.
 */
public class MyGuidesItem extends HomeFeedItem {

    public static final String CARD_TYPE = "my_guides";

    public MyGuidesItem() {
        super(CARD_TYPE, R.string.MY_GUIDES, R.drawable.ic_card_my_guides);
    }
}
