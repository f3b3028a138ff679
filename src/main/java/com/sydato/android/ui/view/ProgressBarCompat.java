package com.sydato.android.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sydato.android.R;

/**
 * A progress bar in the app's icon colour, determinate or not.
 */
public class ProgressBarCompat extends ProgressBar {

    public ProgressBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.app_bgd_icon_primary));
        setProgressTintList(tint);
        setIndeterminateTintList(tint);
    }
}
