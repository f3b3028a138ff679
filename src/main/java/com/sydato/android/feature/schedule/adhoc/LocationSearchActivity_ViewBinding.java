/*
 * Binds the location search screen's views to fields of LocationSearchActivity and routes clicks
 * on the current-location row, the custom-location row, the remove button and the back button to
 * its handlers. It follows the same scheme as the ad-hoc event binding: required lookups throw on
 * a missing id or wrong type, each clicked view is also kept privately, and unbind clears the
 * fields, detaches every listener and throws if called twice.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentEmptyState;

public class LocationSearchActivity_ViewBinding implements Unbinder {
  private LocationSearchActivity target;

  /**
   * Views held only so unbind can clear their click listeners.
   */
  private View view2131296590;

  private View view2131297251;

  private View view2131296594;

  private View view2131296386;

  /**
   * Uses the decor view as the search root, so the content view must be set before this runs.
   */
  public LocationSearchActivity_ViewBinding(LocationSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationSearchActivity_ViewBinding(final LocationSearchActivity target, View source) {
    this.target = target;

    View view;
    // Stored as an untyped View and also given a debounced click listener, so a double tap calls
    // clickCurrentLocation once.
    view = Utils.findRequiredView(source, R.id.currentLocationContainer, "field 'currentLocationContainer' and method 'clickCurrentLocation'");
    target.currentLocationContainer = view;
    view2131296590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCurrentLocation();
      }
    });
    // Title and address reuse the ad-hoc event location ids, and the address id fills the field
    // named location, so the error text names location rather than the id.
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationTitle, "field 'locationTitle'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationAddress, "field 'location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.removeLocation, "field 'removeLocation' and method 'removeLocation'");
    target.removeLocation = view;
    view2131297251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeLocation();
      }
    });
    target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locationsRecyclerView, "field 'locationsRecyclerView'", RecyclerView.class);
    // The id and field names differ; a missing view is reported under the field name
    // loadingOverlay.
    target.loadingOverlay = Utils.findRequiredView(source, R.id.loadingOverlayLocationSearch, "field 'loadingOverlay'");
    view = Utils.findRequiredView(source, R.id.customLocationContainer, "field 'customLocationContainer' and method 'clickCustomLocation'");
    target.customLocationContainer = view;
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomLocation();
      }
    });
    target.customEventTitle = Utils.findRequiredViewAsType(source, R.id.adHocCustomEventTitle, "field 'customEventTitle'", TextView.class);
    // The empty-state component fills permissionView; the cast fails if this id holds another view
    // type.
    target.permissionView = Utils.findRequiredViewAsType(source, R.id.locationSearchEmptyState, "field 'permissionView'", ComponentEmptyState.class);
    // Click-only binding: the back button gets no field on the activity, and only the private
    // field keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'toolbarBackPressed'");
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    LocationSearchActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentLocationContainer = null;
    target.locationTitle = null;
    target.location = null;
    target.removeLocation = null;
    target.locationsRecyclerView = null;
    target.loadingOverlay = null;
    target.customLocationContainer = null;
    target.customEventTitle = null;
    target.permissionView = null;

    // The listeners capture target, so each is removed before its view reference is dropped.
    view2131296590.setOnClickListener(null);
    view2131296590 = null;
    view2131297251.setOnClickListener(null);
    view2131297251 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
  }
}
