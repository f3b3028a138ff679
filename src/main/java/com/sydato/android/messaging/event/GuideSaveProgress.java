/*
 * Event carrying a guide's download progress.
 */
package com.sydato.android.messaging.event;

/**
 * Posted as a guide's bundle downloads, with the bytes read so far.
 */
public class GuideSaveProgress extends Event {

    public final String productIdentifier;
    /**
     * Compare with GuideSizeReceived.size to get the fraction done.
     */
    public final int downloaded;

    public GuideSaveProgress(String productIdentifier, int downloaded) {
        this.productIdentifier = productIdentifier;
        this.downloaded = downloaded;
    }
}
