/*
 * Wires SessionLocationView to its layout: it fills clear, chevron, name and description from
 * required child views, routes taps on the clear icon to clear(), and routes taps on the location
 * view to onClick(). unbind reverses this by removing both click listeners and nulling the fields,
 * and it may run only once.
 */
package com.sydato.android.admin.sessions.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;

public class SessionLocationView_ViewBinding implements Unbinder {
  private SessionLocationView target;

  private View clearView;

  private View locationView;

  public SessionLocationView_ViewBinding(SessionLocationView target) {
    this(target, target);
  }

  public SessionLocationView_ViewBinding(final SessionLocationView target, View source) {
    this.target = target;

    View view;
    // The clear view serves as both a field and a click source, so it is fetched untyped first,
    // cast for the field, and kept so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'clear'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
    target.chevron = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'chevron'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The location view has a click handler but no field, so only its reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.location, "method 'onClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SessionLocationView target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clear = null;
    target.chevron = null;
    target.name = null;
    target.description = null;

    clearView.setOnClickListener(null);
    clearView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
