/*
 * Feed card for public guides, with all of its behaviour inherited from GuidesCard.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.home.feed.model.PublicGuidesItem;

/**
 * The feed card of guides open to everyone.
 */
public class PublicGuidesCard extends GuidesCard<PublicGuidesItem> {

    public PublicGuidesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
