/*
 * Lets every event post itself on the bus, either plain or sticky.
 */
package com.sydato.android.messaging.event;

import com.sydato.android.messaging.Bus;

/**
 * Base of the app's bus events.
 */
public abstract class Event {

    public void post() {
        Bus.post(this);
    }

    public void postSticky() {
        Bus.postSticky(this);
    }
}
