/*
 * Plain data holder for one guide, filled by Gson from the API's field names. Setters let the app
 * build one locally; descriptionHtml and minAppVersionAndroid have no setters, so only parsing
 * fills them, and a locally built guide keeps null and 0. equals and hashCode both go through
 * values(), so a new field is left out of comparison until it is added there.
 */
package com.sydato.android.home.model;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.model.ImageSet;

import java.util.Arrays;

/**
 * A guide as the API describes it, also built locally from a downloaded guide. Compared by value,
 * so guide lists diff by content. Dates are ISO-8601 strings with an offset, in the guide's
 * timezone.
 */
public class HomeGuide {

    /**
     * GuideSearchAdapter merges search results by this id alone.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("product_identifier")
    private String productIdentifier;

    @SerializedName("name")
    private String name;

    @SerializedName("owner_id")
    private int ownerId;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("timezone")
    private String timezone;

    @SerializedName("evergreen")
    private boolean evergreen;

    /**
     * May be null.
     */
    @SerializedName("venue")
    private HomeVenue venue;

    @SerializedName("icon")
    private ImageSet icon;

    @SerializedName("icon_raw")
    private ImageSet iconRaw;

    @SerializedName("cover")
    private ImageSet cover;

    @SerializedName("invite_only")
    private boolean inviteOnly;

    @SerializedName("login_required")
    private boolean loginRequired;

    @SerializedName("is_preview")
    private boolean preview;

    @SerializedName("description_html")
    private String descriptionHtml;

    @SerializedName("min_app_version_android")
    private int minAppVersionAndroid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean isEvergreen() {
        return evergreen;
    }

    public void setEvergreen(boolean evergreen) {
        this.evergreen = evergreen;
    }

    public HomeVenue getVenue() {
        return venue;
    }

    public void setVenue(HomeVenue venue) {
        this.venue = venue;
    }

    public ImageSet getIcon() {
        return icon;
    }

    public void setIcon(ImageSet icon) {
        this.icon = icon;
    }

    public ImageSet getIconRaw() {
        return iconRaw;
    }

    public void setIconRaw(ImageSet iconRaw) {
        this.iconRaw = iconRaw;
    }

    public ImageSet getCover() {
        return cover;
    }

    public void setCover(ImageSet cover) {
        this.cover = cover;
    }

    public boolean isInviteOnly() {
        return inviteOnly;
    }

    public void setInviteOnly(boolean inviteOnly) {
        this.inviteOnly = inviteOnly;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    /**
     * The lowest app bundle-format version (R.integer.gb_version) that can open this guide.
     */
    public int getMinAppVersionAndroid() {
        return minAppVersionAndroid;
    }

    /**
     * Equal when every property matches and both are of the same class, so a guide still
     * downloading never equals the saved guide.
     */
    @Override
    public boolean equals(Object o) {
        // Arrays.equals compares element by element with equals. The boxed ints and booleans
        // compare by value; venue uses HomeVenue.equals; the ImageSet fields use ImageSet's own
        // equals.
        if (this == o) return true;
        // getClass, not instanceof: a HomeGuideDownloading never equals a plain HomeGuide, even
        // with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        return Arrays.equals(values(), ((HomeGuide) o).values());
    }

    @Override
    public int hashCode() {
        // The same array feeds the hash, keeping it consistent with equals. Reordering values()
        // changes hashes but not equality.
        return Arrays.hashCode(values());
    }

    /**
     * A fresh array is built on every call, so each comparison or hash boxes all seventeen values.
     */
    private Object[] values() {
        return new Object[] {id, productIdentifier, name, ownerId, startDate, endDate, timezone,
                evergreen, venue, icon, iconRaw, cover, inviteOnly, loginRequired, preview,
                descriptionHtml, minAppVersionAndroid};
    }
}
