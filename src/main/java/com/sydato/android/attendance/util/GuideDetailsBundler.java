package com.sydato.android.attendance.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.ImageSet;
import com.sydato.android.model.Venue;
import com.sydato.android.rest.RetrofitProvider;

import java.util.Date;

/**
 * Puts a guide's details into a Bundle, for an intent extra, and reads them back. The venue and
 * the images travel as JSON.
 */
public class GuideDetailsBundler {

    private static final String ID = "id";
    private static final String PRODUCT_IDENTIFIER = "productIdentifier";
    private static final String NAME = "name";
    private static final String VENUE = "venue";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private static final String ICON = "icon";
    private static final String ICON_RAW = "iconRaw";
    private static final String COVER = "cover";
    private static final String OWNER_ID = "ownerId";
    private static final String INVITE_ONLY = "inviteOnly";
    private static final String LOGIN_REQUIRED = "loginRequired";
    private static final String PREVIEW = "preview";
    private static final String DESCRIPTION_HTML = "descriptionHtml";

    private final Gson gson = RetrofitProvider.getGson();

    public Bundle toBundle(GuideDetails details) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ID, details.getId());
        bundle.putString(PRODUCT_IDENTIFIER, details.getProductIdentifier());
        bundle.putString(NAME, details.getName());
        bundle.putString(VENUE, gson.toJson(details.getVenue()));
        bundle.putSerializable(START_DATE, details.getStartDate());
        bundle.putSerializable(END_DATE, details.getEndDate());
        bundle.putString(ICON, gson.toJson(details.getIcon()));
        bundle.putString(ICON_RAW, gson.toJson(details.getIconRaw()));
        bundle.putString(COVER, gson.toJson(details.getCover()));
        bundle.putSerializable(OWNER_ID, details.getOwnerId());
        bundle.putBoolean(INVITE_ONLY, details.isInviteOnly());
        bundle.putBoolean(LOGIN_REQUIRED, details.isLoginRequired());
        bundle.putBoolean(PREVIEW, details.isPreview());
        bundle.putString(DESCRIPTION_HTML, details.getDescriptionHtml());
        return bundle;
    }

    public GuideDetails fromBundle(Bundle bundle) {
        final Long id = (Long) bundle.getSerializable(ID);
        final String productIdentifier = bundle.getString(PRODUCT_IDENTIFIER);
        final String name = bundle.getString(NAME);
        final Venue venue = gson.fromJson(bundle.getString(VENUE), Venue.class);
        final Date startDate = (Date) bundle.getSerializable(START_DATE);
        final Date endDate = (Date) bundle.getSerializable(END_DATE);
        final ImageSet icon = gson.fromJson(bundle.getString(ICON), ImageSet.class);
        final ImageSet iconRaw = gson.fromJson(bundle.getString(ICON_RAW), ImageSet.class);
        final ImageSet cover = gson.fromJson(bundle.getString(COVER), ImageSet.class);
        final Long ownerId = (Long) bundle.getSerializable(OWNER_ID);
        final boolean inviteOnly = bundle.getBoolean(INVITE_ONLY);
        final boolean loginRequired = bundle.getBoolean(LOGIN_REQUIRED);
        final boolean preview = bundle.getBoolean(PREVIEW);
        final String descriptionHtml = bundle.getString(DESCRIPTION_HTML);

        return new GuideDetails() {
            @Override
            public Long getId() {
                return id;
            }

            @Override
            public String getProductIdentifier() {
                return productIdentifier;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public Venue getVenue() {
                return venue;
            }

            @Override
            public Date getStartDate() {
                return startDate;
            }

            @Override
            public Date getEndDate() {
                return endDate;
            }

            @Override
            public ImageSet getIcon() {
                return icon;
            }

            @Override
            public ImageSet getIconRaw() {
                return iconRaw;
            }

            @Override
            public ImageSet getCover() {
                return cover;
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
                return preview;
            }

            @Override
            public String getDescriptionHtml() {
                return descriptionHtml;
            }
        };
    }
}
