/*
 * Search-result adapter that inflates guide rows and marks each new row view as coming from
 * search, with no method type and an empty category.
 */
package com.sydato.android.home.search;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sydato.android.R;
import com.sydato.android.home.feed.view.GuideRowView;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.bindableadapter.BindingViewHolder;

public class HomeSearchAdapter extends SearchAdapter<HomeGuide, GuideRowView> {

    public HomeSearchAdapter() {
        super(R.layout.home_guide_item_row);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast relies on the superclass returning a BindingViewHolder whose view is a
        // GuideRowView.
        BindingViewHolder holder = (BindingViewHolder) super.onCreateViewHolder(parent, viewType);
        ((GuideRowView) holder.getView()).setDownloadMethod("search");
        ((GuideRowView) holder.getView()).setMethodType(null);
        ((GuideRowView) holder.getView()).setCategory("");
        return holder;
    }
}
