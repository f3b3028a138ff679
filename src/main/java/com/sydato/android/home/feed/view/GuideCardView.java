/*
 * Card form of GuideView. Besides the shared fields, it binds the cover image, overlay and pill.
 * bindObject lets GuideView fill the common parts, then loads the cover. updatePill shows or hides
 * the single pill label.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.home.model.HomeGuide;

/**
 * Card-style guide item of the home feed: the cover above the icon, title and date, with the
 * INVITE ONLY or PREVIEW pill on the cover.
 */
public class GuideCardView extends GuideView {

    CoverImageView coverImage;
    View coverOverlay;
    TextView pill;

    public GuideCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every card gives GuideView the download method "root".
        setDownloadMethod("root");
    }

    @Override
    public void bindObject(HomeGuide data) {
        super.bindObject(data);
        // super runs first so that GuideView has the guide in place before the cover is set.
        coverImage.setImageSet(data.getCover());
    }

    public void onClick() {
        // Opens the guide through GuideView's presentDetailsView.
        presentDetailsView();
    }

    @Override
    protected void updatePill() {
        if (shouldShowPill()) {
            // Invite-only takes precedence over preview, as in the rows.
            pill.setText(guide.isInviteOnly() ? R.string.INVITE_ONLY : R.string.PREVIEW);
            pill.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the pill takes no space when hidden.
            pill.setVisibility(GONE);
        }
    }
}
