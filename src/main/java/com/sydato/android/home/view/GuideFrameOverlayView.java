/*
 * Draws a rounded frame for guide images: a filled rounded rectangle in the layer background
 * colour and, optionally, a 1 dp keyline outline. All geometry lives in the overridden invalidate.
 * It recomputes the outer, outline and inset image rectangles and an even-odd ring path from the
 * current size. onMeasure and an after-layout hook both call it so the shapes match the final
 * size, and onDraw only paints from the stored rectangles.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.LayoutUtil;

public class GuideFrameOverlayView extends View {

    /**
     * Corner radii in pixels: 2.5 dp for the inset image area, 4 dp for the outer edge, 3.75 dp
     * for the outline.
     */
    private float radiusInside, radiusOutside, radiusOutline;
    private float[] innerRadii, outerRadii;
    private Paint paint, outlinePaint;
    private RectF bounds = new RectF(), outlineBounds = new RectF(), imageBounds = new RectF();
    private Path clipPath = new Path();

    private static final float RADIUS_INSIDE = 2.5f;
    private static final float RADIUS_OUTSIDE = 4.0f;
    private static final float RADIUS_OUTLINE = 3.75f;

    /**
     * Inset of the image rectangle from each edge, in dp; the pixel value used for drawing lives
     * in margin.
     */
    private static final float MARGIN    = 2.0f;

    private float margin;

    private float strokeWidth;
    private boolean shouldDrawOutline = true;

    public GuideFrameOverlayView(Context context, AttributeSet attributes) {
        super(context, attributes);
        this.paint = new Paint();
        this.paint.setColor(ContextCompat.getColor(context, R.color.layer_bgd));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);

        strokeWidth = DimensionUtil.dpToPx(context, 1.0f);

        this.outlinePaint = new Paint();
        this.outlinePaint.setColor(ContextCompat.getColor(context, R.color.layer_keyline));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(strokeWidth);
        this.outlinePaint.setAntiAlias(true);

        this.clipPath.setFillType(Path.FillType.EVEN_ODD);

        radiusInside = DimensionUtil.dpToPx(context, RADIUS_INSIDE);
        radiusOutside = DimensionUtil.dpToPx(context, RADIUS_OUTSIDE);

        // Path.addRoundRect takes eight values, an x and a y radius for each of the four corners;
        // all of them are equal here.
        innerRadii = new float[] {radiusInside, radiusInside, radiusInside, radiusInside, radiusInside, radiusInside, radiusInside, radiusInside};
        outerRadii = new float[] {radiusOutside, radiusOutside, radiusOutside, radiusOutside, radiusOutside, radiusOutside, radiusOutside, radiusOutside};
        radiusOutline = DimensionUtil.dpToPx(context, RADIUS_OUTLINE);

        margin = DimensionUtil.dpToPx(context, MARGIN);

        LayoutUtil.afterLayout(this, new LayoutUtil.LayoutListener() {
            @Override
            public void onLayout() {
                invalidate();
            }
        });
    }

    public void setDrawOutline(boolean drawOutline) {
        // margin moves by strokeWidth only when the flag actually flips, so repeated calls with
        // the same value leave it alone. For example, at density 2 with margin 4 px and stroke 2
        // px, turning the outline off gives 2 px and turning it back on gives 4 px. Nothing is
        // recomputed here; the new margin applies on the next invalidate.
        boolean changed = drawOutline != shouldDrawOutline;
        shouldDrawOutline = drawOutline;
        if (changed) {
            if (drawOutline) {
                margin += strokeWidth;
            } else {
                margin -= strokeWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // getWidth and getHeight are 0 before layout, so this must run again once sized, hence the
        // calls from onMeasure and the constructor's after-layout listener.
        bounds.set(0, 0, getWidth(), getHeight());
        if (shouldDrawOutline) {
            // A stroke is centred on its path, so insetting by half the stroke width keeps the
            // whole line inside the view; for example, a 2 px stroke is inset 1 px.
            outlineBounds.set(strokeWidth / 2f, strokeWidth / 2f, getWidth() - strokeWidth / 2f, getHeight() - strokeWidth / 2f);
        } else {
            outlineBounds.set(0, 0, getWidth(), getHeight());
        }
        imageBounds.set(margin, margin, getWidth() - margin, getHeight() - margin);

        // With EVEN_ODD fill, the area covered by both rectangles counts as outside, so the path
        // is the ring between the outer edge and the image rectangle.
        clipPath.reset();
        clipPath.addRoundRect(bounds, outerRadii, Path.Direction.CW);
        clipPath.addRoundRect(imageBounds, innerRadii, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRoundRect(bounds, radiusOutside, radiusOutside, paint);
        if (shouldDrawOutline) {
            canvas.drawRoundRect(outlineBounds, radiusOutline, radiusOutline, outlinePaint);
        }
    }

}
