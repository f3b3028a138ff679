/*
 * Builds RxJava chains over a fetcher, a fallback fetcher and an in-memory cache, with three
 * schedulers saying where cache work, fetching and delivery run. get reads the cache when
 * subscribed and falls back to load, while fetch goes straight to load. load gathers the whole
 * fetch into one list, stores it in the cache, and then replays it item by item. A subscriber
 * therefore receives either the complete fetched list or the fallback, never part of a failed
 * fetch.
 */
package com.sydato.repository;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Streams the items of a key from its cache or its fetcher. A fetch that succeeds refills the
 * cache; one that fails for want of a connection streams the no-network fetcher's items instead,
 * which are not cached. A server error reaches the subscriber as an error.
 */
public class Repository<K, V> {

    private final Fetcher<K, V> fetcher;
    private final Fetcher<K, V> noNetworkFetcher;
    private final RepositoryCache<K, V> cache;
    private final CachePolicy cachePolicy;
    private final Scheduler observeScheduler;
    private final Scheduler fetchScheduler;
    private final Scheduler cacheScheduler;

    private Repository(Builder<K, V> builder) {
        fetcher = builder.fetcher;
        noNetworkFetcher = builder.noNetworkFetcher;
        cache = builder.cache;
        cachePolicy = builder.cachePolicy;
        observeScheduler = builder.observeScheduler;
        fetchScheduler = builder.fetchScheduler;
        cacheScheduler = builder.cacheScheduler;
    }

    /**
     * The cached items while the cache policy holds them valid, otherwise the items of fetch.
     */
    public Observable<V> get(final K key) {
        // Deferring moves the cache lookup to subscription time on the cache scheduler, so each
        // subscription sees the cache as it is at that moment.
        return Observable
                .defer(new Callable<ObservableSource<V>>() {
                    @Override
                    public ObservableSource<V> call() {
                        RepositoryCache.Entry<V> entry = cache.get(key);
                        // A stored empty list is still a valid entry: the stream completes with no
                        // items and no fetch.
                        if (entry != null && cachePolicy.isValid(entry.storedAtMillis)) {
                            return Observable.fromIterable(entry.items);
                        }
                        return load(key);
                    }
                })
                .subscribeOn(cacheScheduler)
                .observeOn(observeScheduler);
    }

    /**
     * The fetcher's items, whatever the cache holds.
     */
    public Observable<V> fetch(K key) {
        // Skips the cache lookup but still refreshes the cache on success. fetcher.get is called
        // right away, not when the stream is subscribed.
        return load(key).observeOn(observeScheduler);
    }

    private Observable<V> load(final K key) {
        // The fetcher is subscribed on fetchScheduler, and toList holds every item until the
        // fetcher completes.
        return fetcher.get(key)
                .subscribeOn(fetchScheduler)
                .toList()
                .observeOn(cacheScheduler)
                .doOnSuccess(new Consumer<List<V>>() {
                    @Override
                    public void accept(List<V> items) {
                        // Runs on cacheScheduler before any item is emitted, so anything that
                        // reads the cache afterwards finds the new list.
                        cache.put(key, items);
                    }
                })
                .flatMapObservable(new Function<List<V>, ObservableSource<V>>() {
                    @Override
                    public ObservableSource<V> apply(List<V> items) {
                        return Observable.fromIterable(items);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<V>>() {
                    @Override
                    public ObservableSource<V> apply(Throwable error) {
                        // Only a failed connection falls back; an error answer from the server
                        // reaches the subscriber.
                        if (error instanceof IOException) {
                            // Subclasses of IOException also lead here. The fallback has no
                            // subscribeOn of its own, and its errors reach the subscriber.
                            return noNetworkFetcher.get(key);
                        }
                        // Any other failure, whether from the fetcher or from cache.put, is passed
                        // on unchanged.
                        return Observable.error(error);
                    }
                });
    }

    public static class Builder<K, V> {

        private Fetcher<K, V> fetcher;
        private Fetcher<K, V> noNetworkFetcher;
        private RepositoryCache<K, V> cache;
        private CachePolicy cachePolicy;
        private Scheduler observeScheduler;
        private Scheduler fetchScheduler;
        private Scheduler cacheScheduler;

        public Builder<K, V> fetcher(Fetcher<K, V> fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        /**
         * Serves the items when the fetcher cannot connect.
         */
        public Builder<K, V> noNetworkFetcher(Fetcher<K, V> noNetworkFetcher) {
            this.noNetworkFetcher = noNetworkFetcher;
            return this;
        }

        public Builder<K, V> cache(RepositoryCache<K, V> cache) {
            this.cache = cache;
            return this;
        }

        public Builder<K, V> cachePolicy(CachePolicy cachePolicy) {
            this.cachePolicy = cachePolicy;
            return this;
        }

        /**
         * Where subscribers receive the items.
         */
        public Builder<K, V> observeScheduler(Scheduler observeScheduler) {
            this.observeScheduler = observeScheduler;
            return this;
        }

        /**
         * Where the fetcher runs.
         */
        public Builder<K, V> fetchScheduler(Scheduler fetchScheduler) {
            this.fetchScheduler = fetchScheduler;
            return this;
        }

        /**
         * Where the cache is read and written.
         */
        public Builder<K, V> cacheScheduler(Scheduler cacheScheduler) {
            this.cacheScheduler = cacheScheduler;
            return this;
        }

        /**
         * build checks nothing, so a part left unset fails only when the Repository first uses it.
         */
        public Repository<K, V> build() {
            return new Repository<>(this);
        }
    }
}
