/*
 * Draws a rounded rectangle filled with a repeating three-stop horizontal gradient that slides
 * sideways while an endless linear animator runs, giving a shimmer placeholder. setLoading starts,
 * resumes or pauses that animator, and the window attach and detach hooks pause it and restore the
 * remembered state. The path is rebuilt whenever the size changes, and once the view is laid out
 * the animator's play time is set from the view's screen position.
 */
package com.sydato.android.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.sydato.android.R;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.LayoutUtil;

public class LoadingView extends View {

    private static long DURATION = 2000;
    private Paint paint = new Paint();
    /**
     * Twice the screen width, so one gradient period is wider than any on-screen view and a single
     * band sweeps across.
     */
    private int gradientWidth = getResources().getDisplayMetrics().widthPixels * 2;
    private int gradientOffset = 0;

    private LinearGradient gradient;
    private int[] colors;
    private int width;
    private ValueAnimator animator;

    private float radius;
    private Path boundsPath;

    private boolean layoutRun = false;
    private boolean loading = false;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        boundsPath = new Path();
        // Corner radius is three times the base corner radius dimension.
        radius = 3 * context.getResources().getDimension(R.dimen.base_corner_radius);
        gradientWidth = getResources().getDisplayMetrics().widthPixels * 2;

        int baseColor = ContextCompat.getColor(context, R.color.app_bgd);
        int edgeColor = ColorUtil.lightenOrDarkenColorByAmount(baseColor, .1f, true);
        int highlightColor = ColorUtil.lightenOrDarkenColorByAmount(baseColor, .2f, true);

        width = DimensionUtil.dpToPx(context,140);
        colors = new int[] {edgeColor, highlightColor, edgeColor};

        paint = new Paint();
        paint.setAntiAlias(true);
        // With null positions the three colors are spaced evenly: edge at x 0, highlight at the
        // midpoint, edge at gradientWidth. REPEAT tiles that period, so any shift of a whole
        // period looks identical.
        gradient = new LinearGradient(0, 0, gradientWidth, 0, colors, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        setLayerType(View.LAYER_TYPE_HARDWARE, paint);

        animator = ObjectAnimator.ofFloat(
            0f,
            1f
        );
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Maps the 0..1 fraction onto one gradient period; on a 1080 px wide screen
                // (period 2160) a fraction of 0.25 gives an offset of 540 px.
                gradientOffset = (int) ((Float) valueAnimator.getAnimatedValue() * gradientWidth);
                invalidate();

            }
        });
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Restarting from 0 after reaching 1 is seamless because offsets 0 and gradientWidth show
        // the same tile of the repeating gradient.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        LayoutUtil.afterLayout(this, new LayoutUtil.LayoutListener() {
            @Override
            public void onLayout() {

                updateAnimationOffset();

            }
        });
    }

    /**
     * The flag is stored so that onAttachedToWindow can restore it. A paused animator is resumed
     * rather than restarted so the phase is kept, and start runs only if it has never started.
     */
    public void setLoading(boolean isVisible) {
        loading = isVisible;
        if (isVisible) {
            if (animator.isPaused()) {
                animator.resume();
            } else if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.pause();
        }
    }


    /**
     * The shimmer pauses while the view is off the window and goes on when it is back.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setLoading(loading);
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.pause();
        super.onDetachedFromWindow();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        // The path is built from getWidth and getHeight, so it must be rebuilt for the new size.
        updatePath();
        invalidate();

    }

    // Aligns the gradient phase with the view's horizontal position on screen
    private void updateAnimationOffset() {

        int[] locationOnScreen = new int[2];
        getLocationOnScreen(locationOnScreen);
        // Example: period 2160 and screen x 540 give (1620 / 2160) * 2000 = 1500 ms, which is
        // offset 1620. At that moment each pixel's shader coordinate equals its screen x minus the
        // period, so views at different positions share one continuous band.
        final long playTime = (long) (((float) (gradientWidth - locationOnScreen[0]) / gradientWidth) * DURATION);
        animator.setCurrentPlayTime(playTime);

    }

    @Override
    protected void onDraw(Canvas canvas) {


        canvas.save();
        // Shifting the canvas moves the shader by the offset, and the opposite path offset keeps
        // the shape itself in place.
        canvas.translate(gradientOffset, 0);
        boundsPath.offset(-gradientOffset, 0);
        canvas.drawPath(boundsPath, paint);
        // Undoes the shift so the stored path does not drift between frames.
        boundsPath.offset(gradientOffset, 0);
        canvas.restore();

    }

    /**
     * Traces the outline clockwise from the top edge, with a quadratic curve of the given radius
     * at each corner.
     */
    private void updatePath() {
        boundsPath.reset();
        boundsPath.moveTo(radius, 0);
        boundsPath.rLineTo(getWidth() - 2 * radius, 0);
        boundsPath.rQuadTo(radius, 0, radius, radius);
        boundsPath.rLineTo(0, getHeight() - 2 * radius);
        boundsPath.rQuadTo(0, radius, -radius, radius);
        boundsPath.rLineTo(-getWidth() + 2 * radius, 0);
        boundsPath.rQuadTo(-radius, 0, -radius, -radius);
        boundsPath.rLineTo(0, -getHeight() + 2 * radius);
        boundsPath.rQuadTo(0, -radius, radius, -radius);
        boundsPath.close();

    }
}
