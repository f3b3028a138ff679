/*
 * Extends RecyclerView with a layout manager set in the constructor and with setDivider(), which
 * keeps at most one divider decoration at a time. Each call to setDivider() removes the earlier
 * decoration before adding a new one. The decoration reserves space under items in getItemOffsets
 * and paints the drawable into that space in onDraw.
 */
package com.sydato.android.ui.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's RecyclerView: a vertical list until another layout manager is set, with an optional
 * divider between items.
 */
public class GuidebookRecyclerView extends RecyclerView {

    private ItemDecoration dividerDecoration;

    public GuidebookRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Draws the drawable, at its intrinsic height, below every item but the last; null removes it.
     */
    public void setDivider(final Drawable divider) {
        if (dividerDecoration != null) {
            removeItemDecoration(dividerDecoration);
            dividerDecoration = null;
        }
        if (divider == null) {
            return;
        }
        dividerDecoration = new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // With 5 items, positions 0 to 3 get the gap and position 4 does not. A view with
                // no adapter position (-1), such as one being removed, also counts as not last.
                if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                    outRect.bottom = divider.getIntrinsicHeight();
                }
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                        // The divider starts below the child's bottom margin, inside the gap
                        // getItemOffsets reserved, and spans the width inside the list's padding.
                        int top = child.getBottom() + ((LayoutParams) child.getLayoutParams()).bottomMargin;
                        divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                                top + divider.getIntrinsicHeight());
                        divider.draw(canvas);
                    }
                }
            }
        };
        addItemDecoration(dividerDecoration);
    }
}
