package com.sydato.android.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.Venue;

/**
 * Opens places in the device's maps app.
 */
public class GoogleMapsUtil {

    /**
     * Shows the guide's venue, pinned and named; a guide without a venue has nothing to show.
     */
    public static void startNativeMap(Activity activity, GuideDetails details) {
        Venue venue = details.getVenue();
        if (venue == null) {
            return;
        }
        String position = venue.latitude + "," + venue.longitude;
        Uri uri = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(venue.getNameOrDisplayString()) + ")");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
