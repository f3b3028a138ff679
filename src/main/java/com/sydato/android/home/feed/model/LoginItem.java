/*
 * A headerless feed entry with only its fixed card type.
 */
package com.sydato.android.home.feed.model;

/**
 * Invites a signed-out user to sign in. It has no header.
 */
public class LoginItem extends HomeFeedItem {

    public static final String CARD_TYPE = "login";

    public LoginItem() {
        super(CARD_TYPE, 0, 0);
    }
}
