package com.sydato.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class TodoItemDao extends AbstractDao<TodoItem, Long> {

    public static final String TABLENAME = "todo_item";
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property TodoListId = new Property(1, String.class, "todoListId", false, "todo_list_id");
        /**
         * SQLite has no boolean type, so the column is INTEGER: bindValues writes 1 or 0, and
         * readEntity maps any non-zero value back to true.
         */
        public static final Property Hidden = new Property(2, Boolean.class, "hidden", false, "hidden");
    }

    public TodoItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"todo_item\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"todo_list_id\" TEXT," + // 1: todoListId
                "\"hidden\" INTEGER);"); // 2: hidden
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"todo_item\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TodoItem entity) {
        // Clearing resets all three indexes, so every null field below leaves its column NULL
        // instead of keeping an earlier entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String todoListId = entity.getTodoListId();
        if (todoListId != null) {
            // Bind index 2 is ordinal 1 plus one; the bind index is always the ordinal plus one.
            stmt.bindString(2, todoListId);
        }
 
        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            // true binds 1L and false binds 0L, while a null flag leaves index 3 NULL, so all
            // three Boolean states survive a round trip.
            stmt.bindLong(3, hidden ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TodoItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String todoListId = entity.getTodoListId();
        if (todoListId != null) {
            stmt.bindString(2, todoListId);
        }
 
        Boolean hidden = entity.getHidden();
        if (hidden != null) {
            // Same mapping as the DatabaseStatement overload; both overloads must stay in step
            // when a column changes.
            stmt.bindLong(3, hidden ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TodoItem readEntity(Cursor cursor, int offset) {
        TodoItem entity = new TodoItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // todoListId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // hidden
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TodoItem entity, int offset) {
        // Every field is overwritten, so a NULL column resets that field to null instead of
        // keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTodoListId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHidden(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TodoItem entity, long rowId) {
        // rowId is the id SQLite generated; for example, rowId 3 makes getId() return 3, and 3 is
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TodoItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TodoItem entity) {
        // Needs a non-null entity; getKey alone handles null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Resolves the "todoItemList" to-many relationship of TodoList: every item with this list id. */
    public List<TodoItem> _queryTodoList_TodoItemList(String todoListId) {
        return queryBuilder().where(Properties.TodoListId.eq(todoListId)).list();
    }

}
