package com.sydato.materialscroller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Implementation of a scroller view (See {@link Scroller}) that displays an alphabetical bubble which indicates
 * where in the Recycler View list you are scrolling.
 *
 * This implementation will listen to the first view completely visible (via LinearLayoutManager.findFirstCompletelyVisibleItemPosition).
 * It will then retrieve the category of this item from the adapter and display the bubble with this string.
 *
 * A {@link Scroller} view is added along side the {@link AlphabetBubble} as a draggable scroll bar.
 * It's recommended that this view be attached to a {@link RecyclerView},
 * in order to handle the scrolling, via the {@link #setRecyclerView(RecyclerView)} method.
 *
 * @see RecyclerView
 * @see Scroller
 */
public class AlphabetScroller extends FrameLayout implements Scroller.TipListener {

    /**
     * Keeps the bubble above the finger rather than under it.
     */
    private final int OFFSET;
    private final Scroller scroller;
    private final int tipMargin;
    private final AlphabetBubble bubble;

    public AlphabetScroller(Context context, AttributeSet attrs) {
        super(context, attrs);

        OFFSET = DisplayUtils.dp(context, 28);

        scroller = new Scroller(context, attrs);

        LayoutParams lpScroller = new LayoutParams(
                DisplayUtils.dp(context, 18),
                LayoutParams.MATCH_PARENT
        );

        lpScroller.gravity = Gravity.END;

        scroller.setListener(this);

        tipMargin = DisplayUtils.dp(context, 8);

        bubble = new AlphabetBubble(context, attrs);
        // Kept hidden until the scroller reports a touch through onShowTip.
        bubble.setVisibility(View.GONE);

        LayoutParams bubbleLP = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        bubbleLP.gravity = Gravity.TOP | Gravity.END;
        bubbleLP.topMargin = tipMargin;
        bubbleLP.bottomMargin = tipMargin;
        // Side margins equal the scroller's width so the bubble never overlaps the scroll bar.
        bubbleLP.leftMargin = lpScroller.width;
        bubbleLP.rightMargin = lpScroller.width;

        // Added before the scroller, so the scroller is drawn on top and gets touches first.
        addView(bubble, bubbleLP);
        addView(scroller, lpScroller);
    }


    /**
     * Set the Recycler View to attach to the scroller view
     * @param recyclerView the {@link RecyclerView} to attach to this scroller.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        scroller.setRecyclerView(recyclerView);
        bubble.attach(recyclerView);
    }

    /**
     * Detaches the recycler view from the scroller and bubble.
     */
    public void detach() {
        scroller.detach();
        bubble.detach();
    }

    @Override
    public void onShowTip(float touchY) {
        // Positioned before it is shown, so it never appears at a stale Y.
        bubble.setY(touchYToTipY(touchY));
        bubble.setVisibility(VISIBLE);
    }

    @Override
    public void onHideTip() {
        bubble.setVisibility(GONE);
    }

    @Override
    public void onMoveTip(float touchY) {
        bubble.setY(touchYToTipY(touchY));
    }

    /**
     * Gives you direct access to the {@link Scroller} View displayed.
     * @return {@link Scroller}
     */
    public Scroller getScroller() {
        return scroller;
    }


    /**
     * Gives you direct access to the {@link AlphabetBubble} View displayed.
     * @return {@link AlphabetBubble}
     */
    public AlphabetBubble getAlphabetBubble() {
        return bubble;
    }

    /**
     * Handling the bubble tip Y,
     * we don't want it starting at the touch point itself.
     * So we add an offset.
     * @param touchY touch Y position reported by the {@link Scroller}
     * @return offset motion
     */
    private float touchYToTipY(float touchY) {
        // For example, with OFFSET 56, bubble height 160, tipMargin 16 and container height 1000:
        // touch 500 gives 284; touch 100 gives -116, clamped to 16; the largest value is 824.
        // Before the bubble is laid out, its height is 0.
        return clamp(touchY - OFFSET - bubble.getHeight(), tipMargin, getHeight() - bubble.getHeight() - tipMargin);
    }

    /**
     * Utility method for clamping (limiting) a number within a given range.
     * @param value initial value
     * @param min minimum limit
     * @param max maximum limit
     * @return the limited value within min and max
     */
    private float clamp(float value, float min, float max) {
        // When max is below min, as in a container shorter than the bubble, min wins.
        return Math.max(min, Math.min(value, max));
    }
}
