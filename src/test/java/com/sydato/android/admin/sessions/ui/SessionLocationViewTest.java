/*
 * Drives SessionLocationView inside a bare activity. Tapping the location row must start
 * LocationSearchActivity for a result, carrying the shown name. The clear button must empty both
 * text fields and hide itself while the chevron shows.
 */
package com.sydato.android.admin.sessions.ui;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.feature.schedule.adhoc.LocationSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionLocationViewTest {

    @Test
    public void tapChoosesALocationOnTheLocationScreenAndClearRemovesIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(R.layout.admin_session_location_view);
        // The view is found as the location row's parent, and its package-visible fields are read
        // directly.
        SessionLocationView view = (SessionLocationView) host.findViewById(R.id.location).getParent();
        view.name.setText("Riverfront Park");
        view.description.setText("Chicago, IL");

        host.findViewById(R.id.location).performClick();
        // Takes the activity that the host last started for a result, which is the search the tap
        // launched.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SessionLocationView.REQUEST_LOCATION, started.requestCode);
        assertEquals(LocationSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Riverfront Park", started.intent.getStringExtra(LocationSearchActivity.EXTRA_LOCATION_NAME));

        // ButterKnife takes one click per main-loop turn.
        ShadowLooper.idleMainLooper();
        view.clear.performClick();
        // Drains the looper again so the clear click's work has run before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("", view.name.getText().toString());
        assertEquals("", view.description.getText().toString());
        assertEquals(View.GONE, view.clear.getVisibility());
        assertEquals(View.VISIBLE, view.chevron.getVisibility());
    }
}
