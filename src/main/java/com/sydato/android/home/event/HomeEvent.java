/*
 * Base for home screen bus events, each carrying an app bar request. A subclass either leaves the
 * bar alone through the no-argument constructor or forces it to a given state.
 */
package com.sydato.android.home.event;

import com.sydato.android.messaging.event.Event;

/**
 * Base of the home screen's events. An event may make the home app bar expand or collapse.
 */
public abstract class HomeEvent extends Event {

    private final boolean forceAppBarExpansion;
    /**
     * Meaningful only together with forceAppBarExpansion; the no-argument constructor sets both to
     * false.
     */
    private final boolean appBarExpanded;

    /**
     * Leaves the app bar as it is.
     */
    protected HomeEvent() {
        this(false, false);
    }

    /**
     * With forceAppBarExpansion set, the app bar is expanded or collapsed to appBarExpanded.
     */
    protected HomeEvent(boolean forceAppBarExpansion, boolean appBarExpanded) {
        this.forceAppBarExpansion = forceAppBarExpansion;
        this.appBarExpanded = appBarExpanded;
    }

    public boolean forceAppBarExpansion() {
        return forceAppBarExpansion;
    }

    public boolean isAppBarExpanded() {
        return appBarExpanded;
    }
}
