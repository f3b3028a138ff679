/*
 * Builds guide bundles on disk from a local backend and checks how GuideSet.initialize reads them.
 * Guides that open are listed most recently opened first, then by name, and broken databases are
 * skipped. The set's own iterator and its home iterator must always agree. The second test queries
 * the database of the currently open guide through GuideUtil. That guide is chosen by a gb URL and
 * stored in the static GlobalsUtil.GUIDE, which tearDown clears.
 */
package com.sydato.android.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydato.android.DaoMaster;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.backend.BackendServer;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sydato.android.TestHelper.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideSetTest {

    private static final String HARBOR = "com.sydato.guide.harborjazz2027";
    private static final String WINTER = "com.sydato.guide.winterlights2026";
    private static final String SUMMIT = "com.sydato.guide.opensourcesummit2027";
    private static final String MUSEUM = "com.sydato.guide.citymuseum";
    private static final String FOOD = "com.sydato.guide.foodwine2026";
    private static final String MISSING = "com.sydato.guide.mountainfilm2027";
    private static final String SMALL = "com.sydato.guide.riversidefolk2027";
    private static final String CORRUPT = "com.sydato.guide.harvest2026";
    private static final String DAMAGED = "com.sydato.guide.streetart2027";

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        GlobalsUtil.GUIDE = null;
        backend.stop();
    }

    @Test
    public void listsOpenedGuidesNewestFirstThenByNameAndSkipsBrokenDatabases() throws Exception {
        // Eight guides are installed, and four of them are then broken in different ways. HARBOR
        // is not installed here.
        for (String guide : Arrays.asList(WINTER, SUMMIT, MUSEUM, FOOD, MISSING, SMALL, CORRUPT, DAMAGED)) {
            install(backend, guide);
        }
        database(MISSING).delete();
        // SMALL's database is rebuilt with only two tables, each holding a few columns.
        database(SMALL).delete();
        SQLiteDatabase small = SQLiteDatabase.openDatabase(database(SMALL).getPath(), null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        small.execSQL("CREATE TABLE guide_event (id INTEGER PRIMARY KEY)");
        small.execSQL("CREATE TABLE guide_menu_item (id INTEGER PRIMARY KEY, name TEXT, purpose TEXT)");
        small.close();
        FileUtils.writeStringToFile(database(CORRUPT), "this is not a database", "UTF-8");
        // A database whose first table page is overwritten opens but fails its integrity check.
        try (RandomAccessFile damaged = new RandomAccessFile(database(DAMAGED), "rw")) {
            damaged.seek(4096);
            damaged.write(new byte[512]);
        }
        // SUMMIT is opened at 1000 ms and WINTER at 2000 ms, so WINTER comes first. MUSEUM and
        // FOOD were never opened and follow by name.
        GuideUtil.setGuideLastOpenDate(context, SUMMIT, new DateTime(1000));
        GuideUtil.setGuideLastOpenDate(context, WINTER, new DateTime(2000));

        GuideSet.initialize(context);
        // MISSING, SMALL, CORRUPT and DAMAGED are all left out, and the damaged database file is
        // also deleted.
        assertEquals(Arrays.asList(WINTER, SUMMIT, MUSEUM, FOOD), productIdentifiers());
        assertFalse(database(DAMAGED).exists());

        // Opening a guide moves it to the front, in the home list too.
        GuideUtil.refreshGuideLastOpenDate(context, GuideSet.get().get(FOOD));
        assertEquals(Arrays.asList(FOOD, WINTER, SUMMIT, MUSEUM), productIdentifiers());
        assertEquals(FOOD, GuideSet.get().getHomeIterator().next().getProductIdentifier());

        // Each guide has its to-do list in its app database.
        SQLiteDatabase appDatabase = SQLiteDatabase.openDatabase(GuideSet.get().get(MUSEUM).getAppDatabasePath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // The to-do list is loaded with the product identifier as its key.
        assertNotNull(new DaoMaster(appDatabase).newSession().getTodoListDao().load(MUSEUM));
    }

    @Test
    public void queriesTheOpenGuidesDatabase() throws Exception {
        // With no guide open, these queries give an empty list and null rather than failing.
        assertTrue(GuideUtil.getMenuItemsWithPurpose(context, "Attendees").isEmpty());
        assertNull(GuideUtil.getSession(context, 5001));

        install(backend, HARBOR);
        GuideSet.initialize(context);
        // The guide id 101 in the URL resolves to HARBOR among the loaded guides.
        GlobalsUtil.GUIDE = GuideUtil.getGuideFromGbUrl("gb://guide/101/schedule");
        assertEquals(HARBOR, GlobalsUtil.GUIDE.getProductIdentifier());
        assertEquals("Who's Here", GuideUtil.getFirstMenuItemNameWithPurpose(context, "Attendees"));
        assertTrue(GuideUtil.isAttendeeMenuEnabled(context));
        assertNull(GuideUtil.getFirstMenuItemNameWithPurpose(context, "Exhibitors"));
        assertNotNull(GuideUtil.getSession(context, 5002));
        assertNull(GuideUtil.getSession(context, 42));
    }

    private File database(String productIdentifier) {
        return new File(GuideBundle.getGuideBundleRootDirectory(productIdentifier, context), "guide.db");
    }

    /**
     * Besides collecting the identifiers, this asserts that both iterators give the same order.
     */
    private List<String> productIdentifiers() {
        List<String> guides = new ArrayList<>();
        for (Guide guide : GuideSet.get()) guides.add(guide.getProductIdentifier());
        List<String> homeGuides = new ArrayList<>();
        for (Iterator<HomeGuide> it = GuideSet.get().getHomeIterator(); it.hasNext(); ) {
            homeGuides.add(it.next().getProductIdentifier());
        }
        assertEquals(guides, homeGuides);
        return guides;
    }
}
