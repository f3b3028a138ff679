/*
 * Feed card for upcoming guides, with all of its behaviour inherited from GuidesCard.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.home.feed.model.UpcomingGuidesItem;

/**
 * The feed card of guides that have not started yet.
 */
public class UpcomingGuidesCard extends GuidesCard<UpcomingGuidesItem> {

    public UpcomingGuidesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
