/*
 * A feed entry with no data of its own: a fixed card type and zero header resources.
 */
package com.sydato.android.home.feed.model;

/**
 * The end of the feed, appended by the adapter rather than sent by the server. It has no header.
 */
public class FooterItem extends HomeFeedItem {

    public static final String CARD_TYPE = "footer";

    public FooterItem() {
        super(CARD_TYPE, 0, 0);
    }
}
