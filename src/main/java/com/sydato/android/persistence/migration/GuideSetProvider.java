/*
 * Single-method lookup that maps a product identifier to a Guide.
 */
package com.sydato.android.persistence.migration;

import com.sydato.android.util.Guide;

/**
 * Finds a downloaded guide by its product identifier.
 */
public interface GuideSetProvider {

    Guide get(String productIdentifier);
}
