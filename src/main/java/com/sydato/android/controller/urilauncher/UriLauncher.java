/*
 * Turns an app URI into an Intent. GuideUri does the parsing, and whether GuideSet holds the guide
 * as downloaded picks between a plain view of the URI and the details screen.
 */
package com.sydato.android.controller.urilauncher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.util.GuideSet;

/**
 * Finds the screen for one of the app's URIs.
 */
public class UriLauncher {

    /**
     * Unchecked, so callers of getIntent need not declare it.
     */
    public static class LauncherNotFoundException extends RuntimeException {

        public LauncherNotFoundException(String uri) {
            super("No screen opens " + uri);
        }
    }

    /**
     * A guide URI (see GuideUri) opens the details screen of a guide that is not on the device,
     * and views a downloaded guide through the URI itself.
     *
     * @throws LauncherNotFoundException for any other URI
     */
    public static Intent getIntent(String uri, Context context) {
        GuideUri guideUri = GuideUri.parse(uri, context);
        if (guideUri == null) {
            throw new LauncherNotFoundException(uri);
        }
        if (GuideSet.get().getDownloadedWithId(guideUri.guideId) != null) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
        // Passes the id, the URI and "link", with no extra data and false for the flag.
        return DownloadDetailsActivity.makeIntent(guideUri.guideId, uri, context, "link", null, false);
    }
}
