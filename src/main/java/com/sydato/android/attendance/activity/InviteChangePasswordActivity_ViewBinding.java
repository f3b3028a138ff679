/*
 * Binds InviteChangePasswordActivity's annotated fields to views found under a root view. It also
 * wires clicks on the back and action views to onBack and onCreateAccount. unbind reverses this
 * once, clearing the activity's fields and both click listeners; a second call throws
 * IllegalStateException.
 */
package com.sydato.android.attendance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentProgressIndeterminateOverlay;

public class InviteChangePasswordActivity_ViewBinding implements Unbinder {
  private InviteChangePasswordActivity target;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131296385;

  /**
   * Keeps the action view so unbind can remove its click listener.
   */
  private View view2131296268;

  public InviteChangePasswordActivity_ViewBinding(InviteChangePasswordActivity target) {
    // The window's decor view is the search root, and it contains the content set by
    // setContentView. Binding must therefore come after setContentView, as it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public InviteChangePasswordActivity_ViewBinding(final InviteChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.view = Utils.findRequiredView(source, R.id.activity_invite_change_password, "field 'view'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296385 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls onBack
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onCreateAccount'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", ComponentButton.class);
    view2131296268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAccount();
      }
    });
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.loadingOverlay, "field 'loadingOverlay'", ComponentProgressIndeterminateOverlay.class);
  }

  @Override
  public void unbind() {
    InviteChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.view = null;
    target.back = null;
    target.action = null;
    target.newPassword = null;
    target.firstName = null;
    target.lastName = null;
    target.loadingOverlay = null;

    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296268.setOnClickListener(null);
    view2131296268 = null;
  }
}
