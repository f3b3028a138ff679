/*
 * Maps MysAlert objects to mys_alert, a table holding only an autoincrement id, for greenDAO's
 * AbstractDao. Binding writes the id at index 1 when it is set, and reading takes it at the cursor
 * offset. After an insert, the generated id is copied into the object, so getKey and hasKey
 * reflect the stored row.
 */
package com.sydato.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class MysAlertDao extends AbstractDao<MysAlert, Long> {

    public static final String TABLENAME = "mys_alert";
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
    }

    public MysAlertDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // This is empty when ifNotExists is false, which gives a plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"mys_alert\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, the drop succeeds even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"mys_alert\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MysAlert entity) {
        // The statement may still carry the last entity's id, so it is cleared before a possibly
        // null id is bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MysAlert entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps getLong from turning a NULL id into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MysAlert readEntity(Cursor cursor, int offset) {
        return new MysAlert(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MysAlert entity, int offset) {
        // Replaces the given object's id with the value at the offset, or with null for NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MysAlert entity, long rowId) {
        // The generated rowId goes into the object and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MysAlert entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MysAlert entity) {
        // The entity must not be null. A null id means no key is known for the object.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
