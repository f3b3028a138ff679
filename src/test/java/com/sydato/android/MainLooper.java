/*
 * Polls a condition while draining Robolectric's main looper, and fails the test when the
 * condition never holds.
 */
package com.sydato.android;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/**
 * Waits for work that ends on the main looper, such as the answer to a network call.
 */
public class MainLooper {

    public static void await(BooleanSupplier condition) {
        // Runs up to 500 rounds with a 10 ms sleep each, at least five seconds in all, giving
        // background threads time to post their results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
