/*
 * Generated binder that connects a GuideCardView to its inflated layout. The superclass binder
 * fills the shared GuideView fields first. This one then finds the cover image, overlay and pill,
 * and sends taps and long presses on the guide view to the card's own handlers. unbind may run
 * only once: it clears the card's fields and listeners, then lets the parent binder clear its own.
 */
package com.sydato.android.home.feed.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;

public class GuideCardView_ViewBinding extends GuideView_ViewBinding {
  private GuideCardView target;

  private View guideView;

  public GuideCardView_ViewBinding(GuideCardView target) {
    this(target, target);
  }

  public GuideCardView_ViewBinding(final GuideCardView target, View source) {
    super(target, source);

    this.target = target;

    // The findRequired helpers fail with an error that names the quoted field when the layout
    // lacks the id, so dropping one of these ids breaks binding instead of leaving a null.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.coverImage, "field 'coverImage'", CoverImageView.class);
    target.coverOverlay = Utils.findRequiredView(source, R.id.coverOverlay, "field 'coverOverlay'");
    target.pill = Utils.findRequiredViewAsType(source, R.id.pill, "field 'pill'", TextView.class);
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
    GuideCardView target = this.target;
    // A second unbind call ends here, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.coverImage = null;
    target.coverOverlay = null;
    target.pill = null;

    guideView.setOnClickListener(null);
    guideView.setOnLongClickListener(null);
    guideView = null;

    super.unbind();
  }
}
