/*
 * Converts Guide objects into HomeGuide models for the home feed, and wraps a HomeGuide back into
 * a GuideDetails view. Downloading guides copy only size, product id and images from the download
 * object. Other guides also fill in dates, venue, bundle images, access flags and timezone from
 * their summary. toGuideDetails reads through to the HomeGuide on every call instead of copying
 * it.
 */
package com.sydato.android.home.feed.view;

import android.text.TextUtils;

import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.home.model.HomeGuideDownloading;
import com.sydato.android.home.util.VenueFactory;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.model.ImageSet;
import com.sydato.android.model.Venue;
import com.sydato.android.util.DateUtil;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideDownloading;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

public class HomeGuideFactory {

    /**
     * Keeps the input order and produces one HomeGuide per Guide; an empty iterable gives an empty
     * list.
     */
    public static List<HomeGuide> utilGuidesToHomeGuides(Iterable<Guide> guides) {
        List<HomeGuide> ret = new ArrayList<>();

        for (Guide guide : guides) {
            ret.add(utilGuideToHomeGuide(guide));
        }

        return ret;
    }

    public static HomeGuide utilGuideToHomeGuide(Guide guide) {
        HomeGuide ret;

        // A downloading guide becomes a HomeGuideDownloading and takes its images from the
        // download object rather than from a bundle.
        if (guide instanceof GuideDownloading) {
            GuideDownloading guideDownloading = (GuideDownloading) guide;
            ret = new HomeGuideDownloading();

            ((HomeGuideDownloading) ret).setSize(guideDownloading.getSize());
            ret.setProductIdentifier(guideDownloading.getProductIdentifier());
            ret.setIcon(guideDownloading.getIcon());
            ret.setIconRaw(guideDownloading.getIconRaw());
            ret.setCover(guideDownloading.getCover());
        } else {
            ret = new HomeGuide();
        }

        ret.setName(guide.getName());
        ret.setId(guide.getGuideId());
        // Narrowing cast: only the low 32 bits of the long owner id are kept.
        ret.setOwnerId((int) guide.getOwnerId());

        // The summary and bundle are read only for guides that are not downloading.
        if (!(ret instanceof HomeGuideDownloading)) {
            // A guide counts as evergreen when its summary has no end date, and only non-evergreen
            // guides get start and end strings.
            ret.setEvergreen(!guide.getSummary().hasEndDate());
            if (!ret.isEvergreen()) {
                String start = DateUtil.dateTimeToBuilderTimeString(new DateTime(guide.getSummary().startDate));
                String end = DateUtil.dateTimeToBuilderTimeString(new DateTime(guide.getSummary().endDate));
                ret.setStartDate(start);
                ret.setEndDate(end);
            }

            ret.setVenue(VenueFactory.fromLocation(guide.getSummary().location));
            // A raw icon path takes priority; when it is present, the plain icon is left unset.
            if (!TextUtils.isEmpty(guide.getSummary().iconRawPath)){
                ret.setIconRaw(guide.getBundle().getImageSet(guide.getSummary().iconRawPath));
            } else {
                ret.setIcon(guide.getBundle().getImageSet(guide.getSummary().iconPath));
            }
            ret.setCover(guide.getBundle().getImageSet(guide.getSummary().getCoverPath()));
            ret.setInviteOnly(guide.getInviteOnly());
            ret.setLoginRequired(guide.getLoginRequired());
            ret.setPreview(guide.getIsPreview());
            ret.setProductIdentifier(guide.getProductIdentifier());
            // The timezone is stored as its ID string and is later used by toGuideDetails to turn
            // the date strings back into Dates.
            ret.setTimezone(guide.getSummary().timeZone.getID());
        }

        return ret;
    }

    public static GuideDetails toGuideDetails(final HomeGuide guide) {
        // An anonymous view over the guide: each getter reads the guide when called, so later
        // changes to it show through.
        return new GuideDetails() {

            @Override
            public Long getId() {
                return (long) guide.getId();
            }

            @Override
            public String getProductIdentifier() {
                return guide.getProductIdentifier();
            }

            @Override
            public String getName() {
                return guide.getName();
            }

            @Override
            public Venue getVenue() {
                return VenueFactory.toUtilVenue(guide.getVenue());
            }

            @Override
            public Date getStartDate() {
                // Parses the stored builder time string in the guide's own timezone; evergreen
                // guides never had these strings set by utilGuideToHomeGuide.
                return DateUtil.builderTimeToDate(guide.getStartDate(),
                        guide.getTimezone());
            }

            @Override
            public Date getEndDate() {
                return DateUtil.builderTimeToDate(guide.getEndDate(),
                        guide.getTimezone());
            }

            @Override
            public ImageSet getIcon() {
                return guide.getIcon();
            }

            @Override
            public ImageSet getIconRaw() {
                return guide.getIconRaw();
            }

            @Override
            public ImageSet getCover() {
                return guide.getCover();
            }

            @Override
            public Long getOwnerId() {
                return (long) guide.getOwnerId();
            }

            @Override
            public boolean isInviteOnly() {
                return guide.isInviteOnly();
            }

            @Override
            public boolean isLoginRequired() {
                return guide.isLoginRequired();
            }

            @Override
            public boolean isPreview() {
                return guide.isPreview();
            }

            @Override
            public String getDescriptionHtml() {
                return guide.getDescriptionHtml();
            }

        };
    }
}
