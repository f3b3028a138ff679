/*
 * A text row with a tinted leading icon. setCategory stores a category and the feed card type, and
 * shows the category's name. A tap hands the category's id and name, plus that card type, to
 * CategoryDetailActivity.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.home.list.CategoryDetailActivity;
import com.sydato.android.home.model.Category;
import com.sydato.android.util.DrawableUtil;

/**
 * One guide category: its icon and name. A tap lists the category's guides.
 */
public class CategoryItemView extends AppCompatTextView implements View.OnClickListener {

    private Category category;
    private String cardType;

    public CategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs during construction, so a subclass overriding getTintResource must return a value
        // that does not rely on its own fields, which are not yet set. The icon goes on the start
        // side, which respects right-to-left layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableUtil.tint(context, R.drawable.ic_category, getTintResource()), null, null, null);
        setOnClickListener(this);
    }

    /**
     * cardType is the feed card's type, passed on to the list it opens.
     */
    public void setCategory(Category category, String cardType) {
        this.category = category;
        this.cardType = cardType;
        setText(category.getName());
    }

    @Override
    public void onClick(View view) {
        // category is read here, so setCategory has to run before the view can be tapped.
        CategoryDetailActivity.start(getContext(), category.getId(), category.getName(), cardType);
    }

    /**
     * The colour resource of the icon.
     */
    protected int getTintResource() {
        return R.color.app_bgd_icon_primary;
    }
}
