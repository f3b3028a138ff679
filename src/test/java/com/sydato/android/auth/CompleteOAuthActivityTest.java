/*
 * Checks CompleteOAuthActivity as the bridge to a browser sign-in. The start intent opens the URL
 * in a browser, and coming back without a code cancels. A finish intent carrying a code returns it
 * with RESULT_OK under KEY_CODE. Both routes for the finish intent are covered: to the screen
 * already waiting and to one created for it.
 */
package com.sydato.android.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompleteOAuthActivityTest {

    /**
     * Only compared with the browser intent's data; nothing fetches it.
     */
    private static final String URL = "https://auth.example.com/authorize?client_id=sample-events";

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void opensTheUrlInTheBrowserAndCancelsWhenTheUserComesBackWithoutACode() {
        ActivityController<CompleteOAuthActivity> controller = Robolectric.buildActivity(CompleteOAuthActivity.class,
                CompleteOAuthActivity.createStartIntent(host, URL)).setup();

        Intent browser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(URL), browser.getData());
        assertFalse(controller.get().isFinishing());

        // Pausing then resuming matches a return from the browser. With no code received by then,
        // the screen finishes with RESULT_CANCELED.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void theFinishIntentReturnsItsCode() {
        // To the open screen: an intent without a code is ignored.
        ActivityController<CompleteOAuthActivity> controller = Robolectric.buildActivity(CompleteOAuthActivity.class,
                CompleteOAuthActivity.createStartIntent(host, URL)).setup();
        controller.newIntent(new Intent(host, CompleteOAuthActivity.class));
        assertFalse(controller.get().isFinishing());
        // The finish intent delivered to the waiting screen completes the sign-in with its code.
        controller.newIntent(CompleteOAuthActivity.createFinishIntent(host, "c0de"));
        assertReturned("c0de", controller.get());

        // To a screen created for it.
        assertReturned("c0de", Robolectric.buildActivity(CompleteOAuthActivity.class,
                CompleteOAuthActivity.createFinishIntent(host, "c0de")).setup().get());
    }

    /**
     * A returned code means the screen is finishing with RESULT_OK and a result intent holding the
     * code under KEY_CODE.
     */
    private static void assertReturned(String code, Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra(CompleteOAuthActivity.KEY_CODE));
    }
}
