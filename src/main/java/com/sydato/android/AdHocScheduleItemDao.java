/*
 * Maps AdHocScheduleItem objects to the ad_hoc_schedule_item table for greenDAO's AbstractDao.
 * Each Property fixes a field's ordinal, type and column name, and that ordinal drives both
 * directions: writes bind a field at ordinal plus one, and reads take it from the cursor at a row
 * offset plus the ordinal. A null field is left unbound and so is written as NULL, and a NULL
 * column comes back as null. After an insert, the generated row id is copied into the object, so
 * later updates and key lookups work on the same instance.
 */
package com.sydato.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class AdHocScheduleItemDao extends AbstractDao<AdHocScheduleItem, Long> {

    public static final String TABLENAME = "ad_hoc_schedule_item";
    public static class Properties {
        /**
         * The fourth argument marks the primary key. Ordinal 0 matches the id's column position in
         * createTable and the offset that readKey uses.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property Title = new Property(1, String.class, "title", false, "title");
        public static final Property Description = new Property(2, String.class, "description", false, "description");
        /**
         * For multiword fields the field name and column name differ, such as allDay and all_day,
         * so SQL must use the column name.
         */
        public static final Property AllDay = new Property(3, Boolean.class, "allDay", false, "all_day");
        public static final Property StartTime = new Property(4, Long.class, "startTime", false, "start_time");
        public static final Property EndTime = new Property(5, Long.class, "endTime", false, "end_time");
        public static final Property LocationName = new Property(6, String.class, "locationName", false, "location_name");
        public static final Property LocationAddress = new Property(7, String.class, "locationAddress", false, "location_address");
        public static final Property Reminder = new Property(8, Integer.class, "reminder", false, "reminder");
    }

    public AdHocScheduleItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick an id larger than any it has used in this table, so a
        // deleted row's id is not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"ad_hoc_schedule_item\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"title\" TEXT," + // 1: title
                "\"description\" TEXT," + // 2: description
                "\"all_day\" INTEGER," + // 3: allDay
                "\"start_time\" INTEGER," + // 4: startTime
                "\"end_time\" INTEGER," + // 5: endTime
                "\"location_name\" TEXT," + // 6: locationName
                "\"location_address\" TEXT," + // 7: locationAddress
                "\"reminder\" INTEGER);"); // 8: reminder
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ad_hoc_schedule_item\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AdHocScheduleItem entity) {
        // Clears values left from the previous entity on a reused statement. Without it, a field
        // that is null now would keep the old value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based: id, ordinal 0, goes to index 1, and reminder, ordinal 8,
            // goes to index 9. A null id stays unbound, so SQLite assigns one on insert.
            stmt.bindLong(1, id.longValue());
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        Boolean allDay = entity.getAllDay();
        if (allDay != null) {
            // The Boolean is stored as an integer: true binds 1 and false binds 0.
            stmt.bindLong(4, allDay ? 1L: 0L);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(5, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(7, locationName);
        }
 
        String locationAddress = entity.getLocationAddress();
        if (locationAddress != null) {
            stmt.bindString(8, locationAddress);
        }
 
        Integer reminder = entity.getReminder();
        if (reminder != null) {
            // The Integer is widened to long, so a reminder of 15 minutes binds as 15L.
            stmt.bindLong(9, reminder);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdHocScheduleItem entity) {
        // Binds the same way as the DatabaseStatement version above, for the platform
        // SQLiteStatement type. Both must change together when a column is added or reordered.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        Boolean allDay = entity.getAllDay();
        if (allDay != null) {
            stmt.bindLong(4, allDay ? 1L: 0L);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(5, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(6, endTime);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(7, locationName);
        }
 
        String locationAddress = entity.getLocationAddress();
        if (locationAddress != null) {
            stmt.bindString(8, locationAddress);
        }
 
        Integer reminder = entity.getReminder();
        if (reminder != null) {
            stmt.bindLong(9, reminder);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, so it sits at the offset itself. A NULL id
        // returns null rather than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AdHocScheduleItem readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal: with offset 10, title comes from column 11 and
        // reminder from column 18. Each isNull check keeps a NULL column as null, because the
        // typed getters would otherwise return 0. allDay reads any nonzero number as true.
        AdHocScheduleItem entity = new AdHocScheduleItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // allDay
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // startTime
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // endTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // locationName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // locationAddress
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // reminder
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AdHocScheduleItem entity, int offset) {
        // Overwrites every field of an existing object in place, including id, using the same
        // offsets and null handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored value, not only 1, reads back as true.
        entity.setAllDay(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLocationName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocationAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReminder(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AdHocScheduleItem entity, long rowId) {
        // The row id that SQLite returns for the insert becomes the object's id, so a later update
        // or delete can find the row through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AdHocScheduleItem entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AdHocScheduleItem entity) {
        // Unlike getKey, this calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
