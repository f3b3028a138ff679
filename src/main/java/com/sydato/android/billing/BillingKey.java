/*
 * Gson fills this from the register response; it has no setter, so only parsing gives sdid a
 * value.
 */
package com.sydato.android.billing;

import com.google.gson.annotations.SerializedName;

/**
 * The register response: the sdid the billing service gave this device, which authorises its pings.
 */
public class BillingKey {

    @SerializedName("sdid")
    private String sdid;

    public String getSdid() {
        return sdid;
    }
}
