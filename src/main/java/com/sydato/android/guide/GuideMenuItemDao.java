/*
 * greenDAO mapping between guide_menu_item and GuideMenuItem, with id as primary key plus the name
 * and purpose text columns. The Properties ordinals fix the column order, and both binding and
 * reading follow those positions. Statement parameters count from 1; cursor columns count from the
 * given offset.
 */
package com.sydato.android.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GuideMenuItemDao extends AbstractDao<GuideMenuItem, Long> {

    public static final String TABLENAME = "guide_menu_item";

    public static class Properties {
        /**
         * Ordinals 0 to 2 are the positions readEntity adds to its offset; each ordinal plus one
         * is the statement parameter index used in bindValues.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property Name = new Property(1, String.class, "name", false, "name");
        public static final Property Purpose = new Property(2, String.class, "purpose", false, "purpose");
    }

    public GuideMenuItemDao(DaoConfig config, GuideDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideMenuItem entity) {
        stmt.clearBindings();
        // Each null field leaves its parameter unbound after clearBindings, so that column is
        // written as NULL. For example, a menu item with no purpose binds only parameters 1 and 2.
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.name != null) stmt.bindString(2, entity.name);
        if (entity.purpose != null) stmt.bindString(3, entity.purpose);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideMenuItem entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.name != null) stmt.bindString(2, entity.name);
        if (entity.purpose != null) stmt.bindString(3, entity.purpose);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GuideMenuItem readEntity(Cursor cursor, int offset) {
        GuideMenuItem entity = new GuideMenuItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideMenuItem entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // For example, with offset 3 the id, name and purpose come from cursor columns 3, 4 and 5.
        entity.purpose = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(GuideMenuItem entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GuideMenuItem entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GuideMenuItem entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
