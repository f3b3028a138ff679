/*
 * greenDAO mapping between the guide_event table and GuideEvent, with the single id column as
 * primary key. Writes bind the id only when it is present, and reads turn a SQL null into a null
 * id. After an insert, the new row id is copied back into the entity.
 */
package com.sydato.android.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GuideEventDao extends AbstractDao<GuideEvent, Long> {

    public static final String TABLENAME = "guide_event";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
    }

    public GuideEventDao(DaoConfig config, GuideDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideEvent entity) {
        stmt.clearBindings();
        // A null id leaves parameter 1 unbound after clearBindings, so the column is written as
        // NULL.
        if (entity.id != null) stmt.bindLong(1, entity.id);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideEvent entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, which lets queries place them
        // after other columns.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GuideEvent readEntity(Cursor cursor, int offset) {
        GuideEvent entity = new GuideEvent();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideEvent entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(GuideEvent entity, long rowId) {
        // Stores the row id of the insert in the entity, so later updates and deletes by key can
        // find the row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GuideEvent entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GuideEvent entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
