/*
 * Declares the two billing-service calls, each emitted as an RxJava Observable: register sends a
 * RegisterPayload and answers a BillingKey, and ping posts one PingData.
 */
package com.sydato.android.billing;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The billing service. A ping is authorised by the key that register returned (see BillingManager).
 */
public interface BillingApi {

    /**
     * The body is parsed into a BillingKey, so a non-2xx status arrives as an error, not as an
     * item.
     */
    @POST("service/v3/billing/register/")
    Observable<BillingKey> register(@Body RegisterPayload payload);

    /**
     * The whole response is emitted, whatever its status, so the caller can tell the codes apart.
     */
    @POST("service/v3/billing/ping/")
    Observable<Response<Void>> ping(@Body PingData data);
}
