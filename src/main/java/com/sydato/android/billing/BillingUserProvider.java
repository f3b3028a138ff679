/*
 * Answers whether a user is signed in, and that user's id as text.
 */
package com.sydato.android.billing;

import com.sydato.android.util.GlobalsUtil;

/**
 * The signed-in user of GlobalsUtil.CURRENT_USER.
 */
public class BillingUserProvider {

    public boolean isLoggedIn() {
        return GlobalsUtil.CURRENT_USER != null;
    }

    /**
     * Reads CURRENT_USER without a null check, so call it only after isLoggedIn is true; id 7
     * gives "7".
     */
    public String getUserId() {
        return Integer.toString(GlobalsUtil.CURRENT_USER.getId());
    }
}
