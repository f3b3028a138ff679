/*
 * Image view that shows a check icon tinted with a colour taken from XML attributes, or set later
 * through setCheckmarkTint, and can hide or show it.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.R;

public class CheckmarkView extends AppCompatImageView {
    protected int checkTintColor;

    public CheckmarkView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(attributeSet);
    }

    public CheckmarkView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(attributeSet);
    }

    private void init(AttributeSet attributeSet) {
        // Reads index 0 of the ComponentButton styleable as the tint, defaulting to
        // app_bgd_icon_primary. The array is recycled only after the colour is read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ComponentButton, 0, 0);
        checkTintColor = typedArray.getColor(0, getContext().getResources().getColor(R.color.app_bgd_icon_primary));
        typedArray.recycle();
        setCheckmarkTint(checkTintColor);
    }

    public void setCheckmarkVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden checkmark takes no layout space.
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCheckmarkTint(int tintColor) {
        Drawable checkDrawable = getResources().getDrawable(
                R.drawable.ic_row_check_selected);
        // SRC_ATOP repaints the icon's opaque pixels in tintColor while keeping their alpha. Each
        // call loads the drawable again and replaces the current image.
        checkDrawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        setImageDrawable(checkDrawable);
    }
}
