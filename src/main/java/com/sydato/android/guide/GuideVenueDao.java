package com.sydato.android.guide;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GuideVenueDao extends AbstractDao<GuideVenue, Long> {

    public static final String TABLENAME = "guide_venue";

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property Latitude = new Property(1, Double.class, "latitude", false, "latitude");
        public static final Property Longitude = new Property(2, Double.class, "longitude", false, "longitude");
    }

    public GuideVenueDao(DaoConfig config, GuideDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideVenue entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.latitude != null) stmt.bindDouble(2, entity.latitude);
        if (entity.longitude != null) stmt.bindDouble(3, entity.longitude);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideVenue entity) {
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.latitude != null) stmt.bindDouble(2, entity.latitude);
        if (entity.longitude != null) stmt.bindDouble(3, entity.longitude);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GuideVenue readEntity(Cursor cursor, int offset) {
        GuideVenue entity = new GuideVenue();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideVenue entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.latitude = cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1);
        entity.longitude = cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(GuideVenue entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GuideVenue entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GuideVenue entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
