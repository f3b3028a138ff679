package com.github.iojjj.rcbs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.LineBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the rounded-corners background span library (RoundedCornersBackgroundSpan and its
 * TextPartsBuilder), which no registry serves, under the names GuideRowView calls. The span draws a
 * rounded rectangle of one colour behind its part of the text on each line it covers.
 */
public class RoundedCornersBackgroundSpan implements LineBackgroundSpan {

    private final int backgroundColor;
    private final float textPadding;
    private final float cornerRadius;
    private final RectF rect = new RectF();

    RoundedCornersBackgroundSpan(int backgroundColor, float textPadding, float cornerRadius) {
        this.backgroundColor = backgroundColor;
        this.textPadding = textPadding;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        Spanned spanned = (Spanned) text;
        int partStart = Math.max(start, spanned.getSpanStart(this));
        int partEnd = Math.min(end, spanned.getSpanEnd(this));
        if (partStart >= partEnd) {
            return;
        }
        // Measured from the line's start, so the text is taken as start-aligned.
        float x = left + paint.measureText(text, start, partStart);
        rect.set(x - textPadding, top, x + paint.measureText(text, partStart, partEnd) + textPadding, bottom);
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(color);
    }

    /**
     * Joins text parts, with the separator between each two, into one Spannable; a part given a
     * colour gets the rounded background.
     */
    public static class TextPartsBuilder {

        private final Context context;
        private final List<CharSequence> parts = new ArrayList<>();
        private final List<Integer> colors = new ArrayList<>();
        private float cornerRadius;
        private float textPadding;
        private CharSequence separator;

        public TextPartsBuilder(Context context) {
            this.context = context;
        }

        /** The corner radius, from a dimension resource. */
        public TextPartsBuilder setCornersRadiusRes(int cornerRadiusRes) {
            cornerRadius = context.getResources().getDimension(cornerRadiusRes);
            return this;
        }

        /** Space, in pixels, between a part's text and the edge of its background. */
        public TextPartsBuilder setTextPadding(float textPadding) {
            this.textPadding = textPadding;
            return this;
        }

        /** A part without a background. */
        public TextPartsBuilder addTextPart(CharSequence part) {
            parts.add(part);
            colors.add(null);
            return this;
        }

        /** A part on a rounded background of the given colour. */
        public TextPartsBuilder addTextPart(CharSequence part, int backgroundColor) {
            parts.add(part);
            colors.add(backgroundColor);
            return this;
        }

        /** The text put between two parts. */
        public TextPartsBuilder setSeparator(CharSequence separator) {
            this.separator = separator;
            return this;
        }

        /** Builds the text; each part keeps its own spans. */
        public Spannable build() {
            SpannableStringBuilder text = new SpannableStringBuilder();
            for (int i = 0; i < parts.size(); i++) {
                if (i > 0 && separator != null) {
                    text.append(separator);
                }
                int start = text.length();
                text.append(parts.get(i));
                if (colors.get(i) != null) {
                    text.setSpan(new RoundedCornersBackgroundSpan(colors.get(i), textPadding, cornerRadius), start, text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return text;
        }
    }
}
