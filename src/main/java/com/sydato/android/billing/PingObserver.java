/*
 * Watches one ping request and deletes that ping from PingProvider's table when a response is
 * emitted, whatever its status. onError and onComplete do nothing, so a ping whose request errors
 * stays stored.
 */
package com.sydato.android.billing;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * Receives only the responses the server took (2xx, and 400, which will never be accepted), so
 * each deletes the ping. Errors were logged upstream; an empty end keeps the ping for later.
 */
public class PingObserver implements Observer<Response<Void>> {

    private final Long pingId;
    private final PingProvider pingProvider;

    public PingObserver(Long pingId, PingProvider pingProvider) {
        this.pingId = pingId;
        this.pingProvider = pingProvider;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<Void> response) {
        // Deletes by the id given at construction, so each observer serves exactly one ping.
        pingProvider.deletePing(pingId);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
