/*
 * A header class for the search screen that adds nothing to BaseHomeCollapsingToolbar.
 */
package com.sydato.android.home.search;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.home.view.BaseHomeCollapsingToolbar;

/**
 * The search screen's copy of the home header, which the search bar animates over.
 */
public class SearchCollapsingToolbar extends BaseHomeCollapsingToolbar {

    public SearchCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
