/*
 * Home event that records which control asked for the passphrase screen. It leaves the app bar as
 * it is, because it uses HomeEvent's no-argument constructor.
 */
package com.sydato.android.home.event;

/**
 * Asks the home screen to open the passphrase screen.
 */
public class EnterPassphraseEvent extends HomeEvent {

    private final boolean passphraseCard;

    /**
     * passphraseCard tells whether the passphrase card, rather than the action strip, asked.
     */
    public EnterPassphraseEvent(boolean passphraseCard) {
        this.passphraseCard = passphraseCard;
    }

    public boolean isPassphraseCard() {
        return passphraseCard;
    }
}
