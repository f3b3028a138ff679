/*
 * Keys the home feed by the app uid from resources, so any two keys built in the same app are
 * equal and share one hash.
 */
package com.sydato.android.home.feed;

import android.content.Context;

import com.sydato.android.R;

public class HomeKey {
    private String appUid;

    public HomeKey(Context context) {
        appUid = context.getString(R.string.app_uid);
    }

    public String getAppUid() {
        return appUid;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof HomeKey) {
            return getAppUid().equals(((HomeKey) o).getAppUid());
        } else {
            // A non-HomeKey falls back to Object identity, which is false for any other object.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Uses the same uid as equals, so equal keys hash alike.
        return appUid.hashCode();
    }
}
