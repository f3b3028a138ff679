/*
 * Generated binder for GuideRowView. After the GuideView binder fills the shared fields, it finds
 * the required guide view. It forwards debounced taps to onClick and long presses to onLongClick,
 * whose return value decides whether the press is consumed. unbind detaches both listeners before
 * handing over to the parent binder, and throws if called twice.
 */
package com.sydato.android.home.feed.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;

public class GuideRowView_ViewBinding extends GuideView_ViewBinding {
  private GuideRowView target;

  private View guideView;

  public GuideRowView_ViewBinding(GuideRowView target) {
    this(target, target);
  }

  public GuideRowView_ViewBinding(final GuideRowView target, View source) {
    super(target, source);

    this.target = target;

    guideView =
      Utils.findRequiredView(source, R.id.guide, "method 'onClick' and method 'onLongClick'");
    guideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    guideView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuideRowView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    guideView.setOnClickListener(null);
    guideView.setOnLongClickListener(null);
    guideView = null;

    super.unbind();
  }
}
