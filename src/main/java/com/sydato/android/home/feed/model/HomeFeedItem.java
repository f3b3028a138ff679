/*
 * Base of every feed card model. Subclasses pass their fixed card type and header resources up
 * through a no-arg constructor; parsing the JSON can then overwrite cardType.
 */
package com.sydato.android.home.feed.model;

import com.google.gson.annotations.SerializedName;

/**
 * One card of the home feed. The JSON "card_type" picks the subclass (see RetrofitProvider).
 * Title and icon are resources of the card's header; cards without a header have 0 for both.
 */
public abstract class HomeFeedItem {

    @SerializedName("card_type")
    private String cardType;

    /**
     * transient makes Gson skip both, so their values come only from the subclass constructor and
     * never from the JSON.
     */
    private final transient int titleRes;
    private final transient int iconRes;

    protected HomeFeedItem(String cardType, int titleRes, int iconRes) {
        this.cardType = cardType;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public String getCardType() {
        return cardType;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }
}
