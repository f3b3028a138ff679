/*
 * A single-method contract through which BindingViewHolder hands each item to its view.
 */
package com.sydato.bindableadapter;

/**
 * Implemented by the item views of {@link BindableAdapter} and {@link DelegatingAdapter}:
 * fills the view with one data object.
 *
 * @param <DATA> data type shown by the view
 */
public interface ViewBinder<DATA> {

    void bindObject(DATA data);
}
