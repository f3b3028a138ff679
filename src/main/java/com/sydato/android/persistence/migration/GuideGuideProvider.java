/*
 * Holds one fixed guide, given at construction, and returns it to whoever asks; the guide never
 * changes afterwards.
 */
package com.sydato.android.persistence.migration;

import com.sydato.android.util.Guide;

/**
 * Hands one guide to the code that works on a guide at a time, such as AlarmUpdater.
 */
public class GuideGuideProvider {

    private final Guide guide;

    public GuideGuideProvider(Guide guide) {
        this.guide = guide;
    }

    public Guide getGuide() {
        return guide;
    }
}
