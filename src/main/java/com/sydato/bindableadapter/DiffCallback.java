/*
 * Feeds DiffUtil the sizes of an old and a new list and compares their elements by position,
 * passing both the identity check and the content check to a DiffDelegate. The delegate must be
 * non-null, and DelegatingAdapter builds this callback only after hasDiffDelegate confirms that.
 */
package com.sydato.bindableadapter;

import android.support.v7.util.DiffUtil;

import java.util.List;

/**
 * A diffing callback, used by {@link DelegatingAdapter} to do
 * row differencing.
 */
public class DiffCallback<DATA> extends DiffUtil.Callback {

    private final BindableAdapter.DiffDelegate<DATA> diffDelegate;
    private final List<DATA> oldItems;
    private final List<DATA> newItems;

    public DiffCallback(BindableAdapter.DiffDelegate<DATA> diffDelegate, List<DATA> oldItems, List<DATA> newItems) {
        this.diffDelegate = diffDelegate;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Positions index straight into the two lists held by reference, so neither list may
        // change until the diff has been computed.
        return diffDelegate.areItemsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return diffDelegate.areContentsTheSame(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }
}
