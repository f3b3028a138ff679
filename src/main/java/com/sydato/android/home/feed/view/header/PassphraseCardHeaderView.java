/*
 * Header for the passphrase card. It only narrows BaseCardHeaderView's type and adds no behaviour
 * of its own.
 */
package com.sydato.android.home.feed.view.header;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.home.feed.model.PassphraseItem;

/**
 * Header of the passphrase card: its icon and title, with no "view all".
 */
public class PassphraseCardHeaderView extends BaseCardHeaderView<PassphraseItem> {

    public PassphraseCardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
