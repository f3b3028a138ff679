/*
 * A blank view whose setLocation does nothing, for use where no map can be shown.
 */
package com.sydato.android.mapview;

import android.content.Context;
import android.view.View;

/**
 * Stands in for the map when Google Play Services is unavailable; it shows no location.
 */
public class EmptyLocationView extends View implements LocationView {

    public EmptyLocationView(Context context) {
        super(context);
    }

    /**
     * The coordinates are ignored.
     */
    @Override
    public void setLocation(double latitude, double longitude) {
    }
}
