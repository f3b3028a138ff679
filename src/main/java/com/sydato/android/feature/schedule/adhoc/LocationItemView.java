/*
 * Row view that the adapter binds to one geocoder Address. It shows the feature name and the first
 * address line. A tap sends those same two values to the hosting LocationSearchActivity's
 * chooseLocation, which ends that screen with them as its result. The child views are looked up
 * once after inflation, so bindObject needs onFinishInflate to have run first.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.content.Context;
import android.location.Address;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.bindableadapter.ViewBinder;

/**
 * Row of a place that the geocoder found on the location search screen: its name and its address.
 * A tap chooses the place.
 */
public class LocationItemView extends LinearLayout implements ViewBinder<Address>, View.OnClickListener {

    private TextView name;
    private TextView address;
    /**
     * Kept so that a tap reports the place this row is bound to now, even after the view has been
     * recycled and bound again.
     */
    private Address place;

    public LocationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        name = findViewById(R.id.locationItemName);
        address = findViewById(R.id.locationItemAddress);
        setOnClickListener(this);
    }

    @Override
    public void bindObject(Address place) {
        this.place = place;
        name.setText(place.getFeatureName());
        address.setText(place.getAddressLine(0));
    }

    @Override
    public void onClick(View v) {
        ((LocationSearchActivity) getContext()).chooseLocation(place.getFeatureName(), place.getAddressLine(0));
    }
}
