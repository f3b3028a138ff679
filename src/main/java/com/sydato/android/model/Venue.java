/*
 * Plain display venue with a name, a display string and coordinates, in public fields that
 * VenueFactory sets directly.
 */
package com.sydato.android.model;

import android.text.TextUtils;

/**
 * A place ready for display, with the coordinates the details map shows.
 */
public class Venue {

    public String name;
    /**
     * Null when the venue was built from one with no address.
     */
    public String displayString;
    public double latitude;
    public double longitude;

    /**
     * The venue's name, or its display string (e.g. "Boston, MA") when it has no name.
     */
    public String getNameOrDisplayString() {
        return !TextUtils.isEmpty(name) ? name : displayString;
    }
}
