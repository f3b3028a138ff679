/*
 * A pull-to-refresh container for the home feed that only posts HomeRefreshEvent and otherwise
 * follows loading events. While it is attached, a started event for any load other than the
 * initial one turns the spinner on, and a completion event turns it off. A refresh started by the
 * user's gesture already shows the spinner, so the completion event is what ends it.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.sydato.android.R;
import com.sydato.android.home.event.HomeLoadingCompleteEvent;
import com.sydato.android.home.event.HomeLoadingStartedEvent;
import com.sydato.android.home.event.HomeRefreshEvent;

import de.greenrobot.event.EventBus;

public class HomeSwipeRefreshLayout extends SwipeRefreshLayout
        implements SwipeRefreshLayout.OnRefreshListener {

    public HomeSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnRefreshListener(this);

        setProgressBackgroundColorSchemeResource(R.color.app_bgd);
        setColorSchemeResources(R.color.app_bgd_icon_primary);
    }

    public void onEventMainThread(HomeLoadingCompleteEvent homeLoadingCompleteEvent) {
        // Ending only an active refresh leaves the layout alone when no spinner is showing.
        if (isRefreshing()) {
            // If we're refreshing and therefore showing the spinner, stop refreshing
            setRefreshing(false);
        }
    }

    public void onEventMainThread(HomeLoadingStartedEvent homeLoadingStartedEvent) {
        // The initial load shows no spinner here, so first-time loading is indicated elsewhere, if
        // at all.
        if (!homeLoadingStartedEvent.isInitialLoad()) {
            // Show the spinner to indicate we are refreshing if not the initial load
            setRefreshing(true);
        }
    }

    @Override
    public void onRefresh() {
        new HomeRefreshEvent(true).post();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached layout receives no loading events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
