/*
 * Adds nothing to BaseHomeCollapsingToolbar beyond the two-argument constructor that layout
 * inflation calls.
 */
package com.sydato.android.home.passphrase;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.home.view.BaseHomeCollapsingToolbar;

public class PassphraseCollapsingToolbar extends BaseHomeCollapsingToolbar {

    public PassphraseCollapsingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
