/*
 * Base of every feed card: a vertical LinearLayout that binds one feed item. setIsShowing lets the
 * adapter hide a card without removing it from the list.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.bindableadapter.ViewBinder;

/**
 * A card of the home feed: a vertical stack (header over content) bound to one feed item.
 */
public abstract class HomeCard<T extends HomeFeedItem> extends LinearLayout implements ViewBinder<T> {

    public HomeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so any header a subclass adds first sits above the content added after it.
        setOrientation(VERTICAL);
    }

    /**
     * A hidden card stays in the feed list; the list still measures GONE items, so its height
     * goes to 0 as well.
     */
    public void setIsShowing(boolean showing) {
        setVisibility(showing ? VISIBLE : GONE);
        // getLayoutParams is null until the card has a parent, so this must be called only after
        // the card is attached. Showing the card again restores WRAP_CONTENT.
        getLayoutParams().height = showing ? LayoutParams.WRAP_CONTENT : 0;
        requestLayout();
    }
}
