/*
 * Converts a downloaded guide's summary location into a HomeVenue, and a HomeVenue into the
 * display Venue. The two steps chain in GuideSummary.Location.toVenue; each step copies the name
 * and coordinates and returns null for null input.
 */
package com.sydato.android.home.util;

import android.text.TextUtils;

import com.sydato.android.home.model.Address;
import com.sydato.android.home.model.HomeVenue;
import com.sydato.android.model.GuideSummary;
import com.sydato.android.model.Venue;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between a downloaded guide's location, the API's venue and the venue shown on screen.
 * A null venue converts to null.
 */
public class VenueFactory {

    public static HomeVenue fromLocation(GuideSummary.Location location) {
        if (location == null) return null;

        HomeVenue venue = new HomeVenue();
        venue.setName(location.name);
        venue.setLatitude(location.latitude);
        venue.setLongitude(location.longitude);
        venue.setAddress(location.address);
        return venue;
    }

    /**
     * The display string is the address's non-empty parts, e.g. "Boston, MA".
     */
    public static Venue toUtilVenue(HomeVenue homeVenue) {
        if (homeVenue == null) return null;

        Venue venue = new Venue();
        venue.name = homeVenue.getName();
        venue.latitude = homeVenue.getLatitude();
        venue.longitude = homeVenue.getLongitude();
        Address address = homeVenue.getAddress();
        // Without an address, displayString stays null.
        if (address != null) {
            List<String> parts = new ArrayList<>();
            // An empty or null city or state is left out, so a single part gets no separator: city
            // "Boston" with no state gives "Boston".
            if (!TextUtils.isEmpty(address.getCity())) parts.add(address.getCity());
            if (!TextUtils.isEmpty(address.getState())) parts.add(address.getState());
            venue.displayString = TextUtils.join(", ", parts);
        }
        return venue;
    }
}
