package com.sydato.android.util;

import android.view.View;
import android.view.ViewGroup;

public class LayoutUtil {

    public interface LayoutListener {
        void onLayout();
    }

    /**
     * Calls the listener once, after the view's next layout pass.
     */
    public static void afterLayout(View view, final LayoutListener listener) {
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                listener.onLayout();
            }
        });
    }

    public static void setMarginStartCompat(ViewGroup.MarginLayoutParams params, int margin) {
        params.setMarginStart(margin);
    }

    public static void setMarginEndCompat(ViewGroup.MarginLayoutParams params, int margin) {
        params.setMarginEnd(margin);
    }
}
