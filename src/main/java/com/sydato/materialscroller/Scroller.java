/*
 * Keeps a thumb in step with a RecyclerView and moves the list when the user drags it. The scroll
 * listener invalidates the view on every scroll, so onDraw works out the thumb again from the
 * list's offset. A touch goes the other way: it is reported to the TipListener, and scrollListTo
 * moves the list, which then redraws the thumb. A null recyclerView means the bar is detached.
 * setListener must be called before the first touch on an attached bar, because the listener is
 * called without a null check.
 */
package com.sydato.materialscroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draggable scroll bar used by {@link AlphabetScroller}.
 *
 * It draws a thumb at the attached {@link RecyclerView}'s scroll position. Touching or dragging
 * along the bar scrolls the list to the same proportion of its items, and the touch is reported
 * to the {@link TipListener}.
 */
public class Scroller extends View {

    private final Paint thumbPaint;
    /**
     * The thumb size in pixels, fixed at 6 by 48 dp when the view is built.
     */
    private final int thumbWidth;
    private final int thumbHeight;
    /**
     * Reused on every draw, so onDraw allocates nothing.
     */
    private final RectF thumbBounds = new RectF();
    private RecyclerView recyclerView;
    private TipListener listener;

    /**
     * Moves the thumb whenever the list scrolls, by hand or by a drag on this bar.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            invalidate();
        }
    };

    public Scroller(Context context, AttributeSet attrs) {
        super(context, attrs);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(DisplayUtils.getDefaultBubbleColor(context));
        thumbWidth = DisplayUtils.dp(context, 6);
        thumbHeight = DisplayUtils.dp(context, 48);
    }

    public void setListener(TipListener listener) {
        this.listener = listener;
    }

    /**
     * Attaches the list this bar scrolls; it needs a {@link LinearLayoutManager}.
     * A list attached before is detached first.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaching first removes the listener from the old list, or from this same list when it
        // is passed again, so the listener is never added twice.
        detach();
        this.recyclerView = recyclerView;
        // The list must not be null; call detach to clear it instead.
        recyclerView.addOnScrollListener(scrollListener);
        invalidate();
    }

    /**
     * Detaches the attached list, if any; the bar then hides its thumb and ignores touches.
     */
    public void detach() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        // Redrawing with no list makes onDraw return early, which erases the thumb.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a list there is nothing to scroll, so the touch goes to the views below.
        if (recyclerView == null) {
            return false;
        }

        float touchY = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the list and other parents from taking the drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
                listener.onShowTip(touchY);
                scrollListTo(touchY);
                // Returning true on a down event makes this view receive the gesture's later move
                // and up events.
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onMoveTip(touchY);
                scrollListTo(touchY);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel arrives when the gesture is taken away and hides the tip, just as lifting
            // the finger does.
            case MotionEvent.ACTION_CANCEL:
                listener.onHideTip();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (recyclerView == null) {
            return;
        }

        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();

        // A list that fits on screen has nothing to scroll, so no thumb is drawn.
        if (range <= 0) {
            return;
        }

        // Maps the offset onto the track that the thumb's top can reach. With a range of 2000, an
        // offset of 500, a 1000 px view and a 126 px thumb, the top sits at 0.25 × 874 = 218.5.
        float top = recyclerView.computeVerticalScrollOffset() / (float) range * (getHeight() - thumbHeight);
        float left = (getWidth() - thumbWidth) / 2f;

        thumbBounds.set(left, top, left + thumbWidth, top + thumbHeight);
        // A corner radius of half the width rounds both ends fully.
        canvas.drawRoundRect(thumbBounds, thumbWidth / 2f, thumbWidth / 2f, thumbPaint);
    }

    /**
     * Puts the item at the touch's proportion of the bar's height at the top of the list: with 50
     * items, a touch halfway down shows item 25 first.
     */
    private void scrollListTo(float touchY) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int itemCount = layoutManager.getItemCount();

        // Touches dragged above or below the bar are clamped to its ends, because move events keep
        // arriving outside the view during a drag.
        float proportion = Math.max(0f, Math.min(touchY / getHeight(), 1f));
        // The bottom edge maps to the last item rather than one past it.
        int position = Math.min((int) (proportion * itemCount), itemCount - 1);

        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Told where the user touches the bar, so a tip (the bubble) can follow the finger.
     */
    public interface TipListener {
        /**
         * onShowTip is called on a down event, onMoveTip on each move, and onHideTip on an up or
         * cancel.
         */
        void onShowTip(float touchY);
        void onHideTip();
        void onMoveTip(float touchY);
    }
}
