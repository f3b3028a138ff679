/*
 * Sets or cancels a wake-up alarm for the guide held by a GuideGuideProvider. update() reads the
 * start date from the guide's summary each time it is called, so it must be called again whenever
 * that date changes.
 */
package com.sydato.android.persistence;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sydato.android.persistence.migration.GuideGuideProvider;
import com.sydato.android.util.Guide;

import java.util.Date;

/**
 * Keeps a guide's alarm in step with its summary: one alarm at the guide's start, broadcast as
 * ACTION_GUIDE_STARTS with the product identifier as data. A guide that has started or has no
 * start date has none.
 */
public class AlarmUpdater {

    public static final String ACTION_GUIDE_STARTS = "com.sydato.android.action.GUIDE_STARTS";

    private final Context context;
    private final GuideGuideProvider guideProvider;

    public AlarmUpdater(Context context, GuideGuideProvider guideProvider) {
        this.context = context;
        this.guideProvider = guideProvider;
    }

    /**
     * Replaces the guide's alarm, or cancels it.
     */
    public void update() {
        Guide guide = guideProvider.getGuide();
        // The intent's data carries the product identifier, and PendingIntents match on action and
        // data. Each guide therefore gets its own PendingIntent, and a later update of the same
        // guide finds this one to replace or cancel.
        Intent intent = new Intent(ACTION_GUIDE_STARTS, Uri.fromParts("guide", guide.getProductIdentifier(), null))
                .setPackage(context.getPackageName());
        PendingIntent alarm = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Date start = guide.getSummary().startDate;
        // Only a start strictly in the future is scheduled: a start at 10:00 seen at 09:00 sets
        // the alarm, while the same start seen at 10:00 or later cancels it.
        if (start != null && start.getTime() > System.currentTimeMillis()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, start.getTime(), alarm);
        } else {
            alarmManager.cancel(alarm);
        }
    }
}
