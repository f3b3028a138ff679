/*
 * Event for any change to the set of downloaded guides; its nested Removed subclass also names the
 * guide that left.
 */
package com.sydato.android.messaging.event;

/**
 * Posted when the set of guides on the device has changed.
 */
public class GuideSetUpdated extends Event {

    /**
     * Posted when a guide left the set. As a GuideSetUpdated it also reaches the subscribers of
     * any change.
     */
    public static class Removed extends GuideSetUpdated {

        public final String productIdentifier;

        public Removed(String productIdentifier) {
            this.productIdentifier = productIdentifier;
        }
    }
}
