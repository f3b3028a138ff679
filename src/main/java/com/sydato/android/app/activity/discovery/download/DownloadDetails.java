/*
 * A mutable holder for guide details that implements GuideDetails. It is filled either through
 * setters or in one step by copying from another GuideDetails through transferFrom. It also
 * carries a code and a launch URI, which are not part of the interface and which the copy leaves
 * untouched.
 */
package com.sydato.android.app.activity.discovery.download;

import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.ImageSet;
import com.sydato.android.model.Venue;

import java.util.Date;

public class DownloadDetails implements GuideDetails {

    private Long id;
    private String productIdentifier;
    private String guideName;
    private Venue venue;
    private Date startDate, endDate;
    private String descriptionHtml;
    private ImageSet icon, iconRaw, cover;
    /**
     * code and launchUri lie outside GuideDetails, so only their own setters change them.
     */
    private String code;
    private String launchUri;
    private Long ownerId;
    /**
     * These three flags have no setters; only transferFrom assigns them, and they default to false
     * otherwise.
     */
    private boolean loginRequired;
    private boolean inviteOnly;
    private boolean isPreview;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    @Override
    public String getName() {
        return guideName;
    }

    public void setName(String name) {
        this.guideName = name;
    }

    @Override
    public ImageSet getIcon() {
        return icon;
    }

    public void setIcon(ImageSet icon) {
        this.icon = icon;
    }

    @Override
    public ImageSet getIconRaw() {
        return iconRaw;
    }

    public void setIconRaw(ImageSet iconRaw) {
        this.iconRaw = iconRaw;
    }

    public void setCover(ImageSet cover) {
        this.cover = cover;
    }

    @Override
    public ImageSet getCover() {
        return cover;
    }

    @Override
    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    @Override
    public boolean isInviteOnly() {
        return inviteOnly;
    }

    @Override
    public boolean isLoginRequired() {
        return loginRequired;
    }

    @Override
    public boolean isPreview() {
        return isPreview;
    }

    @Override
    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public void setDescriptionHtml(String descriptionHtml) {
        this.descriptionHtml = descriptionHtml;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLaunchUri() {
        return launchUri;
    }

    public void setLaunchUri(String launchUri) {
        this.launchUri = launchUri;
    }

    /**
     * Copies every interface value by reference, so the ImageSet, Venue and Date objects are
     * shared with the source; code and launchUri are kept as they were. It returns this to allow
     * chaining, e.g. new DownloadDetails().transferFrom(d). A null argument throws
     * NullPointerException on the first getter call.
     */
    public DownloadDetails transferFrom(GuideDetails details) {
        this.id = details.getId();
        this.productIdentifier = details.getProductIdentifier();
        this.guideName = details.getName();
        this.venue = details.getVenue();
        this.startDate = details.getStartDate();
        this.endDate = details.getEndDate();
        this.icon = details.getIcon();
        this.iconRaw = details.getIconRaw();
        this.cover = details.getCover();
        this.ownerId = details.getOwnerId();
        this.loginRequired = details.isLoginRequired();
        this.inviteOnly = details.isInviteOnly();
        this.isPreview = details.isPreview();
        this.descriptionHtml = details.getDescriptionHtml();

        return this;
    }
}
