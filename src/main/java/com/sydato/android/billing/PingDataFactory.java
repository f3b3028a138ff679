/*
 * Converts a stored BillingPing into a PingData. The ping's start time feeds the shared
 * registration fields, and its id, product and user id are copied across.
 */
package com.sydato.android.billing;

import android.content.Context;

import com.sydato.android.BillingPing;

public class PingDataFactory {
    public static PingData build(Context context, BillingPing ping) {
        PingData data = new PingData();
        RegisterPayloadFactory.populate(context, ping.getStartTime(), data);
        // The numeric id is sent as text; for example, id 42 becomes "42".
        data.setClientPingId(Long.toString(ping.getId()));
        data.setProductIdentifier(ping.getProductIdentifier());
        data.setGuideUserId(ping.getUserId());
        return data;
    }
}
