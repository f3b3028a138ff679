package com.sydato.android.updater;

/**
 * Body of UpdateApi.getManifest, the list of files in a guide's bundle. No code reads its fields
 * yet.
 */
public class GuideManifest {
}
