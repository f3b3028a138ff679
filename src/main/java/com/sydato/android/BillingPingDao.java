/*
 * Maps BillingPing objects to the billing_ping SQLite table for greenDAO. It creates and drops the
 * table, binds entity fields into statements by 1-based parameter index, and reads them back from
 * cursors by 0-based column offset. It also copies SQLite's row id into the entity after insert.
 * Column order 0 id, 1 user_id, 2 guide_product_id, 3 start_time must agree across Properties,
 * createTable, bindValues and readEntity.
 */
package com.sydato.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class BillingPingDao extends AbstractDao<BillingPing, Long> {

    public static final String TABLENAME = "billing_ping";
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property UserId = new Property(1, String.class, "userId", false, "user_id");
        /**
         * The productIdentifier field is stored in the guide_product_id column, so queries on this
         * property use that column name.
         */
        public static final Property ProductIdentifier = new Property(2, String.class, "productIdentifier", false, "guide_product_id");
        public static final Property StartTime = new Property(3, String.class, "startTime", false, "start_time");
    }

    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO
     * remain detached.
     */
    private DaoSession daoSession;


    public BillingPingDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BillingPingDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this against an existing table fails instead of being
        // skipped.
        db.execSQL("CREATE TABLE " + constraint + "\"billing_ping\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"user_id\" TEXT," + // 1: userId
                "\"guide_product_id\" TEXT," + // 2: productIdentifier
                "\"start_time\" TEXT);"); // 3: startTime
        // The unique index rejects a second row with the same product identifier and start time.
        // SQLite treats NULLs as distinct, so rows with a null in either column never clash.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_billing_ping_guide_product_id_start_time ON \"billing_ping\"" +
                " (\"guide_product_id\",\"start_time\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"billing_ping\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BillingPing entity) {
        // Clearing first makes every field skipped below bind as NULL instead of keeping a value
        // from the statement's previous use. A null id then lets AUTOINCREMENT assign one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String productIdentifier = entity.getProductIdentifier();
        if (productIdentifier != null) {
            stmt.bindString(3, productIdentifier);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BillingPing entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String productIdentifier = entity.getProductIdentifier();
        if (productIdentifier != null) {
            stmt.bindString(3, productIdentifier);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(4, startTime);
        }
    }

    @Override
    protected final void attachEntity(BillingPing entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its own delete, update and refresh reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BillingPing readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's first column sits in the cursor row; with offset 4, id is
        // read from column 4 and startTime from column 7.
        BillingPing entity = new BillingPing( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productIdentifier
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // startTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BillingPing entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductIdentifier(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BillingPing entity, long rowId) {
        // For example, an insert that returns row id 7 leaves the entity's id at 7 and returns 7
        // as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BillingPing entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BillingPing entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO write keys back into entities after insert through
        // updateKeyAfterInsert.
        return true;
    }
    
}
