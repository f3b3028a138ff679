/*
 * Reads the install referrer once per checkForDownload and keeps the guide it names, which the
 * getters then return. The listener is called on every check, with true only when a guide was
 * found.
 */
package com.sydato.android.app.activity.discovery;

import android.content.Context;

import com.sydato.android.controller.urilauncher.GuideUri;

import installreferrer.InstallReferrer;

/**
 * Finds a guide waiting for download after a fresh install: the guide link that led to the
 * install, as the app store's install referrer reports it.
 */
public class DeferredDownloadHelper {

    public interface DeferredDownloadListener {
        /**
         * started is true when a guide link is waiting.
         */
        void onDeferredDownloadWaiting(boolean started);
    }

    private final Context context;
    private GuideUri deferred;

    public DeferredDownloadHelper(Context context) {
        this.context = context;
    }

    public void checkForDownload(DeferredDownloadListener listener) {
        String link = InstallReferrer.get(context);
        // No referrer, or one GuideUri.parse turns into null, leaves deferred null, so the
        // listener hears false.
        deferred = link == null ? null : GuideUri.parse(link, context);
        listener.onDeferredDownloadWaiting(deferred != null);
    }

    public int getDeferredDownloadId() {
        // Meaningful only after checkForDownload has reported true; otherwise deferred is null.
        return deferred.guideId;
    }

    public String getDeferredDownloadUri() {
        return deferred.guideUri;
    }
}
