/*
 * Butter Knife binding for GuideView. The constructor finds six required child views in source by
 * id and assigns them to the target's fields. unbind clears them, and may be called only once per
 * binding.
 */
package com.sydato.android.home.feed.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.home.view.CheckmarkView;
import com.sydato.android.home.view.GuideIconView;
import com.sydato.android.ui.view.ProgressBarCompat;

/**
 * Binds the fields every guide item shares. The row and card bindings extend it and add their own
 * views and clicks.
 */
public class GuideView_ViewBinding implements Unbinder {
  private GuideView target;

  public GuideView_ViewBinding(GuideView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type.
    // The quoted field names appear in that error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.subtitleIcon = Utils.findRequiredViewAsType(source, R.id.subtitleIcon, "field 'subtitleIcon'", ImageView.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.downloadProgress, "field 'downloadProgress'", ProgressBarCompat.class);
    target.checkmarkView = Utils.findRequiredViewAsType(source, R.id.checkmarkView, "field 'checkmarkView'", CheckmarkView.class);
    target.guideIcon = Utils.findRequiredViewAsType(source, R.id.guideIcon, "field 'guideIcon'", GuideIconView.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken so the field can be cleared before the target's views are nulled.
    GuideView target = this.target;
    if (target == null) {
      // A second unbind lands here, because the first one left target null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the target's references to these views.
    target.title = null;
    target.subtitle = null;
    target.subtitleIcon = null;
    target.downloadProgress = null;
    target.checkmarkView = null;
    target.guideIcon = null;
  }
}
