/*
 * Event naming a guide whose save has begun, with full GuideDetails optionally attached.
 * getGuideDetails returns those details, or else builds minimal DownloadDetails from the
 * identifier, id, name and owner given to the constructor.
 */
package com.sydato.android.messaging.event;

import com.sydato.android.app.activity.discovery.download.DownloadDetails;
import com.sydato.android.model.GuideDetails;

/**
 * Posted when a guide starts saving to the device.
 */
public class GuideSaveStarted extends Event {

    public final String productIdentifier;
    public final int guideId;
    public final String name;
    public final long ownerId;

    private GuideDetails guideDetails;

    public GuideSaveStarted(String productIdentifier, int guideId, String name, long ownerId) {
        this.productIdentifier = productIdentifier;
        this.guideId = guideId;
        this.name = name;
        this.ownerId = ownerId;
    }

    /**
     * Returns this so the call can be chained onto the constructor before posting.
     */
    public GuideSaveStarted setGuideDetails(GuideDetails guideDetails) {
        this.guideDetails = guideDetails;
        return this;
    }

    /**
     * The details set on this event, or when none were set, details made of the constructor's
     * values only: no venue, dates, images or description, and no access flags.
     */
    public GuideDetails getGuideDetails() {
        if (guideDetails != null) {
            return guideDetails;
        }

        // A new object is built on every call when no details were set.
        DownloadDetails details = new DownloadDetails();
        // The int id is widened to the Long that GuideDetails.getId returns.
        details.setId((long) guideId);
        details.setProductIdentifier(productIdentifier);
        details.setName(name);
        details.setOwnerId(ownerId);
        return details;
    }
}
