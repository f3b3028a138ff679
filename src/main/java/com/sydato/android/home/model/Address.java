/*
 * Value object for a venue's city and state, read from JSON. It compares field by field, and its
 * hash is built from the same two fields.
 */
package com.sydato.android.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Where a venue is. Either part may be empty.
 */
public class Address {

    @SerializedName("city")
    private String city;

    @SerializedName("state")
    private String state;

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof accepts subclasses, and Objects.equals treats two null parts as equal.
        if (!(o instanceof Address)) return false;
        Address other = (Address) o;
        return Objects.equals(city, other.city) && Objects.equals(state, other.state);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal addresses hash alike.
        return Objects.hash(city, state);
    }
}
