/*
 * A home feed card with nothing to bind: bindObject ignores the item, so the item never changes
 * what the card shows.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.home.feed.model.NoConnectionItem;

public class NoConnectionCard extends HomeCard<NoConnectionItem> {

    public NoConnectionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindObject(NoConnectionItem object) {
    }
}
