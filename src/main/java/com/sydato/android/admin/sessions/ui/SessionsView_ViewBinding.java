/*
 * Binds SessionsView's six child views by id into its fields without any click handlers, and
 * unbind nulls them all after checking that it has not already run.
 */
package com.sydato.android.admin.sessions.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.admin.notifications.ui.ComponentSearchView;
import com.sydato.android.component.ComponentEmptyState;

public class SessionsView_ViewBinding implements Unbinder {
  private SessionsView target;

  public SessionsView_ViewBinding(SessionsView target) {
    this(target, target);
  }

  /**
   * Every lookup is required, so a layout missing any of these ids, or holding one with the wrong
   * type, fails here instead of at first use.
   */
  public SessionsView_ViewBinding(SessionsView target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", ScheduleRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", ComponentEmptyState.class);
    // loadingOverlay is looked up as a plain View, so any view type with this id is accepted.
    target.loadingOverlay = Utils.findRequiredView(source, R.id.loadingOverlay, "field 'loadingOverlay'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.sessionViewToolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", ComponentSearchView.class);
  }

  @Override
  public void unbind() {
    SessionsView target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.loadingOverlay = null;
    target.toolbar = null;
    target.searchView = null;
  }
}
