/*
 * Answers two questions about the build: one comes from BuildConfig.BRANCH, the other from a
 * boolean resource.
 */
package com.sydato.android.controller;

import android.content.Context;

import com.sydato.android.BuildConfig;
import com.sydato.android.R;

/**
 * Build and branding flags. Not android.os.Build: callers that need both use the full name.
 */
public class Build {

    /**
     * True for the standard multi-guide app, false for a branded build (BuildConfig.BRANCH
     * "branded"), which shows its own name and round icon instead.
     */
    public static boolean isNormal(Context context) {
        // The context is not used. Any BRANCH other than "branded", null included, counts as
        // normal.
        return !"branded".equals(BuildConfig.BRANCH);
    }

    /**
     * Whether this app lets users sign in (the login_enabled flag of its resources).
     */
    public static boolean isLoginEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.login_enabled);
    }
}
