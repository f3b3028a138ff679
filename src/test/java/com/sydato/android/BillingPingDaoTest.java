/*
 * Checks that a stored billing ping reads back with its user, product and start time, and that the
 * database refuses a second ping with the same product and start time.
 */
package com.sydato.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.sydato.android.feature.schedule.adhoc.CreateAdHocEventActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingPingDaoTest {

    @Test
    public void pingIsStoredOncePerProductAndStartTime() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), CreateAdHocEventActivity.DATABASE_NAME);
        BillingPingDao dao = session.getBillingPingDao();
        dao.insert(new BillingPing(null, "user", "product", "2024-05-01T10:00:00Z"));
        // Clearing the session's identity scope makes loadAll build new objects from the rows
        // instead of returning the inserted one.
        session.clear();

        BillingPing read = dao.loadAll().get(0);
        assertEquals("user", read.getUserId());
        assertEquals("product", read.getProductIdentifier());
        assertEquals("2024-05-01T10:00:00Z", read.getStartTime());

        try {
            dao.insert(new BillingPing(null, null, "product", "2024-05-01T10:00:00Z"));
            fail("duplicate ping stored");
        } catch (SQLiteConstraintException expected) {
        }
        // The refused insert leaves only the first row.
        assertEquals(1, dao.count());
    }
}
