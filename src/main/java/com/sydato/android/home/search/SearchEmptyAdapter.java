/*
 * Adapter that binds HomeGuide items to GuideRowView rows; all of its behaviour comes from
 * BindableAdapter.
 */
package com.sydato.android.home.search;

import com.sydato.android.R;
import com.sydato.android.home.feed.view.GuideRowView;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.bindableadapter.BindableAdapter;

/**
 * The upcoming guides the search screen shows while there is no query.
 */
public class SearchEmptyAdapter extends BindableAdapter<HomeGuide, GuideRowView> {

    public SearchEmptyAdapter() {
        // Every row uses the home guide row layout.
        super(R.layout.home_guide_item_row);
    }
}
