/*
 * An image view for guide covers that scales its picture to cover the whole view, cropping
 * whatever overflows.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A guide's cover picture, cropped to fill the view; its height follows the aspect ratio set in
 * the layout.
 */
public class CoverImageView extends ImageSetImageView {

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
