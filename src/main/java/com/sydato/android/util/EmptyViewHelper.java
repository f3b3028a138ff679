package com.sydato.android.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows an empty view while a list's adapter has no items. Attached, it follows the adapter's
 * changes; detached, the empty view stays hidden (e.g. while the list loads).
 */
public class EmptyViewHelper {

    private final RecyclerView recyclerView;
    private final View emptyView;
    private RecyclerView.Adapter adapter;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    public EmptyViewHelper(RecyclerView recyclerView, View emptyView) {
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    /**
     * Follows the list's current adapter.
     */
    public void attach() {
        detach();
        adapter = recyclerView.getAdapter();
        adapter.registerAdapterDataObserver(observer);
        update();
    }

    public void detach() {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
            adapter = null;
        }
        emptyView.setVisibility(View.GONE);
    }

    private void update() {
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
