/*
 * Wires SessionListItemView to its layout: the constructor looks up four required text views by id
 * into the view's fields and makes a tap anywhere on the row call onClick, and unbind clears all
 * of these again.
 */
package com.sydato.android.admin.sessions.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;

public class SessionListItemView_ViewBinding implements Unbinder {
  private SessionListItemView target;

  private View viewSource;

  public SessionListItemView_ViewBinding(SessionListItemView target) {
    this(target, target);
  }

  /**
   * Every lookup is required, so the layout must contain each id with a matching view type.
   */
  public SessionListItemView_ViewBinding(final SessionListItemView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.unpublishedUpdates = Utils.findRequiredViewAsType(source, R.id.unpublishedUpdates, "field 'unpublishedUpdates'", TextView.class);
    viewSource = source;
    // The debouncing listener ignores rapid repeat taps, so one tap opens one editor.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SessionListItemView target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.startTime = null;
    target.endTime = null;
    target.unpublishedUpdates = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
