/*
 * Shows the home header image: in normal builds a logo chosen by API level, otherwise a circular
 * crop of the app icon. Only the circular variant is raised. Where SdkUtil reports elevation
 * support, it gets an oval outline and elevation during measure. Elsewhere, onDraw paints a
 * shadowed oval beneath the image, using the bounds that onMeasure stores in oval.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sydato.android.R;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.SdkUtil;

public class HomeHeaderImageView extends AppCompatImageView {

    /**
     * Bounds of the fallback shadow oval, refreshed on every measure.
     */
    private RectF oval = new RectF();
    private final Paint shadowPaint = new Paint();

    public HomeHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        shadowPaint.setAntiAlias(true);
        // The shadow has a 1dp blur and is offset 1dp left and 1dp down, in the shadow color.
        shadowPaint.setShadowLayer(
                DimensionUtil.dpToPx(context, 1f),
                DimensionUtil.dpToPx(context, -1f),
                DimensionUtil.dpToPx(context, 1f),
                ContextCompat.getColor(context, R.color.shadow)
        );

        if (isNormal()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setImageResource(R.drawable.ic_guidebook_logo);
            } else {
                setImageResource(R.drawable.img_logo_discovery);
            }
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_home_icon);
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            // setCircular clips the bitmap to a circle, matching the oval outline and the shadow.
            rounded.setCircular(true);

            setImageDrawable(rounded);
        }

        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is measured under the same
        // constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        oval.set(0, 0, getMeasuredWidth(), getMeasuredHeight());

        // The outline provider and elevation are set again on each measure pass.
        if (supportsElevation() && shouldElevate()) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (supportsElevation()) {
                        outline.setOval(0, 0, getWidth(), getHeight());
                    }
                }
            });

            ViewCompat.setElevation(this, getResources().getDimension(R.dimen.homeHeaderImageElevation));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!supportsElevation() && shouldElevate()) {
            // The shadowed oval is drawn first so the image drawn by super paints over it, leaving
            // only the offset shadow showing at the edges.
            canvas.drawOval(oval, shadowPaint);
        }

        super.onDraw(canvas);
    }

    private boolean supportsElevation() {
        return SdkUtil.supportsElevation();
    }

    private boolean shouldElevate() {
        return !isNormal();
    }

    private boolean isNormal() {
        return com.sydato.android.controller.Build.isNormal(getContext());
    }
}
