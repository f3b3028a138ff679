/*
 * Keeps the item list for an adapter with several view types and maps each item, by its exact
 * runtime class, to one registered BindingDelegate. A host adapter supplies the RecyclerView
 * change notifications and optional diffing, and each mutating method changes the list first and
 * then tells the host which range changed. Delegates must be registered before any item of their
 * class is added. The layout resource of each delegate doubles as the view type, so a view type
 * can be mapped back to its delegate when a view holder is created.
 */
package com.sydato.bindableadapter;

import com.sydato.bindableadapter.exception.DelegateAlreadyRegisteredException;
import com.sydato.bindableadapter.exception.DelegateDataTypeConflictException;
import com.sydato.bindableadapter.exception.DelegateLayoutResourceConflictException;
import com.sydato.bindableadapter.exception.DelegateNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegateManager<DATA> {

    /**
     * Used by register to reject the same delegate instance being registered twice, since
     * BindingDelegate as shown inherits equals from Object.
     */
    private final List<BindingDelegate> delegates = new ArrayList<>();
    /**
     * Keyed by data class. Lookups use the item's exact class, so an instance of a subclass of a
     * registered class is not found here.
     */
    private final Map<Class, BindingDelegate> delegatesByClass = new HashMap<>();
    /**
     * Keyed by layout resource, which is the value getItemViewType returns, so each layout may
     * belong to only one delegate.
     */
    private final Map<Integer, BindingDelegate> delegatesByLayout = new HashMap<>();

    private final List<DATA> items = new ArrayList<>();
    private final ManagerHost<DATA> host;

    public DelegateManager(ManagerHost<DATA> host){
        this.host = host;
    }

    /**
     * Register a new delegate with the adapter
     * @param delegate The {@link BindingDelegate} instance to register
     * @see #addItem(Object)
     * @see #addItems(List)
     */
    public void register(BindingDelegate delegate) {
        // All three checks run before any collection changes, so a rejected delegate leaves the
        // manager as it was.
        if (delegates.contains(delegate)) {
            throw new DelegateAlreadyRegisteredException(delegate.getDataClass().getName(), delegate.getViewClass().getName());
        }
        if (delegatesByClass.containsKey(delegate.getDataClass())) {
            throw new DelegateDataTypeConflictException(delegate.getDataClass().getName());
        }
        if (delegatesByLayout.containsKey(delegate.getLayoutResource())) {
            throw new DelegateLayoutResourceConflictException(delegate.getLayoutResource());
        }

        delegates.add(delegate);
        delegatesByClass.put(delegate.getDataClass(), delegate);
        delegatesByLayout.put(delegate.getLayoutResource(), delegate);
    }

    public int getItemViewType(int position) {
        // The layout resource is the view type: an item whose class maps to a delegate with layout
        // L yields L, and getDelegateForLayout later turns L back into that delegate.
        return delegatesByClass.get(items.get(position).getClass()).getLayoutResource();
    }

    public BindingDelegate getDelegateForLayout(int layoutResource){
        return delegatesByLayout.get(layoutResource);
    }

    public BindingDelegate getDelegateForPosition(int position) {
        return delegatesByClass.get(items.get(position).getClass());
    }

    public DATA getItem(int position) {
        return items.get(position);
    }

    public int getItemCount() {
        return items.size();
    }

    public void addItem(DATA item) {
        addValidated(item);
        host.notifyItemInserted(getItemCount() - 1);
    }

    public void addItems(DATA... newItems) {
        // Checked first, so a batch with an unregistered class adds nothing.
        for (DATA item : newItems) {
            checkRegistered(item);
        }
        for (DATA item : newItems) {
            addValidated(item);
        }
        // After appending, the new block starts at the size minus the batch length. For example, 3
        // old items plus 2 new gives size 5 and a range starting at 3 with count 2. An empty batch
        // notifies a range with count zero.
        host.notifyItemRangeInserted(items.size() - newItems.length, newItems.length);
    }

    public void addItems(List<DATA> newItems) {
        for (DATA item : newItems) {
            checkRegistered(item);
        }
        for (DATA item : newItems) {
            addValidated(item);
        }
        host.notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
    }

    public void setItems(List<DATA> newItems) {
        //Checking if all the delegates are registered
        for (DATA item : newItems) {
            checkRegistered(item);
        }

        //Updating the data set
        if (host.hasDiffDelegate()) {
            // The diff is computed against the current list before it is replaced, because the
            // callback reads this same list object.
            host.calculateDiff(items, newItems);

            items.clear();
            items.addAll(newItems);

        } else {
            items.clear();
            items.addAll(newItems);

            host.notifyDataSetChanged();
        }
    }

    public void removeItem(DATA item) {
        int index = items.indexOf(item);

        // indexOf and remove(Object) both match by equals on the first occurrence, so with
        // duplicates only the first one goes, and the reported index is its position.
        if(index > -1) {
            items.remove(item);
            host.notifyItemRemoved(index);
        }
    }

    public void clear() {
        // The size is read before clearing. On an empty list the notified range has count zero.
        int itemsRemoved = getItemCount();
        items.clear();
        host.notifyItemRangeRemoved(0, itemsRemoved);
    }

    /**
     * For addItem this is the only registration check. The batch methods call it only after
     * checkRegistered has passed for every item.
     */
    private void addValidated(DATA item) {
        if (!delegatesByClass.containsKey(item.getClass())) {
            throw new DelegateNotFoundException(item.getClass().getName());
        }
        items.add(item);
    }

    private void checkRegistered(DATA item) {
        if (!delegatesByClass.containsKey(item.getClass())) {
            throw new DelegateNotFoundException(item.getClass().getName());
        }
    }


    /**
     * Implemented by the adapter. calculateDiff is called only when hasDiffDelegate returns true.
     */
    public interface ManagerHost<DATA> {
        void notifyItemInserted(int position);
        void notifyItemRemoved(int position);
        void notifyDataSetChanged();
        void notifyItemRangeInserted(int fromPosition, int itemCount);
        void notifyItemRangeRemoved(int positionStart, int itemCount);
        void calculateDiff(List<DATA> oldItems, List<DATA> newItems);
        boolean hasDiffDelegate();
    }
}
