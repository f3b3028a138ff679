/*
 * Picks the bundle type for a guide by checking for its two required files.
 */
package com.sydato.android.persistence;

import android.content.Context;

import com.sydato.android.model.GuideSummary;

import java.io.File;

public class GuideBundleFactory {

    /**
     * The guide's bundle, or an InvalidGuideBundle when its guide.db or summary is missing.
     */
    public static GuideBundle get(String productIdentifier, Context context) {
        GuideBundle bundle = new GuideBundle(productIdentifier, context);
        // Both must exist as regular files. A directory that holds guide.db but no summary gives
        // an InvalidGuideBundle over the same path.
        if (new File(bundle.getFilePath("guide.db")).isFile()
                && new File(bundle.getFilePath(GuideSummary.FILE_NAME)).isFile()) {
            return bundle;
        }
        return new InvalidGuideBundle(productIdentifier, context);
    }
}
