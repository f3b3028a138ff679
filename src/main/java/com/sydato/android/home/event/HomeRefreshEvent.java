/*
 * Refresh request carrying the force flag. It never changes the app bar.
 */
package com.sydato.android.home.event;

/**
 * Asks the home feed to reload.
 */
public class HomeRefreshEvent extends HomeEvent {

    private final boolean force;

    /**
     * force loads from the server instead of the cache.
     */
    public HomeRefreshEvent(boolean force) {
        this.force = force;
    }

    public boolean shouldForce() {
        return force;
    }
}
