/*
 * Both timestamps are Long objects, so either may be null.
 */
package com.sydato.android.controller.sync.local;

/**
 * A greenDAO row the local sync code compares by when it was last edited here and last received
 * from the server.
 */
public interface GreenDaoSyncable {

    Long getEdited();

    Long getReceived();
}
