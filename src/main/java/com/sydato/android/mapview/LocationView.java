/*
 * Shared contract for showing a point by its latitude and longitude.
 */
package com.sydato.android.mapview;

/**
 * Something that shows a location: the Google map, or the empty view used without one.
 */
public interface LocationView {

    void setLocation(double latitude, double longitude);
}
