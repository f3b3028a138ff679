/*
 * Event carrying the product identifier of a deleted guide.
 */
package com.sydato.android.messaging.event;

/**
 * Posted when a guide's bundle has been removed from the device.
 */
public class GuideDeleted extends Event {

    public final String productIdentifier;

    public GuideDeleted(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }
}
