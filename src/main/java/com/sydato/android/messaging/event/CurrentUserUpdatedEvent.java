package com.sydato.android.messaging.event;

/**
 * Posted when the user signs in or out.
 */
public class CurrentUserUpdatedEvent extends Event {
}
