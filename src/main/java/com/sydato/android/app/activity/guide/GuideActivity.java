/*
 * Resolves the link to a guide already on the device, makes it the open guide in GlobalsUtil,
 * records the open, then shows its name and a one-line summary.
 */
package com.sydato.android.app.activity.guide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.model.GuideSummary;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideUtil;

import java.text.DateFormat;

/**
 * The screen behind a guide link, <app_scheme>://guide/<id> or gb://guide/<id>: it makes the
 * downloaded guide the open one and shows its name, dates and venue. It finishes when the guide is
 * not on the device.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the link names no guide on the device.
        Guide guide = GuideUtil.getGuideFromGbUrl(getIntent().getDataString());
        if (guide == null) {
            finish();
            // The return skips all setup, so no globals change for an unknown guide.
            return;
        }
        // The guide, its id and its owner id are set together, so code reading any of them sees
        // the same guide.
        GlobalsUtil.GUIDE = guide;
        GlobalsUtil.GUIDE_ID = guide.getGuideId();
        GlobalsUtil.GUIDE_OWNER_ID = guide.getOwnerId();
        GuideUtil.refreshGuideLastOpenDate(this, guide);

        setContentView(R.layout.activity_guide);
        ((TextView) findViewById(R.id.guideTitle)).setText(guide.getName());
        ((TextView) findViewById(R.id.guideDate)).setText(summaryText(guide.getSummary()));
    }

    /**
     * The dates in the guide's time zone (none for an evergreen guide), then the venue's name.
     */
    private static String summaryText(GuideSummary summary) {
        // Starts empty, so a guide with neither dates nor venue shows an empty line.
        String text = "";
        // With no end date, no dates are shown at all.
        if (summary.hasEndDate()) {
            DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
            // Formatting in the guide's zone keeps the dates as the venue sees them, whatever the
            // device's zone.
            format.setTimeZone(summary.timeZone);
            text = format.format(summary.startDate) + " \u2013 " + format.format(summary.endDate);
        }
        if (summary.location != null && summary.location.name != null) {
            // The bullet separator goes in only when dates came first, e.g. "dates • Main Hall",
            // or "Main Hall" alone.
            text += (text.isEmpty() ? "" : " \u2022 ") + summary.location.name;
        }
        return text;
    }
}
