/*
 * Horizontal row of loading placeholder cards sized like guide cards, built once in the
 * constructor. It keeps the cards in a list so that setLoading can switch all of them together.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sydato.android.R;
import com.sydato.android.ui.view.LoadingView;
import com.sydato.android.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading placeholder of a row of guide cards, as many as it takes to cross the screen.
 */
public class GuideLoadingView extends LinearLayout {

    private final List<LoadingView> cards = new ArrayList<>();

    public GuideLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        int width = getResources().getDimensionPixelSize(R.dimen.app_home_guide_card_cover_width);
        int height = getResources().getDimensionPixelSize(R.dimen.app_home_guide_card_height);
        int gap = DimensionUtil.dpToPx(context, 8);
        // One card more than fit fully, so the row always reaches the screen edge: a 1080 px
        // screen with 300 px cards and a 24 px gap fits 1080 / 324 = 3, giving 4 cards.
        int count = getResources().getDisplayMetrics().widthPixels / (width + gap) + 1;
        for (int i = 0; i < count; i++) {
            LoadingView card = new LoadingView(context, attrs);
            LayoutParams params = new LayoutParams(width, height);
            params.setMarginEnd(gap);
            addView(card, params);
            cards.add(card);
        }
    }

    public void setLoading(boolean loading) {
        for (LoadingView card : cards) {
            card.setLoading(loading);
        }
    }
}
