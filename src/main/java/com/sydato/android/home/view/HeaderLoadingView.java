/*
 * Placeholder for a card header: a square icon and a fixed 120 x 16 dp title bar side by side,
 * both toggled together by setLoading.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.sydato.android.R;
import com.sydato.android.ui.view.LoadingView;
import com.sydato.android.util.DimensionUtil;

/**
 * Loading placeholder of a card header: an icon square and a title bar.
 */
public class HeaderLoadingView extends LinearLayout {

    private final LoadingView icon;
    private final LoadingView title;

    public HeaderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        // The icon is square, sized by the card header icon dimension on both sides.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.app_home_card_header_icon_size);
        icon = new LoadingView(context, attrs);
        addView(icon, new LayoutParams(iconSize, iconSize));

        title = new LoadingView(context, attrs);
        LayoutParams titleParams = new LayoutParams(DimensionUtil.dpToPx(context, 120), DimensionUtil.dpToPx(context, 16));
        // Centres the 16 dp bar vertically within the row, whose height the icon sets; the start
        // margin separates the bar from the icon.
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.base_h_padding_tight));
        addView(title, titleParams);
    }

    public void setLoading(boolean loading) {
        icon.setLoading(loading);
        title.setLoading(loading);
    }
}
