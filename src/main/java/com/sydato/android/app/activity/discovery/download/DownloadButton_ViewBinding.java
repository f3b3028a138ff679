/*
 * ButterKnife binding for DownloadButton. The constructor looks up the button and progress bar,
 * casts them into the target's fields, and wires the button's clicks to download() through a
 * debouncing listener. unbind reverses all of this and may run only once.
 */
package com.sydato.android.app.activity.discovery.download;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;

public class DownloadButton_ViewBinding implements Unbinder {
  private DownloadButton target;

  private View downloadButtonView;

  public DownloadButton_ViewBinding(DownloadButton target) {
    this(target, target);
  }

  public DownloadButton_ViewBinding(final DownloadButton target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.downloadButton, "field 'downloadButton' and method 'download'");
    target.downloadButton = Utils.castView(view, R.id.downloadButton, "field 'downloadButton'", AppCompatButton.class);
    downloadButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so download() cannot run twice in a
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.download();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.downloadProgressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DownloadButton target = this.target;
    // A second unbind fails fast, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadButton = null;
    target.progressBar = null;

    // The click listener is removed from the kept view reference so that the view no longer calls
    // back into the target.
    downloadButtonView.setOnClickListener(null);
    downloadButtonView = null;
  }
}
