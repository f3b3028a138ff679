package com.sydato.android.home.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A textview that does not intercept touch events - in order to expose the parents onTouch event.
 * This is useful in cases when wrapping a textview in a smaller "touchable" area.
 */
public class NonInterceptingTextView extends AppCompatTextView {

    public NonInterceptingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never consumes a touch, so touches on the text reach the parent's onTouchEvent instead,
        // and the text itself is never tap-selectable.
        return false;
    }
}
