/*
 * Resolves the guide id in a screen's extras to a downloaded Guide once, in the constructor, and
 * then holds it.
 */
package com.sydato.android.model;

import android.os.Bundle;

import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideUtil;

/**
 * The guide a screen is about, named in its intent extras by guide id (GUIDE_ID) and resolved
 * among the downloaded guides.
 */
public class GuideParams {

    public static final String GUIDE_ID = "guide_id";

    private final Guide guide;

    /**
     * Needs GuideSet.initialize to have run. The guide is null when the extras name none that is
     * downloaded.
     */
    public GuideParams(Bundle extras) {
        // A missing extra reads as -1; extras itself must be non-null.
        guide = GuideUtil.getGuideById(extras.getInt(GUIDE_ID, -1));
    }

    public Guide getGuide() {
        return guide;
    }
}
