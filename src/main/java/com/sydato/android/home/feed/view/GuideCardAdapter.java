/*
 * A BindableAdapter of guides that stamps one shared method type onto every guide view it binds.
 * GuideCardView and its row counterpart both use it through the GuideView bound.
 */
package com.sydato.android.home.feed.view;

import android.support.v7.widget.RecyclerView;

import com.sydato.android.home.model.HomeGuide;
import com.sydato.bindableadapter.BindableAdapter;
import com.sydato.bindableadapter.BindingViewHolder;

/**
 * The guides of a home card, as rows or cards. Each guide view learns the card's type, which it
 * passes on to the screens it opens.
 */
public class GuideCardAdapter<VIEW extends GuideView> extends BindableAdapter<HomeGuide, VIEW> {

    /**
     * Null until setMethodType is called; in that case views are bound with null.
     */
    private String methodType;

    public GuideCardAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Applied as each guide binds.
     */
    public void setMethodType(String methodType) {
        // Views already on screen keep the old value until they bind again.
        this.methodType = methodType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BindingViewHolder<HomeGuide, VIEW>) holder).getView().setMethodType(methodType);
        // The method type is set before super binds the guide, so the view already has it when
        // bindObject runs. The cast assumes holders made by BindableAdapter.
        super.onBindViewHolder(holder, position);
    }
}
