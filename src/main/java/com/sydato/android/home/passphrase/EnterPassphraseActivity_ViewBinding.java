/*
 * Finds each view of EnterPassphraseActivity by id in a source view, assigns it to the matching
 * activity field, and wires the close and submit views to onCloseClicked and onSubmitClicked
 * through a debouncing click listener. unbind reverses this by nulling the fields and detaching
 * both listeners, and may run only once per binding.
 */
package com.sydato.android.home.passphrase;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentButton;

public class EnterPassphraseActivity_ViewBinding implements Unbinder {
  private EnterPassphraseActivity target;

  private View closeView;

  private View submitView;

  /**
   * Uses the window's decor view as the source, so it only finds views once the content view is
   * set.
   */
  public EnterPassphraseActivity_ViewBinding(EnterPassphraseActivity target) {
      this(target, target.getWindow().getDecorView());
  }

  public EnterPassphraseActivity_ViewBinding(final EnterPassphraseActivity target,
      View source) {
      this.target = target;

      View view;
      // Each required lookup throws when the id is missing or the view has the wrong type, naming
      // the field in the message.
      target.container = Utils.findRequiredViewAsType(source, R.id.activity_enter_passphrase, "field 'container'", NestedScrollView.class);
      view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClicked'");
      target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
      // Kept so unbind can remove the click listener from the same view.
      closeView = view;
      // The debouncing listener drops rapid repeat clicks before calling onCloseClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onCloseClicked();
          }
      });
      target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", FrameLayout.class);
      target.cardOverlay = Utils.findRequiredView(source, R.id.cardOverlay, "field 'cardOverlay'");
      view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
      target.submit = Utils.castView(view, R.id.submit, "field 'submit'", ComponentButton.class);
      submitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onSubmitClicked();
          }
      });
      target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
      target.passphrase = Utils.findRequiredViewAsType(source, R.id.passphrase, "field 'passphrase'", AppCompatEditText.class);
      target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
      target.fakeActionStrip = Utils.findRequiredViewAsType(source, R.id.fakeActionStrip, "field 'fakeActionStrip'", FakeHomeActionStripView.class);
  }

  @Override
  public void unbind() {
      EnterPassphraseActivity target = this.target;
      // Clearing target first makes a second unbind fail here instead of nulling fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.container = null;
      target.close = null;
      target.card = null;
      target.cardOverlay = null;
      target.submit = null;
      target.message = null;
      target.passphrase = null;
      target.loading = null;
      target.fakeActionStrip = null;

      closeView.setOnClickListener(null);
      closeView = null;
      submitView.setOnClickListener(null);
      submitView = null;
  }
}
