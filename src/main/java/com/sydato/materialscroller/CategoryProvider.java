/*
 * A callback the scroller uses to ask the adapter which label an item position belongs to.
 */
package com.sydato.materialscroller;

/**
 * Implemented by a RecyclerView adapter to give the {@link AlphabetScroller} bubble the category
 * (for example the first letter) of an item.
 */
public interface CategoryProvider {

    String getCategoryForPosition(int position);
}
