/*
 * Value object for a guide's venue: name, coordinates and optional address, read from JSON or set
 * locally. It compares and hashes on all four fields.
 */
package com.sydato.android.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The venue of a HomeGuide, as the API sends it. VenueFactory converts it to and from the other
 * venue types.
 */
public class HomeVenue {

    @SerializedName("name")
    private String name;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    /**
     * May be null.
     */
    @SerializedName("address")
    private Address address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeVenue)) return false;
        HomeVenue other = (HomeVenue) o;
        // Coordinates compare exactly with ==, so any change in a coordinate makes it a different
        // venue. A null address on both sides counts as equal.
        return latitude == other.latitude && longitude == other.longitude
                && Objects.equals(name, other.name) && Objects.equals(address, other.address);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares.
        return Objects.hash(name, latitude, longitude, address);
    }
}
