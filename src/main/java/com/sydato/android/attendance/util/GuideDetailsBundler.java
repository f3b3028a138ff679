/*
 * Round-trips GuideDetails through a Bundle. toBundle copies the details into a DownloadDetails,
 * stores it as JSON from the shared Gson, and puts the start and end dates beside it as
 * Serializable values. fromBundle parses the JSON back, then sets the dates from the Bundle, so
 * the Bundle's dates replace any the JSON carried.
 */
package com.sydato.android.attendance.util;

import android.os.Bundle;

import com.sydato.android.app.activity.discovery.download.DownloadDetails;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.rest.RetrofitProvider;

import java.util.Date;

/**
 * Puts a guide's details into a Bundle, for an intent extra, and reads them back. The details
 * travel as JSON, the dates beside them.
 */
public class GuideDetailsBundler {

    private static final String DETAILS = "details";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";

    public Bundle toBundle(GuideDetails details) {
        Bundle bundle = new Bundle();
        // Converting to DownloadDetails first means only what that class holds goes into the JSON.
        bundle.putString(DETAILS, RetrofitProvider.getGson().toJson(new DownloadDetails().transferFrom(details)));
        bundle.putSerializable(START_DATE, details.getStartDate());
        bundle.putSerializable(END_DATE, details.getEndDate());
        return bundle;
    }

    public GuideDetails fromBundle(Bundle bundle) {
        // The result is always a DownloadDetails, whatever kind of GuideDetails went in.
        DownloadDetails details = RetrofitProvider.getGson().fromJson(bundle.getString(DETAILS), DownloadDetails.class);
        details.setStartDate((Date) bundle.getSerializable(START_DATE));
        details.setEndDate((Date) bundle.getSerializable(END_DATE));
        return details;
    }
}
