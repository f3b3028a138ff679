/*
 * Event naming the failed guide by both its product identifier and its guide id.
 */
package com.sydato.android.messaging.event;

/**
 * Posted when saving a guide failed.
 */
public class GuideSaveFailed extends Event {

    public final String productIdentifier;
    public final int guideId;

    public GuideSaveFailed(String productIdentifier, int guideId) {
        this.productIdentifier = productIdentifier;
        this.guideId = guideId;
    }
}
