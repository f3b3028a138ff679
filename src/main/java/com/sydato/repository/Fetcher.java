/*
 * A single source of a key's items, emitted as an Observable.
 */
package com.sydato.repository;

import io.reactivex.Observable;

/**
 * Loads the items of a key.
 */
public interface Fetcher<K, V> {

    Observable<V> get(K key);
}
