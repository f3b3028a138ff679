/*
 * Supplies a GuideSaver.GuideSave through build(), its only method.
 */
package com.sydato.android.network;

/**
 * Prepares what GuideSaver needs to save one guide.
 */
public interface GuideSaveBuilder {

    GuideSaver.GuideSave build();
}
