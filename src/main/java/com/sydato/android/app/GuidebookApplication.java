/*
 * Runs once per process, before any activity, and fills the process-wide state the rest of the app
 * reads: INSTANCE, the guide set, the signed-in user and the billing manager.
 */
package com.sydato.android.app;

import android.app.Application;

import com.sydato.android.billing.BillingManager;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;

/**
 * The application object, named in the manifest. INSTANCE serves code that needs a Context but
 * is given none, such as the REST client reading the API host setting. The guides on the device
 * are loaded at start, before any screen opens, and a session stored by an earlier run is signed
 * in again. The billing manager is created at start too, and sends the pings left from earlier runs.
 */
public class GuidebookApplication extends Application {

    public static GuidebookApplication INSTANCE;

    private BillingManager billingManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the calls below can already reach the application through it.
        INSTANCE = this;
        GuideSet.initialize(this);
        // Null when no session was stored, so the app starts signed out.
        GlobalsUtil.CURRENT_USER = SessionState.getInstance(this).getUser();
        // One manager per process; screens reach it through getBillingManager.
        billingManager = new BillingManager(this);
        billingManager.onAppStart();
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }
}
