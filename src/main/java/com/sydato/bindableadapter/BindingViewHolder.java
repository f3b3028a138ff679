/*
 * Holds one item view that is both a View and a ViewBinder, so binding an item comes down to
 * passing it straight to the view. setPosition records the item's position alongside.
 */
package com.sydato.bindableadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder wrapping a {@link ViewBinder} view, which it hands every item to bind.
 *
 * @param <DATA> data type
 * @param <VIEW> view binder type
 */
public class BindingViewHolder<DATA, VIEW extends View & ViewBinder<DATA>> extends RecyclerView.ViewHolder {

    /**
     * Typed as VIEW, so getView returns the concrete view class without a cast.
     */
    private final VIEW view;
    private int position;

    /**
     * @param itemView the inflated item view
     * @throws ClassCastException if itemView does not implement {@link ViewBinder}
     */
    @SuppressWarnings("unchecked")
    public BindingViewHolder(View itemView) {
        super(itemView);
        // The cast to ViewBinder is checked here, so a layout of the wrong type fails when the
        // holder is created.
        view = (VIEW) (ViewBinder<DATA>) itemView;
    }

    public VIEW getView() {
        return view;
    }

    /**
     * The DATA type is not checked when the holder is created, so a view bound for another data
     * type fails here with ClassCastException.
     */
    public void bindObject(DATA item) {
        view.bindObject(item);
    }

    /**
     * Stores the adapter position of the item bound last.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
