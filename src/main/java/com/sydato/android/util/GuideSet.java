/*
 * Keeps the process-wide list of guides on the device, along with their HomeGuide forms, in two
 * lists that every change updates together. initialize scans the bundle directories and drops any
 * whose database is missing, unreadable, short of tables or corrupted. It then sorts both lists,
 * registers the instance on the EventBus and posts a sticky GuideSetUpdated. It must run before
 * get() or any sort, because the comparators read the static open-date preferences it sets.
 * Download events then swap in GuideDownloading placeholders, replace them with finished guides or
 * remove entries, and open-date changes trigger a re-sort.
 */
package com.sydato.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.messaging.event.GuideDeleted;
import com.sydato.android.messaging.event.GuideSaveComplete;
import com.sydato.android.messaging.event.GuideSaveFailed;
import com.sydato.android.messaging.event.GuideSaveProgress;
import com.sydato.android.messaging.event.GuideSaveStarted;
import com.sydato.android.messaging.event.GuideSetUpdated;
import com.sydato.android.messaging.event.GuideSizeReceived;
import com.sydato.android.model.GuideSummary;
import com.sydato.android.network.DownloadGuide;
import com.sydato.android.persistence.AlarmUpdater;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.persistence.GuideBundleFactory;
import com.sydato.android.persistence.GuideDatabase;
import com.sydato.android.persistence.GuideDatabaseErrorHandler;
import com.sydato.android.persistence.InvalidGuideBundle;
import com.sydato.android.persistence.migration.GuideGuideProvider;
import com.sydato.android.persistence.migration.GuideSetProvider;
import com.sydato.android.persistence.migration.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.StandardDatabase;
import org.joda.time.DateTime;

public class GuideSet implements GuideSetProvider, Iterable<Guide> {

    /**
     * Singleton set by initialize; null until then.
     */
    private static GuideSet guideSet;
    /**
     * Open-date preferences keyed by product identifier; the comparators test membership here to
     * split guides that were ever opened from those never opened.
     */
    private static SharedPreferences downloadDates;

    /**
     * Unregistering the previous instance first stops two sets from both reacting to the same
     * events after a re-initialize.
     */
    public static void initialize(Context context) {
        if (guideSet != null) {
            EventBus.getDefault().unregister(guideSet);
        }

        downloadDates = GuideUtil.getOpenDateSharedPreferences(context);
        guideSet = new GuideSet(context);
        EventBus.getDefault().register(guideSet);
        TodoUtil.createTodoListIfNull(context, false);

        new GuideSetUpdated().postSticky();
    }

    public static GuideSet get() {
        return guideSet;
    }

    /**
     * Puts opened guides before never-opened ones, with the newest open date first, and orders
     * never-opened ones by name ignoring case, treating a null or empty name as "". For example,
     * with A opened yesterday, B opened today and C never opened, the order is B, A, C. As an
     * instance field it is set before the constructor body runs, so the sorts there can use it.
     */
    Comparator<Guide> guideComparator = new Comparator<Guide>() {
        @Override public int compare(Guide lhs, Guide rhs) {

            if (!downloadDates.contains(lhs.getProductIdentifier()) && !downloadDates.contains(rhs.getProductIdentifier())) {
                return (TextUtils.isEmpty(lhs.getName()) ? "" : lhs.getName()).compareToIgnoreCase(TextUtils.isEmpty(rhs.getName()) ? "" : rhs.getName());
            }

            if (!downloadDates.contains(rhs.getProductIdentifier())) return -1;
            if (!downloadDates.contains(lhs.getProductIdentifier())) return 1;

            // most recently opened first
            DateTime rhsDate = GuideUtil.getLastOpenDate(context, rhs);
            DateTime lhsDate = GuideUtil.getLastOpenDate(context, lhs);
            // Both identifiers are stored at this point, so getLastOpenDate reads the saved times
            // rather than stamping new ones. Comparing rhs to lhs is what puts the later date
            // first.
            return rhsDate.compareTo(lhsDate);


        }
    };

    /**
     * Same rules applied to HomeGuide, so both lists end up in matching order.
     */
    Comparator<HomeGuide> homeGuideComparator = new Comparator<HomeGuide>() {
        @Override public int compare(HomeGuide lhs, HomeGuide rhs) {

            if (!downloadDates.contains(lhs.getProductIdentifier()) && !downloadDates.contains(rhs.getProductIdentifier())) {
                return (TextUtils.isEmpty(lhs.getName()) ? "" : lhs.getName()).compareToIgnoreCase(TextUtils.isEmpty(rhs.getName()) ? "" : rhs.getName());
            }

            if (!downloadDates.contains(rhs.getProductIdentifier())) return -1;
            if (!downloadDates.contains(lhs.getProductIdentifier())) return 1;

            // most recently opened first
            DateTime rhsDate = GuideUtil.getLastOpenDate(context, rhs);
            DateTime lhsDate = GuideUtil.getLastOpenDate(context, lhs);
            return rhsDate.compareTo(lhsDate);
        }
    };

    private final Context context;
    private final List<Guide> guides;
    private final List<HomeGuide> homeGuides;

    /**
     * Each directory name serves as the product identifier for both the bundle lookup and the
     * summary. Every guide that is kept also has its alarms refreshed.
     */
    private GuideSet(Context context) {
        this.context = context;
        guides = new ArrayList<>();
        homeGuides = new ArrayList<>();

        for (File guideDir : GuideBundle.getGuideBundleDirectories(context)) {
            if (guideDir.isDirectory()) {
                GuideBundle bundle = GuideBundleFactory.get(guideDir.getName(), context);

                // A true result leaves this directory out of the set. A corrupted database is
                // repaired inside the check but is not loaded until the next scan.
                if (checkDatabaseCorruption(guideDir.getName(), Guide.getDatabasePath(bundle))) continue;

                if (bundle != null && !(bundle instanceof InvalidGuideBundle)) {
                    GuideSummary guideSummary = new GuideSummary(guideDir.getName(), context);
                    Guide guide = new Guide(bundle, guideSummary);
                    guides.add(guide);
                    homeGuides.add(HomeGuideFactory.utilGuideToHomeGuide(guide));
                    new AlarmUpdater(context, new GuideGuideProvider(guide)).update();
                }
            }
        }

        Collections.sort(guides, guideComparator);
        Collections.sort(homeGuides, homeGuideComparator);
    }

    private GuideSet(List<Guide> guides) {
        this.guides = guides;
        this.homeGuides = HomeGuideFactory.utilGuidesToHomeGuides(guides);
        this.context = null;
    }

    public java.util.Iterator<HomeGuide> getHomeIterator() {
        return homeGuides.iterator();
    }

    /**
     * Any entry with the same identifier is removed first, so the placeholder replaces it rather
     * than appearing twice. remove posts Removed, and add posts GuideSetUpdated.
     */
    public void onEventMainThread(GuideSaveStarted event) {
        GuideDownloading guideDownloading
                = new GuideDownloading(event.getGuideDetails());
        remove(event.productIdentifier);
        add(guideDownloading);
    }

    public void onEventMainThread(GuideSaveFailed event) {
        remove(event.productIdentifier);
        // The files of the partial download are deleted along with its placeholder.
        GuideBundle.deleteGuide(event.productIdentifier, context);
    }

    public void onEventMainThread(GuideSaveComplete event) {
        // No Removed event is posted here because the finished guide is added straight back, and
        // add posts GuideSetUpdated for the swap.
        remove(event.guide.getProductIdentifier(), false);
        add(event.guide);
        if (context != null) {
            new AlarmUpdater(context, new GuideGuideProvider(event.guide)).update();
            TodoUtil.createTodoListIfNull(context, true);
        }
    }

    public void onEventMainThread(GuideSizeReceived event) {
        Guide guide = get(event.productIdentifier);
        // Size and progress go only to GuideDownloading placeholders; events for finished or
        // unknown guides are ignored.
        if (guide instanceof GuideDownloading) {
            ((GuideDownloading) guide).setSize(event.size);
        }
    }

    public void onEventMainThread(GuideSaveProgress event) {
        Guide guide = get(event.productIdentifier);
        if (guide instanceof GuideDownloading) {
            ((GuideDownloading) guide).setDownloaded(event.downloaded);
        }
    }

    /**
     * Re-sorts both lists in place, then posts a sticky GuideOrderUpdatedEvent so listeners redraw
     * in the new order.
     */
    public synchronized void onEventMainThread(GuideUtil.GuideOpenDateUpdatedEvent event) {
        Collections.sort(guides, guideComparator);
        Collections.sort(homeGuides, homeGuideComparator);
        new GuideUtil.GuideOrderUpdatedEvent().postSticky();
    }

    public void onEventMainThread(DownloadGuide.Cancelled event) {
        remove(event.productIdentifier);
        GuideBundle.deleteGuide(event.productIdentifier, context);
    }

    public void onEventMainThread(GuideDeleted event){
        remove(event.productIdentifier);
    }

    /**
     * Linear search by numeric id. Because get(i) walks from the head on each call, the cost grows
     * with the square of size. A guideId of -1 matches any guide whose id could not be parsed.
     */
    public synchronized boolean contains(int guideId) {
        boolean contains = false;
        for (int i = 0; i < size(); i++) {
            Guide guide = get(i);
            int id = guide.getGuideId();
            if(guideId == id) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public synchronized int size() {
        return guides.size();
    }

    /**
     * Returns null for an index outside 0..size()-1, such as 3 in a three-guide set. Otherwise it
     * steps the iterator index times and returns the next element.
     */
    public synchronized Guide get(int index) {
        Guide item = null;
        if (index >= 0 && index < guides.size()) {
            java.util.Iterator<Guide> iterator = iterator();
            for (int i = 0; i < index; ++i) {
                iterator.next();
            }
            item = iterator.next();
        }
        return item;
    }

    @Override
    public synchronized Guide get(String productIdentifier){
        if(productIdentifier != null){
            for (Guide guide : this) {
                if(productIdentifier.equals(guide.getProductIdentifier())) {
                    return guide;
                }
            }
        }
        return null;
    }

    /**
     * Get the fully downloaded guide with the given guide id.
     */
    public synchronized Guide getDownloadedWithId(int id) {
        // Skipping -1 avoids matching guides whose id failed to parse. The comparison is on text,
        // so id 7 matches a summary id of "7" but not "07".
        if (id != -1) {
            for (Guide guide : this) {
                if (guide instanceof GuideDownloading) continue;
                if (String.valueOf(id).equals(guide.getSummary().id)) {
                    return guide;
                }
            }
        }
        return null;
    }

    public synchronized boolean isGuideDownloading(String productIdentifier) {
        if (!TextUtils.isEmpty(productIdentifier)) {
            Guide g = get(productIdentifier);
            if (g != null && g instanceof GuideDownloading) {
                return  true;
            }
        }
        return false;
    }

    /**
     * Every addition re-sorts both lists and posts a sticky GuideSetUpdated, so listeners always
     * see sorted content.
     */
    private synchronized void add(Guide guide){
        guides.add(guide);
        homeGuides.add(HomeGuideFactory.utilGuideToHomeGuide(guide));
        Collections.sort(guides, guideComparator);
        Collections.sort(homeGuides, homeGuideComparator);
        new GuideSetUpdated().postSticky();
    }

    private void remove(String productIdentifier) {
        remove(productIdentifier, true);
    }

    private synchronized void remove(String productIdentifier, boolean postUpdateEvent) {
        // Null and empty identifiers are both normalized to "", so they match a guide whose
        // identifier is null or empty.
        productIdentifier = TextUtils.isEmpty(productIdentifier) ? "" : productIdentifier;

        java.util.Iterator<Guide> iterator = guides.iterator();

        while (iterator.hasNext()) {
            Guide guide = iterator.next();
            String pID = TextUtils.isEmpty(guide.getProductIdentifier()) ? "" : guide.getProductIdentifier();

            // Only the first match is removed. The HomeGuide list is then rebuilt from the
            // remaining guides in their current order, and nothing is posted when no guide
            // matches.
            if (productIdentifier.equals(pID)) {
                iterator.remove();
                homeGuides.clear();
                homeGuides.addAll(HomeGuideFactory.utilGuidesToHomeGuides(guides));
                if (postUpdateEvent) {
                    new GuideSetUpdated.Removed(productIdentifier).postSticky();
                }
                break;
            }
        }
    }

    @Override
    public java.util.Iterator<Guide> iterator() {
        return new Iterator();
    }

    /**
     * Returns true when the guide should be left out: a missing file, a file neither readable nor
     * writable after trying to grant both, a database that fails to open, too few tables, or
     * corruption found by the error handler. A guide that is currently downloading skips every
     * check and returns false.
     */
    private boolean checkDatabaseCorruption(String productIdentifier, String databaseFilePath) {
        GuideDatabaseErrorHandler guideDatabaseErrorHandler = GuideDatabaseErrorHandler.newInstance();

        if (isGuideDownloading(productIdentifier)) {
            return false;
        }

        File databaseFile = new File(databaseFilePath);

        if (!databaseFile.exists()) {
            Crashlytics.setString("DATABASE_EX", "Database file missing for : " + databaseFilePath);
            Crashlytics.logException(new FileNotFoundException());
            return true;
        }

        if (databaseFile.exists()) {
            boolean r = databaseFile.setReadable(true);
            boolean w = databaseFile.setWritable(true);
            // The file is rejected only when both read and write are denied; a file with one of
            // the two still goes on to be opened.
            if (!databaseFile.canRead() && !databaseFile.canWrite()) {
                Crashlytics.setString("DATABASE_EX", "Database file permission error for : "
                        + databaseFilePath + " read = " +
                        databaseFile.canRead()+ " " + r + " write = " + databaseFile.canWrite() + " " + w);
                Crashlytics.logException(new IllegalAccessException());
                return true;
            }
        }

        SQLiteDatabase database;
        try {
            database = ((StandardDatabase) new GuideDatabase(databaseFilePath, context).getSession().getDatabase()).getSQLiteDatabase();
        } catch (SQLiteException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
            return true;
        }

        int tableCount = Utils.tableCount(database);

        if (tableCount <= 2) { // too few tables for a usable guide database
            Crashlytics.log("Database file missing tables for : " + databaseFilePath);
            return true;
        }

        // When corruption is found, a debug report is sent and the handler tries to repair the
        // file. True is still returned, so the guide stays out of this scan.
        boolean dbCorrupted = guideDatabaseErrorHandler.isCorrupted(database);

        if (dbCorrupted) {
            CrashlyticsUtil.sendDatabaseDebugReportForEvent(database, new SQLiteDatabaseCorruptException(), 0L, 0L);

            guideDatabaseErrorHandler.resolveCorruption(database);
        }

        return dbCorrupted;
    }

    /**
     * Wraps the live guides iterator and rejects remove, so removals happen only through the
     * remove methods that keep the HomeGuide list in step.
     */
    private class Iterator implements java.util.Iterator<Guide> {

        private java.util.Iterator<Guide> iter = guides.iterator();

        @Override
        public boolean hasNext() {
            return iter.hasNext();
        }

        @Override
        public Guide next() {
            return iter.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    private class HomeGuideIterator implements java.util.Iterator<HomeGuide> {

        private java.util.Iterator<HomeGuide> iter = homeGuides.iterator();

        @Override
        public boolean hasNext() {
            return iter.hasNext();
        }

        @Override
        public HomeGuide next() {
            return iter.next();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

}
