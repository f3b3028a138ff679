/*
 * A compound view that pairs a download button with a progress bar for a guide and hands every
 * decision to a DownloadButtonPresenter created in the constructor. While the view is attached to
 * a window, the presenter is registered on the default EventBus, so progress and size events only
 * reach it between attach and detach. A click first flips the label and the progress bar's
 * visibility from the presenter's current download state, then lets the presenter act. The
 * presenter later pushes progress fractions and the downloaded label back through the public
 * setters.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydato.android.R;
import com.sydato.android.guide.GuideVenue;

import de.greenrobot.event.EventBus;

public class DownloadButton extends RelativeLayout {

    @BindView(R.id.downloadButton)
    AppCompatButton downloadButton;

    @BindView(R.id.downloadProgressBar)
    ProgressBar progressBar;

    private DownloadButtonPresenter presenter;

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // The presenter is skipped in the layout editor preview because its constructor casts
            // the context to DownloadDetailsContext and the activity, which a preview context
            // cannot satisfy.
            this.presenter = new DownloadButtonPresenter(this);
        }
    }

    public void update() {
        presenter.viewUpdate();
    }

    public void setDownloadedText() {
        downloadButton.setText(getContext().getString(R.string.VIEW_GUIDE));
    }

    public void setVenue(GuideVenue venue) {
        presenter.setVenue(venue);
    }

    /**
     * Progress arrives as a fraction and is scaled to percent with truncation, e.g. 0.378 becomes
     * 37; on API 24 and later the bar animates to the new value.
     */
    public void setProgress(float progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress((int) (progress * 100), true);
        } else {
            progressBar.setProgress((int) (progress * 100));
        }
    }

    @OnClick(R.id.downloadButton)
    public void download() {
        // Both choices read the state before handleDownloadAction runs: while a download is in
        // flight the click cancels, so the label returns to DOWNLOAD and the bar hides; otherwise
        // the label becomes CANCEL and the bar shows.
        downloadButton.setText(getContext().getString(presenter.isDownloading() ? R.string.DOWNLOAD : R.string.CANCEL));
        progressBar.setVisibility(presenter.isDownloading() ? GONE : VISIBLE);
        presenter.handleDownloadAction();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The bound fields stay null until this call, so it must come before the progress bar is
        // touched below.
        ButterKnife.bind(this);

        progressBar.setVisibility(GONE);
        progressBar.setProgress(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Registration lets the presenter's onEventMainThread handlers receive
            // GuideSaveProgress and GuideSizeReceived; it is undone in onDetachedFromWindow, which
            // must stay paired with this call.
            EventBus.getDefault().register(presenter);
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(presenter);
        super.onDetachedFromWindow();
    }
}
