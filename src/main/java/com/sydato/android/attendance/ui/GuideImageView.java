/*
 * Clips the image to a rounded rectangle the size of the view, and sets equal padding on all
 * sides, so a framed icon sits inset inside the clip.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sydato.android.home.feed.view.ImageSetImageView;
import com.sydato.android.util.DimensionUtil;

/**
 * A guide's icon with rounded corners. A framed icon sits inset so the frame around it shows; a
 * raw icon fills the view.
 */
public class GuideImageView extends ImageSetImageView {

    private static final float CORNER_RADIUS = 2.5f;
    private static final float FRAME_INSET = 4f;

    public GuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once; a view that is already built keeps this radius.
        final float radius = DimensionUtil.dpToPx(context, CORNER_RADIUS);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Read from the view's current size each time the outline is asked for, so the
                // rounding follows a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would only shape the shadow; the image itself would keep square
        // corners.
        setClipToOutline(true);
    }

    public void setImageHasFrame(boolean hasFrame) {
        // The same inset on every side keeps the icon centered; false removes any padding set
        // earlier.
        int inset = hasFrame ? DimensionUtil.dpToPx(getContext(), FRAME_INSET) : 0;
        setPadding(inset, inset, inset, inset);
    }
}
