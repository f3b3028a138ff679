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

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Address)) return false;
        Address other = (Address) o;
        return Objects.equals(city, other.city) && Objects.equals(state, other.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(city, state);
    }
}
