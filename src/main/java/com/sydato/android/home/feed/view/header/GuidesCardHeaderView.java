/*
 * Card header that adds a "view all" action for guide lists. bindObject stores the item through
 * the base class, then sets the link's visibility. A tap opens CategoryDetailActivity with the
 * URL, title resource and card type of the item bound last.
 */
package com.sydato.android.home.feed.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.home.feed.model.GuidesItem;
import com.sydato.android.home.list.CategoryDetailActivity;

/**
 * Header of a guides card. "View all" shows when the card names a URL for its whole list, and
 * opens that list.
 */
public class GuidesCardHeaderView extends BaseCardHeaderView<GuidesItem> {

    public GuidesCardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindObject(GuidesItem item) {
        super.bindObject(item);
        // A null URL hides the link, so the tap path below never receives a null URL from a
        // visible link.
        setViewAllVisible(item.getUrl() != null);
    }

    @Override
    public void onClick(View view) {
        // currentItem is the item last bound in BaseCardHeaderView.
        CategoryDetailActivity.start(view.getContext(), currentItem.getUrl(), currentItem.getTitleRes(), currentItem.getCardType());
    }
}
