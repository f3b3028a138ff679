/*
 * Opens a development session on the app database and stores a note. It then runs the development
 * helper's upgrade on that same database and checks that every table the session knows is empty
 * afterwards.
 */
package com.sydato.android;

import static org.junit.Assert.assertEquals;

import com.sydato.android.feature.schedule.adhoc.CreateAdHocEventActivity;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    @Test
    public void devSessionOpensEveryTableAndUpgradeEmptiesThem() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), CreateAdHocEventActivity.DATABASE_NAME);
        session.getNoteDao().insert(new Note());
        assertEquals(1, session.getNoteDao().count());

        new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), CreateAdHocEventActivity.DATABASE_NAME)
                .onUpgrade(session.getDatabase(), 1, 2);
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // The table name is the failure message, so any table that kept rows is named in the
            // report.
            assertEquals(dao.getTablename(), 0, dao.count());
        }
    }
}
