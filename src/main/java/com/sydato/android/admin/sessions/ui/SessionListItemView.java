/*
 * Renders one session as a list row: onFinishInflate binds the child text views and reads the
 * guide from the hosting Activity's intent extras, then bindObject fills in the title, the time
 * range and the unpublished-updates badge, and a tap opens the session editor. The guide must be
 * read before bindObject runs, because both bindObject and onClick do nothing while it is null.
 * The guide is read only during inflation, so a row whose activity lacks usable extras never shows
 * session data.
 */
package com.sydato.android.admin.sessions.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydato.android.R;
import com.sydato.android.admin.sessions.activity.AdminEditSessionActivity;
import com.sydato.android.admin.sessions.util.Session;
import com.sydato.android.model.GuideParams;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.Guide;
import com.sydato.bindableadapter.ViewBinder;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SessionListItemView extends LinearLayout implements ViewBinder<Session> {
    /**
     * Prints the hour without a leading zero, then a colon, the minutes, a space and a half-day
     * marker, for example 9:05 AM.
     */
    private final DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h':'mm' 'aa");

    @BindView(R.id.title) TextView title;
    @BindView(R.id.startTime) TextView startTime;
    @BindView(R.id.endTime) TextView endTime;

    @BindView(R.id.unpublishedUpdates) TextView unpublishedUpdates;

    private Guide guide;
    private Session session;

    public SessionListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Layout previews are skipped because extractIntentExtras casts the context to an
        // Activity.
        if (!isInEditMode()) {
            extractIntentExtras();
        }
    }

    @Override
    public void bindObject(Session session) {
        // The session is stored even when the guide is missing; onClick checks both before acting.
        this.session = session;

        if (session == null || guide == null) {
            return;
        }

        this.title.setText(session.getName().getWithDefaultLocale());

        // ISO strings are shifted into the guide's zone, so the calendar-day comparison below uses
        // the guide's local dates.
        DateTime start = DateTime.parse(session.getStartTime())
                .toDateTime(guide.getSummary().dateTimeZone);

        DateTime end = DateTime.parse(session.getEndTime())
                .toDateTime(guide.getSummary().dateTimeZone);

        if (session.isAllDay()) {
            startTime.setText(R.string.ALL_DAY);
            endTime.setVisibility(GONE);
        } else if (end.withTimeAtStartOfDay().isAfter(start.withTimeAtStartOfDay())) {
            startTime.setText(timeFormatter.print(start));
            endTime.setText(String.format(getResources().getString(R.string.TIME_DAYS_OTHER),
                    Days.daysBetween(start.toLocalDate(), end.toLocalDate()).getDays() + 1));
            endTime.setVisibility(VISIBLE);
        } else {
            startTime.setText(timeFormatter.print(start));
            endTime.setText(timeFormatter.print(end));
            endTime.setVisibility(VISIBLE);
        }

        unpublishedUpdates.setVisibility(hasUnpublishedUpdates() ? VISIBLE : GONE);
    }

    @OnClick
    public void onClick() {
        if (session != null && guide != null) {
            AdminEditSessionActivity.start(getContext(), guide.getGuideId(), session);
        }
    }

    private boolean hasUnpublishedUpdates() {
        // The last update is compared only while the guide is unpublished and the last-published
        // time is not -1; in every other case the badge is hidden.
        return !GlobalsUtil.GUIDE_IS_PUBLISHED && GlobalsUtil.GUIDE_LAST_PUBLISHED_MILLISECONDS != -1
                ? DateTime.parse(session.getLastUpdated()).isAfter(GlobalsUtil.GUIDE_LAST_PUBLISHED_MILLISECONDS)
                : false;
    }

    private void extractIntentExtras() {
        // Assumes the context is an Activity; a missing intent or missing extras leaves guide
        // null.
        if (((Activity) getContext()).getIntent() == null) {
            return;
        }

        Bundle bundle = ((Activity) getContext()).getIntent().getExtras();
        if (bundle == null) {
            return;
        }

        try {
            GuideParams params = new GuideParams(bundle);
            guide = params.getGuide();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
    }
}
