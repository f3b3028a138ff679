/*
 * Static helpers for the current guide and for guide open dates. Menu-item and session lookups
 * query the database of GlobalsUtil.GUIDE and return empty or null when there is no context or no
 * current guide. Open dates are stored as epoch milliseconds in a private preferences file keyed
 * by product identifier. Every write posts GuideOpenDateUpdatedEvent, which GuideSet answers by
 * re-sorting. Lookups by id or URL go through the GuideSet singleton, so initialize must have run.
 */
package com.sydato.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sydato.android.guide.GuideEvent;
import com.sydato.android.guide.GuideEventDao;
import com.sydato.android.guide.GuideMenuItem;
import com.sydato.android.guide.GuideMenuItemDao;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.messaging.event.Event;

import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class GuideUtil {
    private static String OPEN_DATE_SHARED_PREFS="guide_open_dates";

    public static List<GuideMenuItem> getMenuItemsWithPurpose(Context context, final String purpose) {
        if (context == null || GlobalsUtil.GUIDE == null) return Collections.emptyList();

        QueryBuilder<GuideMenuItem> query = GlobalsUtil.GUIDE
                .getDatabase(context).getSession().getGuideMenuItemDao().queryBuilder();
        query.where(GuideMenuItemDao.Properties.Purpose.eq(purpose));
        return query.list();
    }

    /**
     * Gives the name of the first item in query order, or null when there are none.
     */
    public static String getFirstMenuItemNameWithPurpose(Context context, final String purpose) {
        List<GuideMenuItem> menuItems = getMenuItemsWithPurpose(context, purpose);
        if (!menuItems.isEmpty()) {
            return menuItems.get(0) != null ? menuItems.get(0).getName() : null;
        }
        return null;
    }

    public static GuideEvent getSession(Context context, long id) {
        if (context == null || GlobalsUtil.GUIDE == null) return null;

        QueryBuilder<GuideEvent> query = GlobalsUtil.GUIDE.getDatabase(context)
                .getSession().getGuideEventDao().queryBuilder();
        query.where(GuideEventDao.Properties.Id.eq(id));
        return query.unique();
    }

    /**
     * True when the current guide has at least one menu item with the purpose "Attendees".
     */
    public static boolean isAttendeeMenuEnabled(Context context) {
        List<GuideMenuItem> menuItems = getMenuItemsWithPurpose(context, "Attendees");
        return (menuItems != null && getMenuItemsWithPurpose(context, "Attendees").size() > 0);
    }

    public static void setGuideLastOpenDate (Context context, Guide guide, DateTime date) {
        setGuideLastOpenDate(getOpenDateSharedPreferences(context), guide, date);
    }

    public static void setGuideLastOpenDate (Context context, HomeGuide guide, DateTime date) {
        setGuideLastOpenDate(getOpenDateSharedPreferences(context), guide, date);
    }

    public static void setGuideLastOpenDate(Context context, String productIdentifier, DateTime date) {
        setGuideLastOpenDate(getOpenDateSharedPreferences(context), productIdentifier, date);
    }

    public static void setGuideLastOpenDate(SharedPreferences prefs, Guide guide, DateTime date) {
        setGuideLastOpenDate(prefs, guide.getProductIdentifier(), date);
    }

    public static void setGuideLastOpenDate(SharedPreferences prefs, HomeGuide guide, DateTime date) {
        setGuideLastOpenDate(prefs, guide.getProductIdentifier(), date);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * listeners handling the event posted next already see the new date when they re-sort.
     */
    public static void setGuideLastOpenDate(SharedPreferences prefs, String productIdentifier, DateTime date) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(productIdentifier, date.getMillis());
        edit.apply();

        new GuideOpenDateUpdatedEvent().post();

    }

    public static void refreshGuideLastOpenDate(Context context, Guide guide){
        setGuideLastOpenDate(context, guide, DateTime.now());
    }

    public static SharedPreferences getOpenDateSharedPreferences(Context context) {
        return context.getSharedPreferences(OPEN_DATE_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing entry, read as -1, is stamped with the current time and stored, so a guide never
     * opened counts as opened now. That store also posts GuideOpenDateUpdatedEvent.
     */
    public static DateTime getLastOpenDate(Context context, Guide guide) {
        SharedPreferences prefs = getOpenDateSharedPreferences(context);
        long millis = prefs.getLong(guide.getProductIdentifier(), -1);
        if (millis == -1) {
            DateTime now = DateTime.now();
            setGuideLastOpenDate(context, guide, now);
            return now;
        }
        return new DateTime(millis);
    }

    public static DateTime getLastOpenDate(Context context, HomeGuide guide) {
        SharedPreferences prefs = getOpenDateSharedPreferences(context);
        long millis = prefs.getLong(guide.getProductIdentifier(), -1);
        if (millis == -1) {
            DateTime now = DateTime.now();
            setGuideLastOpenDate(context, guide, now);
            return now;
        }
        return new DateTime(millis);
    }

    public static Guide getGuideById(int guideId){
        return GuideSet.get().getDownloadedWithId(guideId);
    }

    /**
     * Reads the first path segment as the guide id and returns the fully downloaded guide with
     * that id; for example, a path of /1234/map gives 1234. Any exception, such as a non-numeric
     * segment, is printed and null is returned, and a URL with no path segments also gives null.
     */
    public static Guide getGuideFromGbUrl(String gbUrl) {
        try {
            Uri uri = Uri.parse(gbUrl);
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.size() > 0) {
                int guideId = Integer.valueOf(pathSegments.get(0));
                return getGuideById(guideId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Posted sticky by GuideSet after it re-sorts its lists.
     */
    public static class GuideOrderUpdatedEvent extends Event {
    }

    public static class GuideOpenDateUpdatedEvent extends Event {
    }
}
