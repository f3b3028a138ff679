/*
 * A HomeGuide that also carries a byte size and a downloaded count, from which getDownloaded
 * derives a fraction. Neither extra field takes part in equals.
 */
package com.sydato.android.home.model;

/**
 * A guide still downloading, shown with a progress bar in the feed and lists.
 */
public class HomeGuideDownloading extends HomeGuide {

    private long size;
    private int downloaded;

    public void setSize(long size) {
        this.size = size;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * The fraction downloaded, from 0 to 1. Zero while the size is unknown.
     */
    public float getDownloaded() {
        // For example, size 2000 with 500 downloaded gives 0.25. Any size of 0 or less gives 0,
        // avoiding division by zero.
        return size > 0 ? (float) downloaded / size : 0f;
    }
}
