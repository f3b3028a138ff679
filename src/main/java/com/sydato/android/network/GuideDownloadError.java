/*
 * Checked exception that wraps whatever failure stopped a guide's details from being fetched.
 */
package com.sydato.android.network;

/**
 * A guide's details could not be fetched; the cause, if any, says why.
 */
public class GuideDownloadError extends Exception {

    public GuideDownloadError(Exception cause) {
        super(cause);
    }
}
