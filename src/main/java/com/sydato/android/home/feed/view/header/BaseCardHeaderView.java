/*
 * Builds a horizontal card header in code: an icon, a title, a flexible space and a trailing "view
 * all" button with an end chevron, all created once in the constructor. bindObject fills the icon
 * and title from a HomeFeedItem and hides the button, so a subclass that wants the button calls
 * setViewAllVisible after super.bindObject. Button clicks arrive at onClick, which does nothing
 * here and is meant to be overridden; subclasses read the bound item from currentItem.
 */
package com.sydato.android.home.feed.view.header;

import android.content.Context;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import com.sydato.android.R;
import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.DrawableUtil;
import com.sydato.android.util.LayoutUtil;
import com.sydato.bindableadapter.ViewBinder;

/**
 * Base Card Header View that provides the Icon, Title and the View All button if needed.
 */

public class BaseCardHeaderView<T extends HomeFeedItem> extends LinearLayout implements View.OnClickListener, ViewBinder<T> {

    private AppCompatImageView icon;
    private AppCompatTextView title;
    private AppCompatButton viewAll;

    /**
     * Last item passed to bindObject; null until the first bind, so subclass click handling
     * depends on a bind having happened first.
     */
    protected T currentItem;

    /**
     * Children are added in a fixed order (icon, title, space, button), and the horizontal
     * LinearLayout places them from start to end in that order; each child is built with the
     * header's own AttributeSet.
     */
    public BaseCardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);

        // Add the icon
        {
            icon = new AppCompatImageView(context, attrs);

            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_home_card_header_icon_size);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
            // The icon is a fixed square of the header icon dimension with weight 0, so it never
            // stretches; it gets 8dp above and below.
            layoutParams.weight = 0;
            layoutParams.topMargin = DimensionUtil.dpToPx(context, 8);
            layoutParams.bottomMargin = layoutParams.topMargin;

            int startPadding = context.getResources().getDimensionPixelSize(R.dimen.base_h_padding);
            // The start margin uses getDimensionPixelSize, which rounds and keeps a non-zero value
            // at least 1px, while the end margin uses getDimensionPixelOffset, which truncates, so
            // a fractional dimension can come out a pixel apart.
            int endPadding = context.getResources().getDimensionPixelOffset(R.dimen.base_h_padding_tight);
            LayoutUtil.setMarginStartCompat(layoutParams, startPadding);
            LayoutUtil.setMarginEndCompat(layoutParams, endPadding);

            icon.setLayoutParams(layoutParams);

            addView(icon);
        }

        // Add the title
        {
            title = new AppCompatTextView(context, attrs, R.attr.appHomeCardHeaderTextStyle);
            title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.weight = 0;
            title.setLayoutParams(layoutParams);

            addView(title);
        }

        // Add a space
        {
            Space space = new Space(context, attrs);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The space is the only child with weight 1, so it takes all leftover width and pushes
            // the button to the end edge.
            layoutParams.weight = 1;
            space.setLayoutParams(layoutParams);
            addView(space);
        }

        // Add the view all button
        {
            viewAll = new AppCompatButton(context, attrs, R.attr.appHomeCardHeaderViewAllButtonStyle);
            viewAll.setText(getResources().getString(R.string.VIEW_ALL));
            viewAll.setOnClickListener(this);

            VectorDrawableCompat chevron = DrawableUtil.createVectorDrawable(context, R.drawable.ic_chevron_right_black_24dp, R.color.app_bgd_icon_primary);
            // Auto-mirroring flips the chevron under a right-to-left layout so it still points in
            // the reading direction.
            chevron.setAutoMirrored(true);
            // Relative compound drawables exist from API 17; there the chevron goes in the end
            // slot, which follows layout direction, while older versions put it on the right.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                viewAll.setCompoundDrawablesRelativeWithIntrinsicBounds(/* start */ null, /* top */ null, chevron, /* bottom */ null);
            } else {
                viewAll.setCompoundDrawablesWithIntrinsicBounds(/* left */ null, /* top */ null, chevron, /* bottom */ null);
            }

            int startPadding = DimensionUtil.dpToPx(context, 8);
            int endPadding = DimensionUtil.dpToPx(context, 2);
            int verticalPadding = DimensionUtil.dpToPx(context, 4);

            // Relative padding is 8dp at the start, 2dp at the end next to the chevron, and 4dp
            // top and bottom, inside a button fixed at 32dp high.
            ViewCompat.setPaddingRelative(viewAll, startPadding, verticalPadding, endPadding, verticalPadding);

            viewAll.setBackgroundResource(R.drawable.button_flat_bgd_rounded);

            LinearLayout.LayoutParams viewAllParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DimensionUtil.dpToPx(context, 32));
            viewAllParams.gravity = Gravity.CENTER_VERTICAL;
            viewAllParams.weight = 0;
            LayoutUtil.setMarginEndCompat(viewAllParams, getResources().getDimensionPixelSize(R.dimen.base_h_padding_tight));
            viewAll.setLayoutParams(viewAllParams);

            addView(viewAll);
        }
    }

    @Override
    public void bindObject(T object) {
        // currentItem is replaced before the title and icon are read from it, and the button is
        // hidden on every bind so a reused header never keeps the visibility of its previous item.
        currentItem = object;
        title.setText(currentItem.getTitleRes());
        icon.setImageResource(currentItem.getIconRes());
        viewAll.setVisibility(GONE);
    }

    public void setViewAllVisible(boolean visible) {
        viewAll.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        // Extend and inject onClick behavior here
    }
}
