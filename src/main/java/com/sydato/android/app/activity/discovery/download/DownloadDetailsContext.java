/*
 * Wraps the activity so the details screen's views can cast their context and read the shown guide
 * from it. wrap clones an inflater onto this context; LayoutInterceptor keeps app views on that
 * context even under tags with their own theme.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

/**
 * The context of the details screen's views: the activity, plus the guide shown and whether its
 * details were handed over or must be fetched.
 */
public class DownloadDetailsContext extends ContextWrapper {

    private final DownloadDetails downloadDetails;
    private final boolean detailsProvided;

    public DownloadDetailsContext(Context activity, DownloadDetails model, boolean detailsProvided) {
        super(activity);
        this.downloadDetails = model;
        this.detailsProvided = detailsProvided;
    }

    /**
     * An inflater whose views get this context.
     */
    public LayoutInflater wrap(LayoutInflater inflater) {
        // The clone shares its parent's settings but hands this wrapper to the views it builds.
        return inflater.cloneInContext(this);
    }

    public DownloadDetails getDownloadDetails() {
        return downloadDetails;
    }

    public boolean wasDetailsProvided() {
        return detailsProvided;
    }

    /**
     * Shortcuts to the details held, so views need not reach into the model themselves.
     */
    public String getCode() {
        return downloadDetails.getCode();
    }

    public long getId() {
        return downloadDetails.getId();
    }

    public String getLaunchUri() {
        return downloadDetails.getLaunchUri();
    }
}
