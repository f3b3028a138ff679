/*
 * Request to open the scanner that also forces the app bar to expand.
 */
package com.sydato.android.home.event;

/**
 * Asks the home screen to open the code scanner. The app bar expands, as the scanner opens in
 * the header.
 */
public class ScanSelectedEvent extends HomeEvent {

    public ScanSelectedEvent() {
        super(true, true);
    }
}
