/*
 * Action strip used on the search page only as an animation target: the three buttons and the
 * strip itself are made non-clickable, and its elevation is set to zero.
 */
package com.sydato.android.home.search;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.sydato.android.home.view.HomeActionStripView;

public class SearchActionStripView extends HomeActionStripView {

    public SearchActionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scan.setClickable(false);
        enterPassphrase.setClickable(false);
        search.setClickable(false);
        this.setClickable(false);

        ViewCompat.setElevation(this, 0.0f);
    }
}
