/*
 * Feed card for the categories, created with card type "categories" and its title string and icon.
 * Gson fills the list from the "categories" key. Equality and hash depend only on the list, so two
 * items with equal lists compare equal whatever HomeFeedItem holds.
 */
package com.sydato.android.home.feed.model;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.R;
import com.sydato.android.home.model.Category;

import java.util.List;
import java.util.Objects;

/**
 * The guide categories. Equal to another with equal categories.
 */
public class CategoriesItem extends HomeFeedItem {

    public static final String CARD_TYPE = "categories";

    @SerializedName("categories")
    private List<Category> categories;

    public CategoriesItem() {
        super(CARD_TYPE, R.string.CATEGORIES, R.drawable.ic_card_categories);
    }

    public List<Category> getCategories() {
        return categories;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CategoriesItem)) return false;
        // A null list is equal only to another null list.
        return Objects.equals(categories, ((CategoriesItem) o).categories);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(categories);
    }
}
