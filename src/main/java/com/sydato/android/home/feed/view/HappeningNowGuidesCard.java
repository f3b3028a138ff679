/*
 * Feed card for happening-now guides, with all of its behaviour inherited from GuidesCard.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.home.feed.model.HappeningNowGuidesItem;

/**
 * The feed card of guides whose event is on now.
 */
public class HappeningNowGuidesCard extends GuidesCard<HappeningNowGuidesItem> {

    public HappeningNowGuidesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
