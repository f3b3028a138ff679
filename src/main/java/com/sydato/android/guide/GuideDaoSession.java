/*
 * greenDAO session over a guide database. It creates one DAO per entity and registers each against
 * its entity class, so the session's generic entity calls reach the right DAO. The getters return
 * these same instances for the whole life of the session.
 */
package com.sydato.android.guide;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAOs of a guide's content database (guide.db): its events and menu items. The
 * tables come with the downloaded database; the app only reads them.
 */
public class GuideDaoSession extends AbstractDaoSession {

    private final GuideEventDao guideEventDao;
    private final GuideMenuItemDao guideMenuItemDao;

    public GuideDaoSession(Database db) {
        super(db);
        guideEventDao = new GuideEventDao(new DaoConfig(db, GuideEventDao.class), this);
        guideMenuItemDao = new GuideMenuItemDao(new DaoConfig(db, GuideMenuItemDao.class), this);
        // Registering maps each entity class to its DAO for the session's lookups by class.
        registerDao(GuideEvent.class, guideEventDao);
        registerDao(GuideMenuItem.class, guideMenuItemDao);
    }

    public GuideEventDao getGuideEventDao() {
        return guideEventDao;
    }

    public GuideMenuItemDao getGuideMenuItemDao() {
        return guideMenuItemDao;
    }
}
