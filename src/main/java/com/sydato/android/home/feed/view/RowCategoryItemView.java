/*
 * A CategoryItemView whose only change is the tint resource it supplies,
 * R.color.row_icon_secondary; everything else is inherited.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.R;

public class RowCategoryItemView extends CategoryItemView {

    public RowCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getTintResource() {
        return R.color.row_icon_secondary;
    }
}
