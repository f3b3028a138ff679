package com.sydato.bindableadapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic {@link RecyclerView.Adapter} that takes a List of objects and a custom view implementing
 * {@link ViewBinder}.
 * This class provides a simple way to generically map data (e.g. your Object model) to an
 * underlying view hierarchy via a {@link RecyclerView} without boilerplate code.
 *
 * <p>
 *     In order to use it, you must create a custom View which extends {@link View} and specifies the
 *     types of two generic parameters, {@link DATA} and {@link VIEW}.
 *     The {@link DATA} object represents an instance of the object that represents the view. So if
 *     you were trying to find a movie in a list of movies and wanted to create
 *     a BindableAdapter to fill a RecyclerView with that type of object,
 *     you should specify your {@link VIEW} as {@code MovieItem}.
 *     <b>{@code MovieItem} must implement {@link ViewBinder} with
 *     a parameter type of Movie</b>.
 * <p>
 *     Your custom class implementing {@link ViewBinder} will have a
 *     {@code bindObject(Object)} method,
 *     which takes in a {@link DATA} object and populates your view with it.
 *
 * <p>
 *     You must provide a layoutId which has the same type as your {@link VIEW}.
 * </p>
 *
 * You can respond to adding, removing and updating the data in the adapter by using the
 * following {@link RecyclerView.Adapter} methods:
 *
 * {@link #notifyItemInserted(int)},
 * {@link #notifyItemRangeInserted(int, int)},
 * {@link #notifyItemRemoved(int)},
 * {@link #notifyItemRangeChanged(int, int)},
 * {@link #notifyItemRangeRemoved(int, int)} .
 *
 * @param <DATA>
 * @param <VIEW>
 * @see ViewBinder
 * @see RecyclerView.Adapter
 */
public class BindableAdapter<DATA, VIEW extends View & ViewBinder<DATA>> extends RecyclerView.Adapter {

    /**
     * Every position maps to this list. setItems assigns the caller's list here, so after that
     * call the adapter works on that list object itself, and getItems returns it.
     */
    protected List<DATA> dataset = new ArrayList<>();
    private int itemLayout;
    private List<EmptyStateListener> emptyStateListeners = new ArrayList<>();
    private DiffDelegate<DATA> diffDelegate;

    @SuppressWarnings("CanBeFinal")
    private RecyclerView.AdapterDataObserver dataSetObserver = new RecyclerView.AdapterDataObserver() {
        // Recomputed from the item count on every count-changing notification; the initial true is
        // only a placeholder until the first one.
        boolean empty = true;

        // Only full changes, removals and insertions are handled here. Changed or moved ranges
        // cannot alter the count.
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        // Listeners are called on every count-changing event, not only when emptiness flips, so
        // they can receive the same value several times in a row.
        private void updateEmptyState() {
            empty = getItemCount() == 0;
            for (EmptyStateListener listener : emptyStateListeners) {
                listener.onEmptyStateChanged(empty);
            }
        }
    };

    /**
     * Optionally specify a {@link DiffDelegate} in order to calculate row differences when using {@link #setItems(List)}.
     *
     * @param diffDelegate The {@link DiffDelegate}
     */
    public void setDiffDelegate(DiffDelegate<DATA> diffDelegate) {
        this.diffDelegate = diffDelegate;
    }

    /**
     * Adapter constructor which used a generic template binding view.
     *
     * You must provide a layoutId which has the same type as your {@link VIEW}.
     *
     * @param layoutId                  itemLayout resource
     */
    public BindableAdapter(int layoutId) {
        super();
        itemLayout = layoutId;
        // Registered at construction so the empty-state observer sees every notification this
        // adapter sends, including the first insert.
        registerAdapterDataObserver(dataSetObserver);
    }

    /**
     * Adds a listener to if the adapter is empty or not.
     *
     * Useful for handling cases where you want a layout to change based on if data is present or not.
     *
     * @param listener The object to notify when the state changes
     */
    public void addEmptyStateListener(EmptyStateListener listener) {
        emptyStateListeners.add(listener);
        // A new listener gets the current state right away, so it does not have to wait for the
        // next data change.
        listener.onEmptyStateChanged(getItemCount() == 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view;
            final Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(itemLayout, parent, false);
            return new BindingViewHolder<>(view);
        } catch(ClassCastException exception) {
            throw new RuntimeException("The layout specified in the constructor must be of the same type as the View specified in the template!");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BindingViewHolder)holder).bindObject(dataset.get(position));
        ((BindingViewHolder)holder).setPosition(position);
    }

    @Override
    public int getItemCount() {
        return dataset.size();
    }

    /**
     * Get all the data
     * @return data
     */
    public List<DATA> getItems() {
        // This is the live backing list. Changing it directly sends no notifications, so the
        // RecyclerView and empty-state listeners will not see the change.
        return dataset;
    }

    /**
     * Get the item at the given index.
     *
     * @param index
     * @return
     */
    public DATA getItemAt(int index) {
        return dataset.get(index);
    }

    /**
     * Add a single item to the Set. This method will call {@link RecyclerView.Adapter#notifyItemInserted(int)}.
     * @param item
     */
    public void addItem(DATA item) {
        dataset.add(item);
        // The new item is last, so its position is the new count minus one: with 3 items before
        // the add, it is position 3.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Add a list of items to the Set. This method will call {@link RecyclerView.Adapter#notifyItemRangeInserted(int, int)}.
     * @param items
     */
    public void addItems(final List<DATA> items) {
        // Captured before addAll so it is the first new position: 5 existing plus 2 added notifies
        // range (5, 2).
        int start = dataset.size();

        dataset.addAll(items);

        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Set the Adapter data entirely.
     *
     * <p>
     * The differences between the current and the new data are computed with {@link DiffUtil},
     * using the {@link DiffDelegate} if one is set and {@link Object#equals(Object)} otherwise.
     * </p>
     *
     * <p>
     * Passing null removes all items from the Adapter.
     * </p>
     *
     * @param items The list of items to be set.
     */
    public void setItems(final List<DATA> items) {
        // The diff callback reads dataset, so the diff must be computed while dataset still holds
        // the old list. The swap must then happen before dispatch, because dispatch leads to
        // rebinding and empty-state checks that read the new list.
        if (items != null) {
            DiffUtil.DiffResult diffResult =
                    DiffUtil.calculateDiff(new DiffUtil.Callback() {
                        @Override
                        public int getOldListSize() {
                            return dataset.size();
                        }

                        @Override
                        public int getNewListSize() {
                            return items.size();
                        }

                        @Override
                        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                            if (diffDelegate != null) {
                                return diffDelegate.areItemsTheSame(dataset.get(oldItemPosition), items.get(newItemPosition));
                            } else {
                                // Without a delegate, equals decides both identity and content.
                                // Equal items never get a change notification, and unequal ones
                                // show up as a remove plus an insert. Old items must be non-null,
                                // since equals is called on them.
                                return dataset.get(oldItemPosition).equals(items.get(newItemPosition));
                            }
                        }

                        @Override
                        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                            if (diffDelegate != null) {
                                return diffDelegate.areContentsTheSame(dataset.get(oldItemPosition), items.get(newItemPosition));
                            } else {
                                return dataset.get(oldItemPosition).equals(items.get(newItemPosition));
                            }
                        }
                    });

            dataset = items;
            diffResult.dispatchUpdatesTo(this);
        } else {
            // Passing null empties the adapter: 4 old items give notifyItemRangeRemoved(0, 4).
            int oldSize = dataset.size();
            dataset = new ArrayList<>();
            notifyItemRangeRemoved(0, oldSize);
        }
    }

    /**
     * Removes an item from the whole list. This method will call {@link RecyclerView.Adapter#notifyItemRemoved(int)}.
     *
     * @param item The item to be removed
     */
    public void removeItem(DATA item) {
        // The index is taken before removal. remove(Object) drops the first equal element, the
        // same one indexOf found. An absent item gives -1 and a false remove, so nothing is
        // notified.
        int index = dataset.indexOf(item);

        if (dataset.remove(item)) {
            notifyItemRemoved(index);
        }
    }

    /**
     * Removes an item at the specified index from the whole list. This method will call {@link RecyclerView.Adapter#notifyItemRemoved(int)}.
     *
     * @param index The index of the item to be removed.
     */
    public void removeItemAt(int index) {
        // An out-of-range index throws from the list before any notification is sent.
        dataset.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Remove a list of items from the RecyclerView. This method will call {@link RecyclerView.Adapter#notifyItemRemoved(int)}.
     * @param items
     */
    public void removeItems(List<DATA> items) {
        // Each item is removed and notified on its own, so later positions shift after every
        // removal.
        for (DATA item : items) {
            removeItem(item);
        }
    }

    /**
     * Removes all objects from the RecyclerView. This method will call {@link RecyclerView.Adapter#notifyDataSetChanged()}.
     */
    public void clear() {
        dataset.clear();
        // A full data set change reaches the observer through onChanged, so empty-state listeners
        // still hear about it.
        notifyDataSetChanged();
    }

    /**
     * Interface for notifying a BindableAdapter that the Status of its Adapter has changed.
     *
     * This can be useful for letting the UI know to change its views in response to the adapters state.
     *
     *   @see #addEmptyStateListener(EmptyStateListener)
     */
    public interface EmptyStateListener {
        void onEmptyStateChanged(boolean empty);
    }

    /**
     * Interface used for optional differ callbacks.
     * @param <DATA> data type
     */
    public interface DiffDelegate<DATA> {
        boolean areItemsTheSame(DATA oldItem, DATA newItem);
        boolean areContentsTheSame(DATA oldItem, DATA newItem);
    }

}
