/*
 * Vertical list that shows the home feed through a HomeFeedAdapter, narrowed to a configured feed
 * width and centred on wide screens. While attached it is a sticky subscriber on the default
 * EventBus: user updates and refresh events reload the adapter, and scan selection or load
 * completion scroll back to the top. The event handlers use the adapter created in
 * onFinishInflate.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.sydato.android.R;
import com.sydato.android.home.event.HomeLoadingCompleteEvent;
import com.sydato.android.home.event.HomeRefreshEvent;
import com.sydato.android.home.event.ScanSelectedEvent;
import com.sydato.android.home.feed.HomeFeedAdapter;
import com.sydato.android.messaging.event.CurrentUserUpdatedEvent;
import com.sydato.android.ui.recyclerview.GuidebookRecyclerView;
import com.sydato.android.util.ColorUtil;

import de.greenrobot.event.EventBus;

public class HomeRecyclerView extends GuidebookRecyclerView {

    HomeFeedAdapter adapter;

    public HomeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // scroll over: R.dimen.app_home_feed_width
        int scrollOverWidth = -1;
        try {
            scrollOverWidth = (int) getResources().getDimension(R.dimen.app_home_feed_width);
        } catch (Resources.NotFoundException e) {
            // ignore
        }

        // Padding is added only when a feed width is defined and is narrower than the screen; for
        // example, a 1440 px screen with a 960 px feed width gets 240 px on each side.
        if((scrollOverWidth > 0) && (scrollOverWidth < metrics.widthPixels)) {
            int margin = (metrics.widthPixels - scrollOverWidth) / 2;
            setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
        }

        setBackgroundColor(ColorUtil.lightenOrDarkenColorByAmount(
                ContextCompat.getColor(context, R.color.app_bgd), 0.03f, true));
    }

    public void onEventMainThread(CurrentUserUpdatedEvent event) {
        // A user update calls refresh with true for both arguments, while a refresh event passes
        // false first.
        adapter.refresh(true, true);
    }

    public void onEventMainThread(ScanSelectedEvent event) {
        smoothScrollToPosition(0);
    }

    public void onEventMainThread(HomeRefreshEvent event) {
        // The second argument comes from the event, so a refresh event decides whether the reload
        // is forced.
        adapter.refresh(false, event.shouldForce());
    }

    public void onEventMainThread(HomeLoadingCompleteEvent event) {
        smoothScrollToPosition(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sticky registration also delivers the latest sticky event of each handled type straight
        // away, so one posted before attachment still takes effect.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering happens before the superclass detach, so no event reaches the view while
        // it is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        adapter = new HomeFeedAdapter(getContext());
        setAdapter(adapter);
    }
}
