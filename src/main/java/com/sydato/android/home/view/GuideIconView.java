/*
 * Stacks a GuideFrameOverlayView under a center-cropped GuideImageView inside a frame, and keeps
 * both children in step with this view's elevation. On Lollipop and later the constructor gives
 * the whole view a rounded-rectangle outline and copies its elevation to both children.
 * setElevation later repeats the elevation-dependent part: a flat view gets the overlay's outline
 * drawn and a 3dp image inset, while a raised view gets no outline and a 2dp inset. setGuide
 * chooses which image set to show and whether the image draws its own frame, and visibility
 * changes are pushed down to both children.
 */
package com.sydato.android.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sydato.android.attendance.ui.GuideImageView;
import com.sydato.android.model.ImageSet;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.Guide;

public class GuideIconView extends FrameLayout {

    private GuideImageView guideImageView;
    private GuideFrameOverlayView guideFrameOverlayView;

    public GuideIconView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        guideImageView = new GuideImageView(context, attrs);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Starting inset of 2dp on each side; on Lollipop and later updateImageParams replaces it
        // once the elevation is known.
        int margin = DimensionUtil.dpToPx(context, 2f);

        params.gravity = Gravity.CENTER;
        params.setMargins(margin, margin, margin, margin);

        guideImageView.setLayoutParams(params);
        guideImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image starts with no elevation of its own; on Lollipop the block below sets it to
        // this view's elevation.
        ViewCompat.setElevation(guideImageView, 0);

        guideFrameOverlayView = new GuideFrameOverlayView(context, attrs);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        frameParams.gravity = Gravity.CENTER;
        guideFrameOverlayView.setLayoutParams(frameParams);

        // The overlay is added first, so the image, added second, draws on top of it.
        addView(guideFrameOverlayView);
        addView(guideImageView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is recomputed from the current size each time it is queried, so
                    // the elevation shadow keeps 4dp rounded corners after any resize.
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), DimensionUtil.dpToPx(context, 4f));
                }
            });

            guideImageView.setElevation(getElevation());
            guideFrameOverlayView.setElevation(getElevation());
            guideFrameOverlayView.setDrawOutline(getElevation() == 0);
            updateImageParams(getElevation() == 0);
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // setElevation can run before the constructor has assigned the children, because the
        // fields are set only after super returns. The null check skips the child updates in that
        // case, and the constructor then applies them itself.
        if (guideFrameOverlayView != null) {
            guideFrameOverlayView.setDrawOutline(elevation == 0);
            updateImageParams(elevation == 0);
        }
    }

    public void setGuide(Guide guide) {
        ImageSet iconImageSet;
        // A non-empty raw icon path wins and is shown without a frame; otherwise iconPath is used
        // and the image draws its frame. Example: an empty raw path with iconPath set gives the
        // image set for iconPath, with hasFrame true.
        if (!TextUtils.isEmpty(guide.getSummary().iconRawPath)) {
            iconImageSet = guide.getBundle().getImageSet(guide.getSummary().iconRawPath);
            setImageHasFrame(false);
        } else {
            iconImageSet = guide.getBundle().getImageSet(guide.getSummary().iconPath);
            setImageHasFrame(true);
        }

        setImageSet(iconImageSet);
    }

    public void setImageSet(ImageSet iconImageSet) {
        guideImageView.setImageSet(iconImageSet);
    }

    public void setUrl(String url) {
        guideImageView.setUrl(url);
    }

    public void setImageHasFrame(boolean hasFrame) {
        guideImageView.setImageHasFrame(hasFrame);
    }

    private void updateImageParams(boolean withoutElevation) {
        FrameLayout.LayoutParams params = (LayoutParams) guideImageView.getLayoutParams();
        // Zero elevation gets a 3dp inset and any other elevation gets 2dp. The params are set
        // again so that the new margins take effect in the next layout.
        int margin = DimensionUtil.dpToPx(getContext(), withoutElevation ? 3f : 2f);
        params.setMargins(margin, margin, margin, margin);
        guideImageView.setLayoutParams(params);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        guideImageView.setVisibility(visibility);
        guideFrameOverlayView.setVisibility(visibility);
    }

}
