/*
 * Card for a single featured guide. The header sits on top; below it is one GuideCardView inflated
 * from the shared guide-card layout. bindObject passes the item to the header and the item's guide
 * to that view.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.sydato.android.R;
import com.sydato.android.home.feed.model.FeaturedGuideItem;
import com.sydato.android.home.feed.view.header.BaseCardHeaderView;

/**
 * The feed card of one featured guide, shown as a guide card across the feed's width.
 */
public class FeaturedGuideCard extends HomeCard<FeaturedGuideItem> {

    private final BaseCardHeaderView<FeaturedGuideItem> headerView;
    private final GuideCardView guideView;

    public FeaturedGuideCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new BaseCardHeaderView<>(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Inflating with this as parent but without attaching resolves the layout's LayoutParams.
        // Its height is read back just after; the cast requires the layout's root to be a
        // GuideCardView.
        guideView = (GuideCardView) LayoutInflater.from(context).inflate(R.layout.home_guide_item_card, this, false);
        // The guide view is tagged with the featured card type, which it passes on to the screens
        // it opens.
        guideView.setMethodType(FeaturedGuideItem.CARD_TYPE);
        // The width is forced to match the feed, while the height set in the layout is kept.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, guideView.getLayoutParams().height);
        int margin = getResources().getDimensionPixelSize(R.dimen.base_h_padding_medium);
        params.setMargins(margin, 0, margin, 0);
        addView(guideView, params);
    }

    @Override
    public void bindObject(FeaturedGuideItem item) {
        headerView.bindObject(item);
        guideView.bindObject(item.getGuide());
    }
}
