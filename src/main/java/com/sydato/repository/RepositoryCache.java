/*
 * Remembers, per key, the last stored list and its storage time. A new put replaces the entry and
 * restarts its age.
 */
package com.sydato.repository;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory store of each key's items and when they were stored.
 */
public class RepositoryCache<K, V> {

    /**
     * ConcurrentHashMap lets puts and gets come from different scheduler threads, and it rejects
     * null keys with NullPointerException.
     */
    private final Map<K, Entry<V>> entries = new ConcurrentHashMap<>();

    public void put(K key, List<V> items) {
        entries.put(key, new Entry<>(items, System.currentTimeMillis()));
    }

    /**
     * Null when nothing is stored for the key.
     */
    public Entry<V> get(K key) {
        return entries.get(key);
    }

    public static class Entry<V> {
        public final List<V> items;
        public final long storedAtMillis;

        Entry(List<V> items, long storedAtMillis) {
            // The list is kept as passed, not copied.
            this.items = items;
            this.storedAtMillis = storedAtMillis;
        }
    }
}
