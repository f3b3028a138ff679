/*
 * Shared model of the guide-list cards: a list of guides and an optional URL, both filled from
 * JSON. Subclasses differ only in the card type and header resources they pass up. Equality looks
 * only at the class and the guides.
 */
package com.sydato.android.home.feed.model;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.home.model.HomeGuide;

import java.util.List;
import java.util.Objects;

/**
 * A card listing guides. Equal to another of the same class with equal guides.
 */
public abstract class GuidesItem extends HomeFeedItem {

    /**
     * May be null.
     */
    @SerializedName("guides")
    private List<HomeGuide> guides;

    /**
     * The card's whole list, page by page; null when the card shows all it has.
     */
    @SerializedName("url")
    private String url;

    protected GuidesItem(String cardType, int titleRes, int iconRes) {
        super(cardType, titleRes, iconRes);
    }

    public List<HomeGuide> getGuides() {
        return guides;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        // The exact class is compared, so a public and an upcoming card holding the same guides
        // are not equal. The URL and the card type play no part, so two cards of one kind
        // differing only in URL are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(guides, ((GuidesItem) o).guides);
    }

    @Override
    public int hashCode() {
        // Uses guides alone, matching equals; a null list hashes to 0.
        return Objects.hashCode(guides);
    }
}
