/*
 * Links a LoginCard's login button to its login method, and unbind removes that link again;
 * ButterKnife.bind constructs one of these for the card.
 */
package com.sydato.android.home.feed.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;

public class LoginCard_ViewBinding implements Unbinder {
  private LoginCard target;

  private View loginButton;

  public LoginCard_ViewBinding(LoginCard target) {
    this(target, target);
  }

  public LoginCard_ViewBinding(final LoginCard target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks R.id.loginButton, and the message names the login method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.loginButton, "method 'login'");
    loginButton = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps runs login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
