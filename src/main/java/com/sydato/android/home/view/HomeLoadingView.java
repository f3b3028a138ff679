/*
 * Shows a stack of placeholder cards over the home feed while its first load runs, with enough
 * cards to fill the screen height. The constructor creates one card per 216dp of screen height
 * plus one extra, each placed at a fixed vertical offset. After the first layout pass it switches
 * all cards into loading. While attached to a window it listens on the default EventBus: an
 * initial-load start shows it and switches the cards on, and a completion hides it and switches
 * them off. It consumes every touch, so nothing beneath it can be tapped.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sydato.android.R;
import com.sydato.android.home.event.HomeLoadingCompleteEvent;
import com.sydato.android.home.event.HomeLoadingStartedEvent;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.LayoutUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeLoadingView extends FrameLayout {

    /**
     * Holds the same cards that were added as children, so setLoading can reach each one without
     * walking the child list.
     */
    private List<CardLoadingView> views = new ArrayList<>();

    public HomeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setBackgroundColor(ColorUtil.lightenOrDarkenColorByAmount(
                ContextCompat.getColor(context, R.color.app_bgd), 0.03f, true));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int cardHeight = DimensionUtil.dpToPx(context, 216);
        // Integer division drops any partial card, and the loop adds one more to cover the
        // remainder; for example, if dpToPx gives 648 px on a 1920 px tall screen, numCards is 2
        // and three cards are built.
        int numCards = metrics.heightPixels / cardHeight;
        for (int i = 0; i < (numCards+1); ++i) {
            CardLoadingView view = createCardLoadingView(context, attrs, i);
            views.add(view);
            addView(view);
        }

        // Loading is switched on only after the first layout pass, once the cards have been
        // measured and placed.
        LayoutUtil.afterLayout(this, new LayoutUtil.LayoutListener() {
            @Override
            public void onLayout() {
                HomeLoadingView.this.setLoading(true);
            }
        });

        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this view's own onTouchEvent, which consumes it, so
        // neither the cards nor views underneath receive any.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setLoading(boolean loading) {
        for (CardLoadingView view : views) {
            view.setLoading(loading);
        }
    }

    public void onEventMainThread(HomeLoadingStartedEvent event) {
        // Only an initial load brings the placeholder back; later loads leave it as it is.
        if(event.isInitialLoad()) {
            setVisibility(VISIBLE);
            setLoading(true);
        }
    }

    public void onEventMainThread(HomeLoadingCompleteEvent event) {
        setVisibility(GONE);
        setLoading(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregistering on detach, so events reach the view only
        // while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    private CardLoadingView createCardLoadingView(Context cxt, AttributeSet attrs, int pos) {
        CardLoadingView view = new CardLoadingView(cxt, attrs);

        // scroll over: R.dimen.app_home_feed_width
        int scrollOverWidth = -1;
        // If the feed-width resource does not exist, the value stays -1 and the card falls back to
        // the full parent width.
        try {
            scrollOverWidth = (int) getResources().getDimension(R.dimen.app_home_feed_width);
        } catch (Resources.NotFoundException e) {
            // ignore
        }

        LayoutParams params = (scrollOverWidth > 0)
                ? new LayoutParams(getResources().getDimensionPixelSize(R.dimen.app_home_feed_width), LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int m16dp = DimensionUtil.dpToPx(cxt, 16);
        int m208dp = DimensionUtil.dpToPx(cxt, 208);
        // Cards sit 240dp apart after a 16dp top gap: position 0 at 16dp, position 1 at 256dp,
        // position 2 at 496dp.
        int y = m16dp + (m208dp + (m16dp*2)) * pos;

        params.setMargins(0, y, 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        view.setLayoutParams(params);
        return view;
    }
}
