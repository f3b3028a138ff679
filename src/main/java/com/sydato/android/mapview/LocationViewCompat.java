/*
 * Frame that shows a location either in a Google map fragment or, when Play services are
 * unavailable, in an EmptyLocationView. initialize must run before setLocation, which forwards to
 * whichever view was chosen. The map fragment is looked up by id in the host activity's support
 * FragmentManager, so the context passed to initialize must be an AppCompatActivity. Map clicks
 * are passed to the listener given through setOnClickListener.
 */
package com.sydato.android.mapview;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.sydato.android.R;

public class LocationViewCompat extends FrameLayout implements GoogleMap.OnMapClickListener {
    private GoogleLocationFragment googleLocationView;
    private LocationView locationView;
    private OnClickListener clickListener;

    public LocationViewCompat(Context context) {
        super(context);
    }

    public LocationViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocation(double latitude, double longitude) {
        locationView.setLocation(latitude, longitude);
    }

    /**
     * These lifecycle hooks have empty bodies here, so calling them has no effect.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onDestroy() {}
    public void onResume() {}
    public void onPause() {}
    public void hideLocationViewCompat() {}

    public boolean isEmptyLocationView() {
        // True only after initialize has chosen the fallback view.
        return locationView != null && locationView instanceof EmptyLocationView;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is stored rather than handed to the superclass, so it fires on map clicks,
        // not on taps on the frame itself.
        clickListener = l;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (clickListener != null) {
            // The frame, not the map, is passed as the clicked view.
            clickListener.onClick(LocationViewCompat.this);
        }
    }

    public void initialize(Context context) {
        if (isGooglePlayServicesEnabled(context)) {
            // Casting the context fails with a ClassCastException if it is not an
            // AppCompatActivity.
            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            // The fragment must already exist under this id in the activity's layout.
            googleLocationView = (GoogleLocationFragment) fragmentManager.findFragmentById(R.id.googleLocationView);
            locationView = googleLocationView;
            googleLocationView.setOnMapClickListener(this);

        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {

        // With the fallback, the whole frame is hidden even though the empty view is added to it.
        setVisibility(GONE);

        EmptyLocationView emptyView = new EmptyLocationView(getContext());
        addView(emptyView);
        locationView = emptyView;
        googleLocationView = null;
    }

    private static boolean isGooglePlayServicesEnabled(Context context) {
        // Any exception thrown by the availability check is treated as the services being
        // unavailable.
        try {
            return (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS);
        } catch (Exception e) {
            return false;
        }
    }
}
