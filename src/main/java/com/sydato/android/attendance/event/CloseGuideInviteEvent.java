package com.sydato.android.attendance.event;

import com.sydato.android.messaging.event.Event;

/**
 * Posted when an invite screen is closed.
 */
public class CloseGuideInviteEvent extends Event {
}
