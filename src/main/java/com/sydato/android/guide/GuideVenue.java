/*
 * Holds a venue's coordinates as boxed Doubles, so either one can be null and callers that unbox
 * them must check first.
 */
package com.sydato.android.guide;

/**
 * A place of a guide, with the coordinates its map shows.
 */
public class GuideVenue {

    Double latitude;
    Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
