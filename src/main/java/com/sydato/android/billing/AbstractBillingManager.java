/*
 * Queues usage pings locally and uploads them to a billing API, registering the device first when
 * no key is stored. onSessionStart saves a ping with the product, the optional user and the start
 * time, then calls sendCachedPings. That method either registers and calls itself again once a key
 * arrives, or sends each cached ping on the subclass's schedulers. Each response is sorted into
 * pass-on, drop, key reset or retry, and results go to a PingObserver built with the ping id and
 * the ping store. Subclasses supply the API, the stores, the payload builders and the schedulers.
 */
package com.sydato.android.billing;

import android.content.Context;

import com.sydato.android.BillingPing;
import com.sydato.android.controller.analytics.TrackerEventBuilder;
import com.sydato.android.util.AnalyticsTrackerUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class AbstractBillingManager {

    protected Context context;

    /**
     * On a successful response with a body, stores the key, records a registration analytics event
     * and flushes the cache. Failures do nothing.
     */
    private Callback<BillingKey> registerCallback = new Callback<BillingKey>() {
        @Override
        public void onResponse(Call<BillingKey> call, Response<BillingKey> response) {
            if (response.isSuccessful() && response.body() != null) {
                getKeyProvider().setKey(response.body());
                fireRegisterEvent();
                sendCachedPings();
            }
        }

        @Override
        public void onFailure(Call<BillingKey> call, Throwable t) {
        }
    };

    public AbstractBillingManager(Context context) {
        this.context = context;
    }

    public void onAppStart() {
        sendCachedPings();
    }

    /**
     * The user id is attached only when a user is logged in; the start time comes from the
     * timestamp provider.
     */
    public void onSessionStart(String productIdentifier) {
        BillingPing ping = new BillingPing();
        ping.setProductIdentifier(productIdentifier);
        if (getUserProvider().isLoggedIn()) {
            ping.setUserId(getUserProvider().getUserId());
        }
        ping.setStartTime(getTimestampProvider().getTime());
        getPingProvider().savePing(ping);
        sendCachedPings();
    }

    /**
     * Requests are subscribed asynchronously, so the lock covers only starting them, not their
     * completion.
     */
    public synchronized void sendCachedPings() {
        // Without credentials, make a registration call first and then send the cached pings
        if (!getKeyProvider().hasKey()) {
            // When registration fails, the stack trace is printed and the pings stay cached until
            // the next call.
            getApi().register(generateRegisterPayload()).subscribeOn(getSubscriptionScheduler()).observeOn(getObserverScheduler()).subscribe(billingKey -> {
                getKeyProvider().setKey(billingKey);
                sendCachedPings();
            }, Throwable::printStackTrace);
            return;
        }

        // Sends one request per cached ping; with no cached pings, nothing is sent.
        for (final BillingPing ping : getPingProvider().getPings()) {
            // Only an error result reaches retry(3L). The request is then sent again up to three
            // more times (four attempts in all), printing each error, before the observer receives
            // the error.
            getApi().ping(buildPingData(ping)).subscribeOn(getSubscriptionScheduler()).observeOn(getObserverScheduler()).flatMap(response -> {
                Observable<Response<Void>> result;
                // A 400 is passed on like a 2xx response, so the observer handles both the same
                // way and the request is not retried.
                if (response.isSuccessful() || response.code() == 400) {
                    result = Observable.just(response);
                } else if (response.code() == 401) {
                    if (getKeyProvider().hasKey()) {
                        onSdidInvalid();
                    }
                    result = Observable.empty();
                } else if (response.code() == 503) {
                    result = Observable.empty(); // So the call is not retried and logging is not triggered
                } else {
                    // Log anything else besides 2xx, 400, 401 and 503
                    result = Observable.error(new HttpException(response));
                }
                return result;
            }).doOnError(Throwable::printStackTrace).retry(3L).subscribe(new PingObserver(ping.getId(), getPingProvider()));
        }
    }

    private void fireRegisterEvent() {
        AnalyticsTrackerUtil.trackEvent(new TrackerEventBuilder().setEvent("DeviceRegistered").build());
    }

    /**
     * Clearing the key makes the next sendCachedPings take the registration branch.
     */
    private void onSdidInvalid() {
        getKeyProvider().setKey(null);
        sendCachedPings();
    }

    protected abstract PingData buildPingData(BillingPing ping);

    protected abstract RegisterPayload generateRegisterPayload();

    protected abstract BillingApi getApi();

    protected abstract PingProvider getPingProvider();

    protected abstract BillingKeyProvider getKeyProvider();

    protected abstract BillingTimestampProvider getTimestampProvider();

    protected abstract BillingUserProvider getUserProvider();

    protected abstract Scheduler getSubscriptionScheduler();

    protected abstract Scheduler getObserverScheduler();
}
