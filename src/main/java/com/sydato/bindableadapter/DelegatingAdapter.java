package com.sydato.bindableadapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView Adapter implementation that uses a delegate system allowing multiple {@link BindingDelegate}s to handle
 * multiple data types & layouts at the same time.
 *
 * @param <DATA> The type that is saved in the Adapter
 */
public class DelegatingAdapter<DATA> extends RecyclerView.Adapter implements DelegateManager.ManagerHost<DATA> {

    /**
     * The manager owns the items and the delegate lookups. This adapter is its host and receives
     * its notify and diff calls.
     */
    private final DelegateManager<DATA> manager = new DelegateManager<>(this);

    private BindableAdapter.DiffDelegate<DATA> diffDelegate;

    /**
     * Empty constructor, used to provide you an option to save your Delegates using a Map or something similar.
     */
    public DelegatingAdapter() {
        super();
    }

    /**
     * VarArgs Constructor, allowing users to directly register the delegates they provide the Adapter in a singular line.
     *
     * @param delegates list of BindingDelegates
     */
    public DelegatingAdapter(BindingDelegate... delegates) {
        super();
        // Each delegate goes through the manager's checks, so a duplicate delegate, data class or
        // layout throws from this constructor.
        for(BindingDelegate delegate : delegates){
            registerDelegate(delegate);
        }
    }

    /**
     * Used to register a {@link BindingDelegate} with {@link DelegateManager}
     * @param delegate The {@link BindingDelegate}
     */
    public void registerDelegate(BindingDelegate delegate) {
        manager.register(delegate);
    }

    /**
     * Optionally specify a {@link BindableAdapter.DiffDelegate} in order to calculate row differences when using {@link #setItems(List)}.
     *
     * @param diffDelegate The {@link BindableAdapter.DiffDelegate}
     */
    public void setDiffDelegate(BindableAdapter.DiffDelegate<DATA> diffDelegate) {
        this.diffDelegate = diffDelegate;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the delegate's layout resource id, which lets onCreateViewHolder find
        // the delegate again from viewType.
        return manager.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return manager.getDelegateForLayout(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The delegate is picked by the item's runtime class. It matches the holder created for
        // the same layout id.
        manager.getDelegateForPosition(position).bindViewHolder((BindingViewHolder) holder, manager.getItem(position));
    }

    @Override
    public int getItemCount() {
        return manager.getItemCount();
    }

    /**
     * Add a single item to the Adapter. This method will call {@link RecyclerView.Adapter#notifyItemInserted(int)}.
     *
     * @param item item of type DATA
     */
    public void addItem(DATA item) {
        manager.addItem(item);
    }

    /**
     * Add multiple items to the Adapter. This method will call {@link RecyclerView.Adapter#notifyItemRangeInserted(int, int)}.
     * @param items multiple/var arg items
     */
    public void addItems(DATA... items) {
        manager.addItems(items);
    }

    /**
     * Add a List of items to multiple to the Adapter. This method will call {@link RecyclerView.Adapter#notifyItemRangeInserted(int, int)}.
     * @param items A list of items to add
     */
    public void addItems(List<DATA> items) {
        manager.addItems(items);
    }

    /**
     * Set the Adapter with an entirely new collection of items.
     *
     * <p>
     * If you have your {@link BindableAdapter.DiffDelegate} set, {@link DiffUtil} will
     * be used to compute the underlying differences in the data.
     * </p>
     *
     * <p>
     * If you have not set your DiffDelegate, the entire
     * dataset will be cleared and re-added. (Breaking any current animations)
     * </p>
     *
     * @param items The list of items to be set.
     */
    public void setItems(List<DATA> items) {
        manager.setItems(items);
    }

    /**
     * Removes an item from the whole list. This method will call {@link RecyclerView.Adapter#notifyItemRemoved(int)}.
     *
     * @param item The item to be removed
     */
    public void removeItem(DATA item) {
        manager.removeItem(item);
    }

    /**
     * Removes all objects from the RecyclerView. This method will call {@link RecyclerView.Adapter#notifyItemRangeRemoved(int, int)}.
     */
    public void clear() {
        manager.clear();
    }

    @Override
    public void calculateDiff(List<DATA> oldItems, List<DATA> newItems) {
        // Runs synchronously while oldItems still holds the manager's previous contents. The
        // manager clears and refills that same list only after this returns.
        DiffUtil.calculateDiff(new DiffCallback<>(diffDelegate, oldItems, newItems))
                .dispatchUpdatesTo(this);
    }

    @Override
    public boolean hasDiffDelegate() {
        // DelegateManager.setItems uses this to choose between diffing and a full data set change.
        return diffDelegate != null;
    }
}
