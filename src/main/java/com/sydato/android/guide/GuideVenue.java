package com.sydato.android.guide;

/**
 * A place of a guide, with the coordinates its map shows.
 */
public class GuideVenue {

    Long id;
    Double latitude;
    Double longitude;

    public Long getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
