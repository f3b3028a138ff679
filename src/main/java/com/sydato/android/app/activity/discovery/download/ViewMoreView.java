/*
 * A text view that is its own click listener. On a click it finds the target's position inside the
 * scroll view's content and smooth-scrolls there. The target, the scroll view and the padding must
 * all be set before the first click.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * "More" link that scrolls the card to the target view (the description), leaving the scroll
 * padding clear above it.
 */
public class ViewMoreView extends AppCompatTextView implements View.OnClickListener {

    private View targetView;
    private NestedScrollView scrollView;
    private int scrollPadding;

    public ViewMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view handles its own clicks; setting another listener would replace this one.
        setOnClickListener(this);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public void setScrollView(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setScrollPadding(int scrollPadding) {
        this.scrollPadding = scrollPadding;
    }

    @Override
    public void onClick(View view) {
        Rect target = new Rect();
        // The rect starts out in the target's own coordinates.
        targetView.getDrawingRect(target);
        scrollView.offsetDescendantRectToMyCoords(targetView, target);
        // The rect is now in the coordinates of the scroll view's content.
        scrollView.smoothScrollTo(0, target.top - scrollPadding);
    }
}
