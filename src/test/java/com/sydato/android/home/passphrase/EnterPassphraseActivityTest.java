/*
 * Drives EnterPassphraseActivity against a BackendServer: an empty code, an unknown code and a
 * code sent while the server is down each show their own snackbar. A good code opens
 * DownloadDetailsActivity with auto download, the code as typed and a sticky DownloadDetails
 * event; an invite-only code opens GuideInviteActivity. setUp starts the activity with a null
 * third argument, which gives the code context, while the recreate test passes link and expects it
 * to survive. submit types a code and clicks submit, and awaitStarted runs the main looper until
 * an activity has been started.
 */
package com.sydato.android.home.passphrase;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.discovery.download.DownloadDetails;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.attendance.activity.GuideInviteActivity;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.backend.BackendServer;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static com.sydato.android.TestHelper.awaitSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterPassphraseActivityTest {

    private BackendServer server;
    private EnterPassphraseActivity activity;

    @Before
    public void setUp() throws Exception {
        // Clears sticky events left by earlier tests, so the DownloadDetails read later can only
        // come from this test.
        EventBus.getDefault().removeAllStickyEvents();
        server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_API_HOST, server.getUrl()).commit();
        // No signed-in user during these tests.
        GlobalsUtil.CURRENT_USER = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EnterPassphraseActivity.start(host, true, null, null);
        activity = Robolectric.buildActivity(EnterPassphraseActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyUnknownAndOfflineCodesShowTheirMessage() {
        // The enter animation fades the close button in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ImageView close = activity.findViewById(R.id.close);
        assertEquals(1f, close.getAlpha(), 0);
        assertEquals(255, close.getImageAlpha());

        submit("");
        awaitSnackbar(activity, R.string.PASSPHRASE_EMPTY);

        submit("UNKNOWN-1");
        awaitSnackbar(activity, R.string.PASSPHRASE_INVALID);

        // With the server stopped the request cannot connect, which gives the no-internet message,
        // not the invalid-code one.
        server.stop();
        submit("HARBORJAZZ");
        awaitSnackbar(activity, R.string.ENTER_PASSPHRASE_NO_INTERNET);
    }

    @Test
    public void goodCodeOpensTheDetailsWithAutoDownload() {
        // Typed in lower case; the redeemCode extra below keeps it as typed.
        submit("harborjazz");
        Intent details = awaitStarted();

        assertEquals(DownloadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getBooleanExtra("autoDownload", false));
        assertEquals("harborjazz", details.getStringExtra("redeemCode"));
        assertEquals("code", details.getStringExtra(DownloadDetailsActivity.DOWNLOAD_CONTEXT));
        // The details of the guide are also posted as a sticky event.
        assertEquals("Harbor Jazz Festival", EventBus.getDefault().getStickyEvent(DownloadDetails.class).getName());
    }

    @Test
    public void inviteOnlyGuideStartsTheInviteScreen() {
        submit("ACME-RETREAT");

        assertEquals(GuideInviteActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void theDownloadMethodOutlivesARecreate() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Replaces the activity from setUp with one started with the link download method.
        EnterPassphraseActivity.start(host, false, "link", null);
        activity = Robolectric.buildActivity(EnterPassphraseActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().recreate().get();
        submit("harborjazz");

        assertEquals("link", awaitStarted().getStringExtra(DownloadDetailsActivity.DOWNLOAD_CONTEXT));
    }

    private void submit(String code) {
        ((TextView) activity.findViewById(R.id.passphrase)).setText(code);
        // Runs main-looper work from the text change before the click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.submit).performClick();
    }

    private Intent awaitStarted() {
        // peek leaves the intent in place; get below then takes it off the queue.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
