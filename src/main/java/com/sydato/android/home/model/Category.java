/*
 * Value object for a category's id and name, read from JSON and compared field by field.
 */
package com.sydato.android.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A guide category of the home feed. Compared by value, so category lists diff by content.
 */
public class Category {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Category)) return false;
        Category other = (Category) o;
        // Both the id and the name must match; two categories with one id but different names are
        // not equal.
        return id == other.id && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
