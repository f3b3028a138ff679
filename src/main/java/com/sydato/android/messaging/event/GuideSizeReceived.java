/*
 * Event carrying the bundle size in bytes, the total against which GuideSaveProgress counts.
 */
package com.sydato.android.messaging.event;

/**
 * Posted once per download with the size of the guide's bundle in bytes.
 */
public class GuideSizeReceived extends Event {

    public final String productIdentifier;
    /**
     * Kept as a long, while GuideSaveProgress counts in an int.
     */
    public final long size;

    public GuideSizeReceived(String productIdentifier, long size) {
        this.productIdentifier = productIdentifier;
        this.size = size;
    }
}
