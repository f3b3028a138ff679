/*
 * Static entry points that send events through the process-wide default EventBus, either plain or
 * sticky.
 */
package com.sydato.android.messaging;

import de.greenrobot.event.EventBus;

/**
 * The process-wide event bus, EventBus.getDefault().
 */
public class Bus {

    public static void post(Object event) {
        // Delivered to the subscribers currently registered for the event's class.
        EventBus.getDefault().post(event);
    }

    /**
     * Also kept for subscribers that register later, until it is removed or replaced by another
     * sticky event of the same class.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
