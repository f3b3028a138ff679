package com.sydato.android.messaging.event;

import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.ImageSet;
import com.sydato.android.model.Venue;

import java.util.Date;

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

        return new GuideDetails() {
            @Override
            public Long getId() {
                return (long) guideId;
            }

            @Override
            public String getProductIdentifier() {
                return productIdentifier;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public Venue getVenue() {
                return null;
            }

            @Override
            public Date getStartDate() {
                return null;
            }

            @Override
            public Date getEndDate() {
                return null;
            }

            @Override
            public ImageSet getIcon() {
                return null;
            }

            @Override
            public ImageSet getIconRaw() {
                return null;
            }

            @Override
            public ImageSet getCover() {
                return null;
            }

            @Override
            public Long getOwnerId() {
                return ownerId;
            }

            @Override
            public boolean isInviteOnly() {
                return false;
            }

            @Override
            public boolean isLoginRequired() {
                return false;
            }

            @Override
            public boolean isPreview() {
                return false;
            }

            @Override
            public String getDescriptionHtml() {
                return null;
            }
        };
    }
}
