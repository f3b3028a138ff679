package com.sydato.bindableadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydato.bindableadapter.exception.LayoutWrongTypeException;

/**
 * Provides a view holder for specific data,
 * also provides information allowing the {@link DelegateManager} to find this delegate.
 *
 * @param <DATA> data type
 * @param <VIEW> view binder type
 *
 * @see DelegateManager
 */
public class BindingDelegate<DATA, VIEW extends View & ViewBinder<DATA>> {

    /**
     * DelegateManager looks delegates up by this data class and by the layout resource, so both
     * must be unique among registered delegates.
     */
    private Class<DATA> dataClass;
    private Class<VIEW> viewClass;
    private int layoutResource;

    public BindingDelegate(Class<DATA> dataClass, Class<VIEW> viewClass, int layoutResource) {
        this.dataClass = dataClass;
        this.viewClass = viewClass;
        this.layoutResource = layoutResource;
    }

    /**
     * Create a new ViewHolder using this delegates layout resource and view class.
     *
     * Will throw a {@link LayoutWrongTypeException} if the inflated view is not an instance of the {@link VIEW} class specified in the constructor.
     *
     * @param parent The parent view group we will be inflating the resource into.
     * @return A new ViewHolder (wrapping a {@link VIEW}) used in this delegate.
     * @see VIEW
     */
    public BindingViewHolder<DATA, VIEW> createViewHolder(ViewGroup parent) {
        final Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(layoutResource, parent, false);

        // The inflated root is checked against the view class here. A mismatch fails early with
        // the layout name, the expected class and the actual class, instead of a cast error later
        // during binding.
        if(viewClass.isInstance(view)) {
            return new BindingViewHolder<>(view);
        } else {
            throw new LayoutWrongTypeException(parent.getResources().getResourceName(layoutResource), viewClass.getName(), view.getClass().getName());
        }
    }

    public void bindViewHolder(BindingViewHolder<DATA, VIEW> viewHolder, DATA item) {
        viewHolder.bindObject(item);
    }

    public Class<VIEW> getViewClass() {
        return viewClass;
    }

    public Class<DATA> getDataClass() {
        return dataClass;
    }

    public int getLayoutResource() {
        return layoutResource;
    }
}
