/*
 * Generic in the id's type, so rows with different key types can share it.
 */
package com.sydato.android.controller.sync.local;

/**
 * A row the local sync code finds by its id.
 */
public interface GuideProvider<T> {

    T getId();
}
