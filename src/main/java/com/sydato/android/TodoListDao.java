package com.sydato.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class TodoListDao extends AbstractDao<TodoList, String> {

    public static final String TABLENAME = "todo_list";
    public static class Properties {
        public static final Property Id = new Property(0, String.class, "id", true, "id");
        /**
         * Stored as INTEGER: 1 for true, 0 for false, NULL for null.
         */
        public static final Property Hidden = new Property(1, Boolean.class, "hidden", false, "hidden");
        /**
         * edited and received are plain nullable Long columns; this DAO only copies them between
         * entity and row.
         */
        public static final Property Edited = new Property(2, Long.class, "edited", false, "edited");
        public static final Property Received = new Property(3, Long.class, "received", false, "received");
    }

    /**
     * Kept separately because attachEntity must pass it to each entity.
     */
    private DaoSession daoSession;

    public TodoListDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id is TEXT and NOT NULL, so SQLite does not generate it and the entity must have an
        // id before it is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"todo_list\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"hidden\" INTEGER," + // 1: hidden
                "\"edited\" INTEGER," + // 2: edited
                "\"received\" INTEGER);"); // 3: received
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"todo_list\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoList entity) {
        // Clearing ensures each null field below leaves its column NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // If id is null, index 1 stays NULL and the NOT NULL key rejects the insert.
            stmt.bindString(1, id);
        }
 
        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            // true binds 1L and false binds 0L; a null flag stays NULL.
            stmt.bindLong(2, hidden ? 1L: 0L);
        }
 
        Long edited = entity.getEdited();
        if (edited != null) {
            stmt.bindLong(3, edited);
        }
 
        Long received = entity.getReceived();
        if (received != null) {
            // Bind index 4 is ordinal 3 plus one.
            stmt.bindLong(4, received);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoList entity) {
        // Same binding as the DatabaseStatement overload; both overloads must change together.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            stmt.bindLong(2, hidden ? 1L: 0L);
        }
 
        Long edited = entity.getEdited();
        if (edited != null) {
            stmt.bindLong(3, edited);
        }
 
        Long received = entity.getReceived();
        if (received != null) {
            stmt.bindLong(4, received);
        }
    }

    @Override
    protected final void attachEntity(TodoList entity) {
        // The base class attaches the entity first, then the stored session is handed to it
        // through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key comes from offset + 0 as a string, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TodoList readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order; for example, with offset 0 a row ("L1", 0, 10, NULL)
        // gives hidden false, edited 10 and received null.
        TodoList entity = new TodoList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // hidden
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // edited
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // received
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TodoList entity, int offset) {
        // Overwrites every field of an existing instance, and each NULL column sets its field to
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHidden(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setEdited(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setReceived(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TodoList entity, long rowId) {
        // The key is the list's own id, not the row id.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TodoList entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TodoList entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // The entity has setters for every column, which readEntity(cursor, entity, offset) uses
        // on an existing instance.
        return true;
    }
    
}
