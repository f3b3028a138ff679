package com.sydato.android.attendance.event;

import com.sydato.android.messaging.event.Event;

/**
 * Posted when a guide access check has finished.
 */
public class GuideAccessUpdatedEvent extends Event {
}
