/*
 * Marks a bundle as unusable while keeping its directory path, so that directory can still be
 * located and deleted.
 */
package com.sydato.android.persistence;

import android.content.Context;

/**
 * A guide directory that failed to download, unpack or load; it is never loaded as a Guide.
 */
public class InvalidGuideBundle extends GuideBundle {

    public InvalidGuideBundle(String productIdentifier, Context context) {
        super(productIdentifier, context);
    }
}
