/*
 * Gives AbstractBillingManager the app's pieces: the ping store, the key store, the clock, the
 * user, the ping and register payload builders, the API and the two schedulers. The base class
 * reaches them through the overridden getters. The key store it hands out is the same one the
 * API's header interceptor reads, so a key saved after register is sent with the requests that
 * follow.
 */
package com.sydato.android.billing;

import android.content.Context;

import com.sydato.android.BillingPing;
import com.sydato.android.rest.RetrofitProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's billing manager, created at app start by GuidebookApplication. Requests run on the IO
 * scheduler and their results come back on the main thread.
 */
public class BillingManager extends AbstractBillingManager {

    private final PingProvider pingProvider;
    private final BillingKeyProvider keyProvider;
    /**
     * These two need no context, so they are made with the field.
     */
    private final BillingTimestampProvider timestampProvider = new BillingTimestampProvider();
    private final BillingUserProvider userProvider = new BillingUserProvider();

    public BillingManager(Context context) {
        super(context);
        pingProvider = new PingProvider(context);
        keyProvider = new BillingKeyProvider(context);
    }

    @Override
    protected PingData buildPingData(BillingPing ping) {
        return PingDataFactory.build(context, ping);
    }

    @Override
    protected RegisterPayload generateRegisterPayload() {
        RegisterPayload payload = new RegisterPayload();
        // The register time is taken when the payload is built, as a UTC ISO-8601 string.
        RegisterPayloadFactory.populate(context, timestampProvider.getTime(), payload);
        return payload;
    }

    /**
     * Built at each call against the API host of the settings. While a key is held, every request
     * carries it as "Authorization: Sdid <key>".
     */
    @Override
    protected BillingApi getApi() {
        // A new client and API on every call, derived from the shared RetrofitProvider.client, so
        // the shared client never gets this interceptor. The key is read on each request, not when
        // the API is built, so an API made before register still sends a key saved later.
        return RetrofitProvider.newBuilderApi(BillingApi.class, RetrofitProvider.client.newBuilder()
                .addInterceptor(chain -> chain.proceed(keyProvider.hasKey()
                        ? chain.request().newBuilder().header("Authorization", "Sdid " + keyProvider.getKey()).build()
                        : chain.request()))
                .build());
    }

    @Override
    protected PingProvider getPingProvider() {
        return pingProvider;
    }

    @Override
    protected BillingKeyProvider getKeyProvider() {
        return keyProvider;
    }

    @Override
    protected BillingTimestampProvider getTimestampProvider() {
        return timestampProvider;
    }

    @Override
    protected BillingUserProvider getUserProvider() {
        return userProvider;
    }

    @Override
    protected Scheduler getSubscriptionScheduler() {
        // Requests stay off the main thread; results come back on it, so observers may touch
        // views.
        return Schedulers.io();
    }

    @Override
    protected Scheduler getObserverScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
