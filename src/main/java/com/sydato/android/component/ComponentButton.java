/*
 * A text view drawn as a button whose background, border, ripple, text and compound-drawable
 * colours each have a normal and a selected variant. The constructor reads these from XML
 * attributes, with resource or white defaults, and then calls refresh. setSelected calls refresh
 * again so the matching variant is shown. The setters only store values; the view shows them after
 * the next refresh or setSelected call.
 */
package com.sydato.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.sydato.android.R;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.DrawableUtil;
import com.sydato.android.util.RippleUtil;

public class ComponentButton extends AppCompatTextView {

    /**
     * Each normal/selected pair is chosen by isSelected() when refresh runs; changing a field
     * alone does not repaint.
     */
    protected int color;
    protected int colorSelected;
    protected int textColor;
    protected int textColorSelected;
    protected int drawableColor;
    protected int drawableColorSelected;
    protected int borderColor;
    protected int borderColorSelected;
    protected int rippleColor;
    protected int rippleColorSelected;

    protected int borderWidth;
    protected float cornerRadius;
    /**
     * Passed to RippleUtil with the background; it is not applied through View.setAlpha here.
     */
    protected float alpha;

    public ComponentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing defStyleAttr lets a theme style supply these attributes, with no default style
        // resource.
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.ComponentButton, defStyleAttr, 0);

        try {
            this.color = types.getColor(R.styleable.ComponentButton_buttonColor, getContext().getResources().getColor(R.color.button_primary_bgd));
            this.colorSelected = types.getColor(R.styleable.ComponentButton_buttonColorSelected, getContext().getResources().getColor(R.color.button_secondary_bgd));

            // When buttonUseContrastText is true, text and drawable colours ignore their
            // attributes. They become black on a bright normal background and white otherwise, and
            // the same colour is used for the selected state.
            if(types.getBoolean(R.styleable.ComponentButton_buttonUseContrastText, false)) {
                int contrastText = getResources().getColor(android.R.color.white);

                // For example, a bright buttonColor gives black text and icons, while a dark one
                // keeps white.
                if(ColorUtil.isBright(this.color)) {
                    contrastText = getResources().getColor(android.R.color.black);
                }

                this.textColor = contrastText;
                this.textColorSelected = contrastText;
                this.drawableColor = contrastText;
                this.drawableColorSelected = contrastText;
            }
            else {
                this.textColor = types.getColor(R.styleable.ComponentButton_buttonTextColor, getContext().getResources().getColor(R.color.button_primary_text));
                this.textColorSelected = types.getColor(R.styleable.ComponentButton_buttonTextColorSelected, getContext().getResources().getColor(R.color.button_secondary_text));
                this.drawableColor = types.getColor(R.styleable.ComponentButton_buttonDrawableColor, getContext().getResources().getColor(R.color.button_primary_text));
                this.drawableColorSelected = types.getColor(R.styleable.ComponentButton_buttonDrawableColorSelected, getContext().getResources().getColor(R.color.button_secondary_text));
            }

            this.borderColor = types.getColor(R.styleable.ComponentButton_buttonBorderColor, getContext().getResources().getColor(R.color.button_primary_border));
            this.borderColorSelected = types.getColor(R.styleable.ComponentButton_buttonBorderColorSelected, getContext().getResources().getColor(R.color.button_secondary_border));

            this.rippleColor = types.getColor(R.styleable.ComponentButton_buttonRippleColor, Color.WHITE);
            this.rippleColorSelected = types.getColor(R.styleable.ComponentButton_buttonRippleColorSelected, Color.WHITE);

            // Dimensions are rounded to whole pixels; cornerRadius is stored as a float but keeps
            // that integer value.
            this.borderWidth = types.getDimensionPixelSize(R.styleable.ComponentButton_buttonBorderWidth, 0);
            this.cornerRadius = types.getDimensionPixelSize(R.styleable.ComponentButton_buttonCornerRadius, 0);
            // Defaults to 1, fully opaque.
            this.alpha = types.getFloat(R.styleable.ComponentButton_buttonAlpha, 1f);
        } finally {
            // Recycled in finally so the array is released even if reading an attribute throws.
            types.recycle();
        }

        // refresh gravity
        TypedArray gravity = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.gravity });
        // Applies android:gravity from the XML again, falling back to CENTER when it is absent,
        // instead of the text view's usual top-start default.
        int g = gravity.getInt(0, Gravity.CENTER);
        gravity.recycle();
        setGravity(g);

        refresh();
    }

    public ComponentButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComponentButton(Context context) {
        this(context, null);
    }

    /**
     * Overridden so that toggling selection repaints with the selected or normal colours.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    /**
     * Rebuilds the background from the current fields on each call.
     */
    public void refreshBackground() {
        RippleUtil.setBackgroundCompat(
                this,
                null,
                null,
                this.isSelected() ? this.colorSelected : this.color,
                this.isSelected() ? this.borderColorSelected : this.borderColor,
                this.isSelected() ? this.rippleColorSelected : this.rippleColor,
                this.cornerRadius,
                this.borderWidth,
                this.alpha
        );
    }

    public void refreshDrawableColor() {
        // TextView returns four drawables (left, top, right, bottom), and any of them may be null.
        // Each is tinted with the colour for the current state, and the drawable bounds are reset
        // to their intrinsic sizes.
        if (getCompoundDrawables() != null && getCompoundDrawables().length >= 4) {
            this.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableUtil.tint(getCompoundDrawables()[0], this.isSelected() ? this.drawableColorSelected : this.drawableColor),
                    DrawableUtil.tint(getCompoundDrawables()[1], this.isSelected() ? this.drawableColorSelected : this.drawableColor),
                    DrawableUtil.tint(getCompoundDrawables()[2], this.isSelected() ? this.drawableColorSelected : this.drawableColor),
                    DrawableUtil.tint(getCompoundDrawables()[3], this.isSelected() ? this.drawableColorSelected : this.drawableColor)
            );
        }
    }

    /**
     * Applies background, compound drawables and text colour, each for the current selection
     * state.
     */
    public void refresh() {
        refreshBackground();
        refreshDrawableColor();
        this.setTextColor(this.isSelected() ? this.textColorSelected : this.textColor);
    }

    /**
     * Gives the normal and selected variants the same value, so selection stops changing
     * background, border and text colours. Ripple and drawable colours are left as they are, and
     * nothing repaints until refresh is called.
     */
    public void setColors(int bgdColor, int borderColor, int textColor) {
        this.setColor(bgdColor);
        this.setColorSelected(bgdColor);
        this.setBorderColor(borderColor);
        this.setBorderColorSelected(borderColor);
        this.textColor = textColor;
        this.textColorSelected = textColor;
    }

    /**
     * This and the setters below only store the value; call refresh or setSelected to show it.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setColorSelected(int colorSelected) {
        this.colorSelected = colorSelected;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderColorSelected(int borderColorSelected) {
        this.borderColorSelected = borderColorSelected;
    }

    public void setRippleColor(int rippleColor) {
        this.rippleColor = rippleColor;
    }

    public void setRippleColorSelected(int rippleColorSelected) {
        this.rippleColorSelected = rippleColorSelected;
    }

    public void setDrawableColor(int drawableColor) {
        this.drawableColor = drawableColor;
    }

    public void setDrawableColorSelected(int drawableColorSelected) {
        this.drawableColorSelected = drawableColorSelected;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setButtonAlpha(float alpha) { this.alpha = alpha; }
}
