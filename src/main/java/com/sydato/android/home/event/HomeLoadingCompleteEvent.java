package com.sydato.android.home.event;

/**
 * Posted when the home feed has finished loading, whether or not it succeeded.
 */
public class HomeLoadingCompleteEvent extends HomeEvent {
}
