package com.sydato.android.util;

import android.app.Activity;
import android.support.v7.content.res.AppCompatResources;
import android.view.MenuItem;

public class MenuUtil {

    /**
     * Sets a menu item's icon from a drawable resource, vector drawables included.
     */
    public static void setIcon(Activity activity, MenuItem item, int drawableRes) {
        item.setIcon(AppCompatResources.getDrawable(activity, drawableRes));
    }
}
