/*
 * Shows HomeGuide rows with the home_guide_item_row layout and tags each row view once, when its
 * holder is created, with the category name, the method type and a fixed "browse" download method.
 * Because these values are set at creation and not on each bind, every row of one adapter carries
 * the same values.
 */
package com.sydato.android.home.list;

import android.view.ViewGroup;

import com.sydato.android.R;
import com.sydato.android.home.feed.view.GuideRowView;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.bindableadapter.BindableAdapter;
import com.sydato.bindableadapter.BindingViewHolder;

public class CategoryGuideAdapter extends BindableAdapter<HomeGuide, GuideRowView> {

    private final String categoryName;
    private final String methodType;

    public CategoryGuideAdapter(String categoryName, String methodType) {
        super(R.layout.home_guide_item_row);
        this.categoryName = categoryName;
        this.methodType = methodType;
    }

    @Override
    public BindingViewHolder<HomeGuide, GuideRowView> onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingViewHolder<HomeGuide, GuideRowView> holder = (BindingViewHolder<HomeGuide, GuideRowView>) super.onCreateViewHolder(parent, viewType);
        holder.getView().setCategory(categoryName);
        holder.getView().setDownloadMethod("browse");
        holder.getView().setMethodType(methodType);
        return holder;
    }
}
