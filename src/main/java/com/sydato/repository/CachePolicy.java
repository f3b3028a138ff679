/*
 * Lets the repository decide, from an entry's storage time alone, whether its cached items may be
 * served or must be fetched again.
 */
package com.sydato.repository;

import java.util.concurrent.TimeUnit;

/**
 * Decides whether cached items may still be served.
 */
public interface CachePolicy {

    /**
     * True while items stored at storedAtMillis (System.currentTimeMillis) are still valid.
     */
    boolean isValid(long storedAtMillis);

    /**
     * Cached items are valid for five minutes.
     */
    class Default implements CachePolicy {

        private static final long MAX_AGE_MILLIS = TimeUnit.MINUTES.toMillis(5);

        @Override
        public boolean isValid(long storedAtMillis) {
            // The limit is exclusive: an entry stored exactly 300000 ms ago is already stale.
            return System.currentTimeMillis() - storedAtMillis < MAX_AGE_MILLIS;
        }
    }
}
