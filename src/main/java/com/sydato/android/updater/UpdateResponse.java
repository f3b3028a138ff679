package com.sydato.android.updater;

/**
 * Body of UpdateApi.getVersionInfo, the latest bundle version of a guide. No code reads its
 * fields yet.
 */
public class UpdateResponse {
}
