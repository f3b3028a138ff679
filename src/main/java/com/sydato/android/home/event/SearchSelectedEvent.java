package com.sydato.android.home.event;

/**
 * Asks the home screen to open the guide search.
 */
public class SearchSelectedEvent extends HomeEvent {
}
