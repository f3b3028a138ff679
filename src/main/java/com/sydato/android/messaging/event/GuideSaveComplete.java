/*
 * Event carrying the saved guide together with its product identifier, which is read from the
 * guide once.
 */
package com.sydato.android.messaging.event;

import com.sydato.android.util.Guide;

/**
 * Posted when a guide has been saved to the device.
 */
public class GuideSaveComplete extends Event {

    public final Guide guide;
    public final String productIdentifier;

    public GuideSaveComplete(Guide guide) {
        this.guide = guide;
        // The guide must be non-null, since its identifier is read here.
        this.productIdentifier = guide.getProductIdentifier();
    }
}
