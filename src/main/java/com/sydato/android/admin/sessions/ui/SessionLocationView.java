/*
 * Binds its four children after inflation and keeps the chosen location only as the texts it
 * shows. A tap starts the location search on the host activity, seeded with the current name and
 * description; the choice comes back to that activity's onActivityResult under REQUEST_LOCATION.
 */
package com.sydato.android.admin.sessions.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.feature.schedule.adhoc.LocationSearchActivity;

/**
 * Location row of the session edit form: the location's name and description, clear to remove
 * it, and a tap to choose one on the location screen. The host activity gets the choice as the
 * result of REQUEST_LOCATION.
 */
public class SessionLocationView extends LinearLayout {

    /**
     * The request code the host activity must match when it handles the result.
     */
    public static final int REQUEST_LOCATION = 7;

    @BindView(R.id.clear) ImageView clear;
    @BindView(R.id.chevron) ImageView chevron;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.description) TextView description;

    public SessionLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only once inflation has finished, so binding must wait until here.
        ButterKnife.bind(this);
    }

    /**
     * Removes the location: the texts empty, and the chevron takes the clear icon's place.
     */
    public void clear() {
        name.setText(null);
        description.setText(null);
        clear.setVisibility(GONE);
        chevron.setVisibility(VISIBLE);
    }

    /**
     * The context must be an Activity. An empty name is passed as null, so the search screen gets
     * no query; the description goes as it is, empty or not.
     */
    public void onClick() {
        ((Activity) getContext()).startActivityForResult(LocationSearchActivity.createIntent(getContext(),
                name.length() > 0 ? name.getText().toString() : null, description.getText().toString()),
                REQUEST_LOCATION);
    }
}
