/*
 * Lets the user choose an event location and returns it through setResult. There are three
 * choices: the last known device position as formatted coordinates, a geocoder match for the typed
 * query, or the query text alone. Each keystroke trims the query into the custom row and starts a
 * lookup of up to ten places. On Android 13 and newer the lookup is asynchronous; before that it
 * runs on a worker thread. Either way the results reach the adapter on the main thread. Every
 * choice ends in chooseLocation or removeLocation, which set RESULT_OK and finish.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.sydato.android.R;
import com.sydato.android.component.ComponentEmptyState;
import com.sydato.android.util.LocationTracker;
import com.sydato.bindableadapter.BindableAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chooses the location of an ad hoc event: the device's current location, a place the platform's
 * geocoder finds for the typed text, or the typed text itself. The choice goes back to the caller
 * as the result: EXTRA_LOCATION_NAME and EXTRA_LOCATION_ADDRESS, both absent when the location was
 * removed.
 */
public class LocationSearchActivity extends AppCompatActivity {

    /**
     * Keys used both for the result and for the input extras that createIntent passes in.
     */
    public static final String EXTRA_LOCATION_NAME = "location_name";
    public static final String EXTRA_LOCATION_ADDRESS = "location_address";

    /**
     * onRequestPermissionsResult does not check this code, because this is the only permission
     * request this class makes.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Upper limit on the number of geocoder matches asked for per query.
     */
    private static final int MAX_PLACES = 10;

    /**
     * Set by ButterKnife.bind in onCreate, which must run before any of these is used.
     */
    View currentLocationContainer;
    TextView locationTitle;
    TextView location;
    View removeLocation;
    RecyclerView locationsRecyclerView;
    View loadingOverlay;
    View customLocationContainer;
    TextView customEventTitle;
    ComponentEmptyState permissionView;

    /**
     * Used from the main thread on Android 13 and newer, and from a worker thread before that.
     */
    Geocoder geocoder;

    /**
     * Search field whose watcher updates the custom row and starts the place lookup.
     */
    private EditText query;
    private LocationTracker locationTracker;
    /**
     * Holds the places from the most recent lookup that has finished.
     */
    private BindableAdapter<Address, LocationItemView> places;

    /** The intent for choosing a location, showing the current one (name null for none). */
    public static Intent createIntent(Context context, String name, String address) {
        // A null name hides the current-location rows in onCreate, and the address is shown
        // exactly as passed.
        return new Intent(context, LocationSearchActivity.class)
                .putExtra(EXTRA_LOCATION_NAME, name)
                .putExtra(EXTRA_LOCATION_ADDRESS, address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_search);
        // Binds the view fields before any code below uses them.
        ButterKnife.bind(this);
        locationTracker = new LocationTracker(this);
        geocoder = new Geocoder(this);
        // Hidden here, not in the layout: its texts take the layout's attributes, visibility too.
        permissionView.setVisibility(View.GONE);
        places = new BindableAdapter<>(R.layout.location_search_item);
        locationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        locationsRecyclerView.setAdapter(places);

        // Only the name decides whether the current choice and its remove button show, so an
        // address passed without a name stays hidden.
        int chosen = getIntent().getStringExtra(EXTRA_LOCATION_NAME) == null ? View.GONE : View.VISIBLE;
        locationTitle.setText(getIntent().getStringExtra(EXTRA_LOCATION_NAME));
        location.setText(getIntent().getStringExtra(EXTRA_LOCATION_ADDRESS));
        locationTitle.setVisibility(chosen);
        location.setVisibility(chosen);
        removeLocation.setVisibility(chosen);

        // The custom location row offers the typed text once there is some, above the places found
        // for it.
        query = findViewById(R.id.locationSearchQuery);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text goes into the custom row first, so the visibility check and the
                // lookup both read the trimmed value. For example, typing only spaces hides the
                // row and clears the list instead of geocoding blanks.
                customEventTitle.setText(s.toString().trim());
                customLocationContainer.setVisibility(TextUtils.isEmpty(customEventTitle.getText()) ? View.GONE : View.VISIBLE);
                findPlaces(customEventTitle.getText().toString());
            }
        });
    }

    /**
     * Empty text clears the list at once and never asks the geocoder. Each non-empty call starts
     * its own lookup, and the list shows whichever answer arrives last.
     */
    private void findPlaces(final String text) {
        if (text.isEmpty()) {
            places.setItems(new ArrayList<Address>());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The listener is not guaranteed to run on the main thread, so its result goes through
            // showPlaces.
            geocoder.getFromLocationName(text, MAX_PLACES, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    showPlaces(addresses);
                }
            });
        } else {
            // Before Android 13 the geocoder only answers blocking, so it is asked off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocking call on this worker thread; the result is posted back through
                        // showPlaces.
                        showPlaces(geocoder.getFromLocationName(text, MAX_PLACES));
                    } catch (IOException e) {
                        // A failed lookup is only logged, which leaves the previous list on
                        // screen.
                        Crashlytics.logException(e);
                    }
                }
            }).start();
        }
    }

    /**
     * Adapter updates must happen on the main thread, so both lookup paths hand their list to this
     * method.
     */
    private void showPlaces(final List<Address> addresses) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                places.setItems(addresses);
            }
        });
    }

    /**
     * Without permission it only requests it and returns; onRequestPermissionsResult calls this
     * method again once permission is granted.
     */
    void clickCurrentLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        // A null fix is reported with a toast and leaves the screen open.
        Location current = locationTracker.getLastKnownLocation();
        if (current == null) {
            Toast.makeText(this, R.string.location_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uses five decimals in Locale.US, so the separator is always a dot. For example, latitude
        // 52.37 and longitude 4.9 become "52.37000, 4.90000".
        chooseLocation(getString(R.string.current_location),
                String.format(Locale.US, "%.5f, %.5f", current.getLatitude(), current.getLongitude()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array counts as a denial, so the permission view is shown.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        permissionView.setVisibility(granted ? View.GONE : View.VISIBLE);
        if (granted) {
            clickCurrentLocation();
        }
    }

    void clickCustomLocation() {
        // The typed text becomes the name, with a null address.
        chooseLocation(customEventTitle.getText().toString(), null);
    }

    void removeLocation() {
        // An intent with no extras gives the caller a null name and a null address, which marks
        // the location as removed.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    void toolbarBackPressed() {
        // Finishes without calling setResult, so the caller receives the activity's default
        // cancelled result.
        finish();
    }

    /**
     * Every choice ends here. The address is null for a custom location.
     */
    void chooseLocation(String name, String address) {
        setResult(Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA_LOCATION_NAME, name)
                .putExtra(EXTRA_LOCATION_ADDRESS, address));
        finish();
    }
}
