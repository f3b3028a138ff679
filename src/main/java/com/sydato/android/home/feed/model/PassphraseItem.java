/*
 * Card model with a header title and icon but no data of its own; the card's type is fixed.
 */
package com.sydato.android.home.feed.model;

import com.sydato.android.R;

/**
 * Invites the user to enter a guide's passphrase.
 */
public class PassphraseItem extends HomeFeedItem {

    public static final String CARD_TYPE = "passphrase";

    public PassphraseItem() {
        super(CARD_TYPE, R.string.PASSPHRASE_CARD_TITLE, R.drawable.ic_card_passphrase);
    }
}
