/*
 * Stores, lists and deletes BillingPing rows through greenDAO in the app database named by
 * CreateAdHocEventActivity.DATABASE_NAME. Each instance opens its own session when it is built.
 */
package com.sydato.android.billing;

import android.content.Context;

import com.sydato.android.BillingPing;
import com.sydato.android.BillingPingDao;
import com.sydato.android.DaoMaster;
import com.sydato.android.feature.schedule.adhoc.CreateAdHocEventActivity;

import java.util.List;

/**
 * The pings not yet taken by the server, kept in the billing_ping table of the app database.
 */
public class PingProvider {

    private final BillingPingDao dao;

    public PingProvider(Context context) {
        dao = DaoMaster.newDevSession(context, CreateAdHocEventActivity.DATABASE_NAME).getBillingPingDao();
    }

    /**
     * Sets the ping's id. A ping with the product id and start time of a stored one is refused.
     */
    public void savePing(BillingPing ping) {
        // insert does not overwrite, so the refusal reaches the caller as an exception thrown from
        // here.
        dao.insert(ping);
    }

    public List<BillingPing> getPings() {
        // Every waiting ping; the list is empty when none are left.
        return dao.loadAll();
    }

    public void deletePing(Long id) {
        // An id with no row deletes nothing.
        dao.deleteByKey(id);
    }
}
