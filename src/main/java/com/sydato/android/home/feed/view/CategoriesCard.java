/*
 * Card that stacks a header above a rounded, elevated CardView. The CardView holds a vertical
 * column of category rows. The constructor builds this view tree once. Each bindObject refreshes
 * the header and rebuilds the rows from the item's categories, tagging every row with the item's
 * card type.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sydato.android.R;
import com.sydato.android.home.feed.model.CategoriesItem;
import com.sydato.android.home.feed.view.header.BaseCardHeaderView;
import com.sydato.android.home.model.Category;

/**
 * The feed card of the guide categories: one row per category, each opening that category's
 * guides.
 */
public class CategoriesCard extends HomeCard<CategoriesItem> {

    private final BaseCardHeaderView<CategoriesItem> headerView;
    private final LinearLayout rows;

    public CategoriesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header is built in code from the card's own attributes, not inflated.
        headerView = new BaseCardHeaderView<>(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        CardView cardView = new CardView(context);
        cardView.setCardElevation(getResources().getDimension(R.dimen.card_elevation));
        cardView.setRadius(getResources().getDimensionPixelSize(R.dimen.base_corner_radius));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.base_h_padding);
        // The side margins line the inner card up with the feed's horizontal padding, and a tight
        // bottom margin separates it from the next card.
        params.setMargins(margin, 0, margin, getResources().getDimensionPixelSize(R.dimen.base_v_padding_extra_tight));
        addView(cardView, params);

        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        cardView.addView(rows);
    }

    @Override
    public void bindObject(CategoriesItem item) {
        headerView.bindObject(item);
        // Bound views are reused for other items, so the old rows are dropped first; otherwise
        // each bind would append a second set.
        rows.removeAllViews();
        for (Category category : item.getCategories()) {
            // Passing rows as the parent without attaching lets the layout's own width and height
            // settings apply; the row is added just after. The layout's root must be a
            // RowCategoryItemView or the cast fails.
            RowCategoryItemView row = (RowCategoryItemView) LayoutInflater.from(getContext())
                    .inflate(R.layout.home_feed_category_item, rows, false);
            // The card type travels with the row, so the list it opens knows which card it came
            // from.
            row.setCategory(category, item.getCardType());
            rows.addView(row);
        }
    }
}
