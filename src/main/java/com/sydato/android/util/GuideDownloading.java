package com.sydato.android.util;

import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.ImageSet;

/**
 * Stands in GuideSet for a guide while it downloads. It has no bundle or summary yet, so it
 * answers from the guide's details and counts the bytes downloaded.
 */
public class GuideDownloading extends Guide {

    private final GuideDetails details;
    private long size;
    private int downloaded;

    public GuideDownloading(GuideDetails details) {
        super(null, null);
        this.details = details;
    }

    @Override
    public String getProductIdentifier() {
        return details.getProductIdentifier();
    }

    @Override
    public String getName() {
        return details.getName();
    }

    @Override
    public int getGuideId() {
        return details.getId().intValue();
    }

    /**
     * -1 when the details have no owner.
     */
    @Override
    public long getOwnerId() {
        return details.getOwnerId() != null ? details.getOwnerId() : -1;
    }

    public ImageSet getIcon() {
        return details.getIcon();
    }

    public ImageSet getIconRaw() {
        return details.getIconRaw();
    }

    public ImageSet getCover() {
        return details.getCover();
    }

    /**
     * The bundle's size in bytes, 0 until known.
     */
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDownloaded(int bytes) {
        downloaded = bytes;
    }

    /**
     * The fraction downloaded, from 0 to 1; 0 while the size is unknown.
     */
    public float getDownloaded() {
        return size > 0 ? (float) downloaded / size : 0f;
    }
}
