package com.sydato.android.home.event;

/**
 * Posted when the code scanner closes.
 */
public class ScanEndedEvent extends HomeEvent {
}
