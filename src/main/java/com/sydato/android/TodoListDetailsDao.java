package com.sydato.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class TodoListDetailsDao extends AbstractDao<TodoListDetails, String> {

    public static final String TABLENAME = "todo_list_details";
    public static class Properties {
        /**
         * String-typed primary key at ordinal 0, read at offset + 0.
         */
        public static final Property Id = new Property(0, String.class, "id", true, "id");
    }

    public TodoListDetailsDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is TEXT and NOT NULL with no AUTOINCREMENT, so an entity needs a non-null id
        // before it is inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"todo_list_details\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does nothing; false makes
        // SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"todo_list_details\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoListDetails entity) {
        // Clearing first means a null id leaves index 1 NULL, and the NOT NULL key then rejects
        // the write instead of reusing an earlier value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoListDetails entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the string key at offset + 0, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TodoListDetails readEntity(Cursor cursor, int offset) {
        return new TodoListDetails(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0)); // id
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TodoListDetails entity, int offset) {
        // Overwrites the id of an existing instance, setting null for a NULL column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TodoListDetails entity, long rowId) {
        // rowId is ignored; the key returned is the id the caller set, for example "L1", whatever
        // row id SQLite used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TodoListDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TodoListDetails entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
