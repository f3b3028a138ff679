/*
 * Background task that removes a guide's bundle and afterwards posts GuideDeleted, so that
 * subscribers learn of the removal.
 */
package com.sydato.android.network;

import android.content.Context;

import com.sydato.android.messaging.event.GuideDeleted;
import com.sydato.android.persistence.GuideBundle;

/**
 * Removes a downloaded guide's bundle in the background, then posts GuideDeleted.
 */
public class DeleteGuide extends Task<Void> {

    private final String productIdentifier;
    private final Context context;

    public DeleteGuide(String productIdentifier, int guideId, Context context) {
        this.productIdentifier = productIdentifier;
        // Keeping the application context means the task holds no activity alive while it runs.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void execute() {
        GuideBundle.deleteGuide(productIdentifier, context);
        return null;
    }

    @Override
    protected void onPostExecute() {
        new GuideDeleted(productIdentifier).post();
    }
}
