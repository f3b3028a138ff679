/*
 * Lays out a placeholder card for the loading state: a header bar and a guide row stacked at the
 * top. When a resource flag is set, it also adds a thin gradient strip at the end edge. All
 * children are created once in the constructor with fixed dp sizes. setLoading forwards the same
 * flag to both placeholder views, and the gradient is not touched after creation.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.sydato.android.R;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.DimensionUtil;

public class CardLoadingView extends FrameLayout {

    private HeaderLoadingView headerLoadingView;
    private GuideLoadingView guideLoadingView;

    public CardLoadingView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);


        headerLoadingView = createHeaderLoadingView(context, attributeSet);
        guideLoadingView = createGuideLoadingView(context, attributeSet);

        addView(headerLoadingView);
        addView(guideLoadingView);

        // Added last so it draws over the guide row. Because the flag is a boolean resource, it
        // can differ per resource configuration.
        if (getResources().getBoolean(R.bool.app_home_show_guides_card_gradients)) {
            addView(createGradient(context, attributeSet));
        }
    }

    public void setLoading(boolean loading) {
        headerLoadingView.setLoading(loading);
        guideLoadingView.setLoading(loading);
    }


    private HeaderLoadingView createHeaderLoadingView(final Context context, final AttributeSet attributeSet) {
        HeaderLoadingView headerLoadingView = new HeaderLoadingView(context, attributeSet);

        // A 24 dp bar at the top, inset 16 dp on both sides.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(context, 24));
        params.gravity = Gravity.TOP;
        int sideMargin = DimensionUtil.dpToPx(context, 16);
        params.setMargins(sideMargin, 0, sideMargin, 0);

        headerLoadingView.setLayoutParams(params);

        return headerLoadingView;
    }

    private GuideLoadingView createGuideLoadingView(final Context context, final AttributeSet attributeSet) {
        GuideLoadingView guideLoadingView = new GuideLoadingView(context, attributeSet);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        // Starts 32 dp down, 8 dp below the 24 dp header. It has only a start margin, so the row
        // can run to the end edge under the gradient.
        params.topMargin = DimensionUtil.dpToPx(context, 32);
        params.setMarginStart(DimensionUtil.dpToPx(context, 16));

        guideLoadingView.setLayoutParams(params);

        return guideLoadingView;
    }
    private View createGradient(final Context context, final AttributeSet attributeSet) {
        View gradient = new View(context, attributeSet);

        final int layerBgdColor = ContextCompat.getColor(context, R.color.app_bgd);
        // The strip colour is the app background shifted by 0.03 through ColorUtil. The first stop
        // is that colour with alpha 0, so LEFT_RIGHT fades from transparent at the left to the
        // full colour at the right.
        final int layerBgdFullColor = ColorUtil.lightenOrDarkenColorByAmount(
                layerBgdColor,
                0.03f,
                true
        );
        final int[] gradientColors = {
                ColorUtil.applyAlpha(layerBgdFullColor, 0),
                layerBgdFullColor,
        };
        final GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                gradientColors
        );
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ViewCompat.setBackground(gradient, gradientDrawable);

        final int guideCardHeight = getResources().getDimensionPixelSize(R.dimen.app_home_guide_card_height);
        // The strip lines up with the guide row: same 32 dp top offset, 8 dp taller than a guide
        // card, 12 dp wide, with gravity END so it covers the trailing edge.
        final int gradientHeight = guideCardHeight + DimensionUtil.dpToPx(context, 8);
        final int gradientWidth = DimensionUtil.dpToPx(context, 12);
        LayoutParams gradientParams = new LayoutParams(
                gradientWidth,
                gradientHeight
        );
        gradientParams.topMargin = DimensionUtil.dpToPx(context, 32);
        gradientParams.gravity = Gravity.END;
        gradient.setLayoutParams(gradientParams);

        return gradient;
    }

}
