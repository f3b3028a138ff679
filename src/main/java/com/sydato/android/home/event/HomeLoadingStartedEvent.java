/*
 * Event marking the start of loading, carrying whether this is the first load; it leaves the app
 * bar as it is.
 */
package com.sydato.android.home.event;

/**
 * Posted when the home feed starts loading.
 */
public class HomeLoadingStartedEvent extends HomeEvent {

    private final boolean initialLoad;

    /**
     * initialLoad shows the full-screen placeholder; otherwise the refresh spinner shows.
     */
    public HomeLoadingStartedEvent(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    public boolean isInitialLoad() {
        return initialLoad;
    }
}
