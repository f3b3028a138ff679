/*
 * An AppCompatEditText with only the inflation constructor, so it is made from XML; there is no
 * constructor that takes just a context.
 */
package com.sydato.android.component;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The app's text input, inflated from layouts (the ad hoc event title).
 */
public class ComponentEditText extends AppCompatEditText {

    public ComponentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
