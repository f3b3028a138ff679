/*
 * Common read-only view of a guide's identity, place, dates, images, access flags and HTML
 * description, so that screens can accept any source of guide data.
 */
package com.sydato.android.model;

import java.util.Date;

/**
 * Read-only description of a guide, as shown on the details and invite screens and used to start
 * a download. Implemented by downloaded guides, API guides and DownloadDetails.
 */
public interface GuideDetails {

    Long getId();

    String getProductIdentifier();

    String getName();

    Venue getVenue();

    Date getStartDate();

    Date getEndDate();

    ImageSet getIcon();

    ImageSet getIconRaw();

    ImageSet getCover();

    /**
     * May be null when the owner is unknown.
     */
    Long getOwnerId();

    boolean isInviteOnly();

    boolean isLoginRequired();

    boolean isPreview();

    String getDescriptionHtml();
}
