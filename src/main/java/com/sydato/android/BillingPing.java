/*
 * Holds one billing_ping row: a Long key plus user id, product identifier and start time strings.
 * Getters and setters only touch fields. delete, update and refresh pass this object to the
 * BillingPingDao taken from the session given to __setDaoSession, so that call must first be made
 * with a non-null session or they throw DaoException.
 */
package com.sydato.android;

import org.greenrobot.greendao.DaoException;

public class BillingPing {
    /**
     * Transient, so Java serialization skips the session and DAO links, and a deserialized object
     * is detached until it is reattached.
     */
    private transient DaoSession daoSession;
    private transient BillingPingDao myDao;

    /**
     * Null until the row is inserted; the DAO then writes the new row id here.
     */
    private Long id;
    private String userId;
    private String productIdentifier;
    private String startTime;

    public BillingPing() {
    }

    public BillingPing(Long id) {
        this.id = id;
    }

    public BillingPing(Long id, String userId, String productIdentifier, String startTime) {
        this.id = id;
        this.userId = userId;
        this.productIdentifier = productIdentifier;
        this.startTime = startTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, which makes the entity count as detached.
        myDao = daoSession != null ? daoSession.getBillingPingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /** Deletes this entity through its DAO. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
