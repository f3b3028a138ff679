/*
 * Binds the invite view and its card onto a GuideInviteActivity, searching the window's decor view
 * when given no root. unbind clears both fields and the target, and may run only once.
 */
package com.sydato.android.attendance.activity;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.attendance.ui.GuideInviteView;

/**
 * Binds the invite view and its card onto a GuideInviteActivity.
 */
public class GuideInviteActivity_ViewBinding implements Unbinder {
  private GuideInviteActivity target;

  public GuideInviteActivity_ViewBinding(GuideInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideInviteActivity_ViewBinding(GuideInviteActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or its view has the wrong type, naming the field in the
    // message.
    target.view = Utils.findRequiredViewAsType(source, R.id.inviteView, "field 'view'", GuideInviteView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.inviteCard, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    GuideInviteActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    // Both fields are cleared, so the activity keeps no views after unbinding.
    target.cardView = null;
  }
}
