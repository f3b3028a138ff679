/*
 * Fragment that shows one location as a pin on a Google map held in a MapView it creates itself.
 * The map arrives asynchronously, so setLocation and setOnMapClickListener store their values and
 * also apply them at once when the map is already there; onMapReady applies whatever was stored.
 * Each fragment lifecycle call is forwarded to the MapView, which needs these calls to render, and
 * every forward first checks mapView for null.
 */
package com.sydato.android.mapview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A Google map with a pin on one location. It hosts a MapView and passes the fragment's lifecycle
 * on to it; the location and the click listener may be set before the map is ready.
 *
 * Without Google Play Services no map is made (mapView stays null): LocationViewCompat then hides
 * the map and shows its own empty view.
 */
public class GoogleLocationFragment extends Fragment implements LocationView, OnMapReadyCallback {

    /**
     * Camera zoom level used whenever the pin is shown.
     */
    private static final float ZOOM = 15f;

    private MapView mapView;
    private GoogleMap map;
    private LatLng location;
    private GoogleMap.OnMapClickListener onMapClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any result but SUCCESS gives an empty placeholder view and leaves mapView null.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) != ConnectionResult.SUCCESS) {
            return new View(getContext());
        }
        mapView = new MapView(getContext());
        // The MapView must receive onCreate, with the saved state, before the map is requested.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return mapView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Also applies a listener that was set before the map was ready.
        map.setOnMapClickListener(onMapClickListener);
        showLocation();
    }

    public void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
        onMapClickListener = listener;
        if (map != null) {
            map.setOnMapClickListener(listener);
        }
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        location = new LatLng(latitude, longitude);
        showLocation();
    }

    private void showLocation() {
        if (map != null && location != null) {
            // Clearing first keeps a single pin when the location changes; the camera then jumps
            // to the new point without animation.
            map.clear();
            map.addMarker(new MarkerOptions().position(location));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, ZOOM));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pause and stop are forwarded before the fragment's own calls, start and resume after
        // them, so the map runs only while the fragment is fully started.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) {
            // The MapView is destroyed along with the view, since onCreateView makes a new one
            // each time.
            mapView.onDestroy();
        }
        super.onDestroyView();
    }
}
