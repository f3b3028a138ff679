/*
 * A home action strip drawn without elevation, with itself and its scan, enterPassphrase and
 * search children made non-clickable, so it serves only as a visual the passphrase screen fades.
 */
package com.sydato.android.home.passphrase;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.sydato.android.home.view.HomeActionStripView;

public class FakeHomeActionStripView extends HomeActionStripView {

    public FakeHomeActionStripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewCompat.setElevation(this, 0);

        scan.setClickable(false);
        enterPassphrase.setClickable(false);
        search.setClickable(false);
        setClickable(false);
    }

}
