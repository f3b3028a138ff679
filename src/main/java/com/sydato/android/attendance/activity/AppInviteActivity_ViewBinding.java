/*
 * Binds the invite view onto a GuideInviteActivity's subclass counterpart. The one-argument
 * constructor searches the window's decor view; unbind clears the field and the target, and may
 * run only once.
 */
package com.sydato.android.attendance.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.attendance.ui.AppInviteView;

/**
 * Binds the invite view onto an AppInviteActivity.
 */
public class AppInviteActivity_ViewBinding implements Unbinder {
  private AppInviteActivity target;

  public AppInviteActivity_ViewBinding(AppInviteActivity target) {
    // The decor view holds the whole window, so the id is found anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  public AppInviteActivity_ViewBinding(AppInviteActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or its view is not an AppInviteView.
    target.view = Utils.findRequiredViewAsType(source, R.id.inviteView, "field 'view'", AppInviteView.class);
  }

  @Override
  public void unbind() {
    AppInviteActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}
