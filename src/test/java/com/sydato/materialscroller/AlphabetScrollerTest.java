/*
 * Runs AlphabetScroller against a real RecyclerView under Robolectric. A 480x800 FrameLayout holds
 * the list, fed by LetterAdapter, and the scroller on top of it; setRecyclerView links the two. A
 * touch down is sent to the view from getScroller(), and the screen is laid out again. The bubble
 * must then show the category of the first fully visible row and be visible, and a touch up must
 * hide it. The test reaches the scroller only through its public accessors.
 */
package com.sydato.materialscroller;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlphabetScrollerTest {

    /**
     * 50 rows of 100px; every five rows share a letter: rows 0-4 are "A", 5-9 "B" and so on.
     */
    static class LetterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CategoryProvider {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(getCategoryForPosition(position) + position);
        }

        @Override
        public int getItemCount() {
            // 50 rows of 100px make 5000px of content, far more than the 800px screen, so there is
            // room to scroll.
            return 50;
        }

        @Override
        public String getCategoryForPosition(int position) {
            // Integer division groups the positions: 7 / 5 = 1, and 'A' + 1 = 'B'. Positions 45-49
            // give 'J'.
            return String.valueOf((char) ('A' + position / 5));
        }
    }

    @Test
    public void bubbleShowsTheFirstVisibleItemsCategoryWhileDragging() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout screen = new FrameLayout(context);
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        LetterAdapter adapter = new LetterAdapter();
        list.setAdapter(adapter);
        // Built in code, so there is no AttributeSet.
        AlphabetScroller alphabetScroller = new AlphabetScroller(context, null);
        screen.addView(list);
        screen.addView(alphabetScroller);
        alphabetScroller.setRecyclerView(list);
        // The first layout gives the list its size and first children, so there is something to
        // scroll before the drag.
        layout(screen);

        // y = 400 is half of the 800px height.
        drag(alphabetScroller.getScroller(), MotionEvent.ACTION_DOWN, 400);
        // A second layout applies the scroll that the touch asked for; without it, the first
        // visible position would still be 0.
        layout(screen);

        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Only "moved off the top" is checked, since the exact row depends on how AlphabetScroller
        // maps y to a position.
        assertTrue(first > 0);
        AlphabetBubble bubble = alphabetScroller.getAlphabetBubble();
        assertEquals(adapter.getCategoryForPosition(first), bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        // The theme's accent is a dark teal, so the letter is white.
        assertEquals(Color.WHITE, bubble.getCurrentTextColor());

        // Same y as the down; only the action differs, which ends the drag.
        drag(alphabetScroller.getScroller(), MotionEvent.ACTION_UP, 400);
        // Checked straight after the up, with no layout and no wait in between.
        assertEquals(View.GONE, bubble.getVisibility());
    }

    private static void layout(View screen) {
        // The same 480x800 size that TestViews.rows uses.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
    }

    private static void drag(View scroller, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Arguments are downTime, eventTime, action, x, y and metaState. The event goes straight
        // to the scroller view, so x = 5 and y are in that view's own coordinates.
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, y, 0);
        scroller.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }
}
