/*
 * Picks the most recent cached position among enabled location providers, without requesting fresh
 * fixes. The constructor looks up the system LocationManager once, and getLastKnownLocation checks
 * fine-location permission before comparing fix times across providers.
 */
package com.sydato.android.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Reads the device's last known position from Android's LocationManager.
 */
public class LocationTracker {

    private final Activity activity;
    private final LocationManager locationManager;

    public LocationTracker(Activity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The newest fix of the enabled providers, or null without location permission or any fix.
     */
    public Location getLastKnownLocation() {
        // Returns early because LocationManager throws a SecurityException when queried without
        // location permission.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // The strict comparison keeps the earlier-listed fix on ties; for example, gps at time
            // 1000 and network at 1500 yields the network fix.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
