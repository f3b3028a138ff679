/*
 * A headerless feed entry with only its fixed card type and no data.
 */
package com.sydato.android.home.feed.model;

/**
 * Tells the user the feed could not be reached. It has no header.
 */
public class NoConnectionItem extends HomeFeedItem {

    public static final String CARD_TYPE = "no_connection";

    public NoConnectionItem() {
        super(CARD_TYPE, 0, 0);
    }
}
