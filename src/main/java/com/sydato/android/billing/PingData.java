/*
 * Request body for a single ping: the registration fields inherited from RegisterPayload plus
 * product, user and client ping id. Gson serializes them under the snake_case names in the
 * annotations.
 */
package com.sydato.android.billing;

import com.google.gson.annotations.SerializedName;

public class PingData extends RegisterPayload {

    @SerializedName("guide_product_identifier")
    private String productIdentifier;
    @SerializedName("guide_user_id")
    private String guideUserId;
    /**
     * Holds the local ping id as a decimal string, as set by PingDataFactory.
     */
    @SerializedName("client_ping_id")
    private String clientPingId;

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    public void setGuideUserId(String guideUserId) {
        this.guideUserId = guideUserId;
    }

    public void setClientPingId(String clientPingId) {
        this.clientPingId = clientPingId;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    public String getClientPingId() {
        return clientPingId;
    }

    public String getGuideUserId() {
        return guideUserId;
    }
}
