/*
 * Feed variant of the guide row. It tags downloads with "root" instead of "browse", and its
 * subtitle never adds the venue to dated guides.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sydato.android.home.model.Address;
import com.sydato.android.home.model.HomeGuide;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class GuideFeedRowView extends GuideRowView {

    public GuideFeedRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after GuideRowView's constructor has set "browse", so this value replaces it.
        setDownloadMethod("root");
    }

    @Override
    protected String getSubtext(HomeGuide guide) {
        String subtext;
        if (guide.isEvergreen() || TextUtils.isEmpty(guide.getStartDate())) {
            if (guide.getVenue() == null || guide.getVenue().getAddress() == null) {
                subtext = "";
            } else {
                Address address = guide.getVenue().getAddress();
                if (!TextUtils.isEmpty(address.getCity()) && !TextUtils.isEmpty(address.getState())) {
                    subtext = String.format("%s, %s", address.getCity(), address.getState());
                } else {
                    subtext = "";
                }
            }
        } else {
            // Start dates are parsed as ISO strings and shifted to the device's default time zone
            // before printing, so the shown day follows local time rather than the zone written in
            // the string.
            DateTime startDate = DateTime.parse(guide.getStartDate()).withZone(DateTimeZone.getDefault());
            subtext = dateTimeFormatter.print(startDate);
        }

        return subtext;
    }
}
