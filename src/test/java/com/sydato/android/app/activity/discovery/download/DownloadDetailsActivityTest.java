/*
 * Checks how DownloadDetailsActivity fills its card for each way it can be started: full details
 * handed over, an id fetched from a local BackendServer, and ids that lead to a passphrase prompt
 * or to finishing at once. setUp clears sticky EventBus events, starts the server and stores its
 * URL as the API host. A test that must prove no request is made points the host at an idle
 * MockWebServer and counts its requests. The static text and setHost helpers are shared with
 * DownloadButtonTest.
 */
package com.sydato.android.app.activity.discovery.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.home.passphrase.EnterPassphraseActivity;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.backend.BackendServer;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadDetailsActivityTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        server = BackendServer.start(0);
        setHost(server.getUrl());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void handedOverDetailsFillTheCardWithoutARequest() throws Exception {
        // No response is ever queued here. The host is switched to this server only so that any
        // request the screen makes would show in its request count.
        MockWebServer unused = new MockWebServer();
        unused.start(InetAddress.getByName("127.0.0.1"), 0);
        setHost("http://127.0.0.1:" + unused.getPort());
        DownloadDetails details = new DownloadDetails();
        details.setId(101L);
        details.setName("Harbor Jazz Festival");
        details.setDescriptionHtml("<p>Three days of jazz.</p>");

        DownloadDetailsActivity.start(host, details);
        DownloadDetailsActivity activity = open();
        // Running posted main-thread work lets the screen finish filling the card before it is
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("Harbor Jazz Festival", text(activity, R.id.guideTitle));
        // A hidden loading view and a visible description show that the handed-over HTML was used
        // without a fetch.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.details_description).getVisibility());
        assertEquals(0, unused.getRequestCount());
        unused.shutdown();
    }

    @Test
    public void anIdAloneFetchesTheDetails() {
        // With only an id, the title and location come from the server's data for guide 101.
        DownloadDetailsActivity.start(host, 101, false, true);
        DownloadDetailsActivity activity = open();

        await(() -> "Harbor Jazz Festival".equals(text(activity, R.id.guideTitle)));
        assertEquals("Riverfront Park", text(activity, R.id.details_location));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void anUnknownGuideOffersThePassphraseScreen() {
        // The server does not know guide 999. The screen answers with a passphrase-required
        // dialog, whose positive button starts EnterPassphraseActivity with downloadMethod set to
        // link.
        DownloadDetailsActivity.start(host, 999, false, true);
        DownloadDetailsActivity activity = open();

        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.PASSPHRASE_REQUIRED), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so that the started passphrase intent is recorded.
        ShadowLooper.idleMainLooper();

        Intent passphrase = shadowOf(activity).getNextStartedActivity();
        assertEquals(EnterPassphraseActivity.class.getName(), passphrase.getComponent().getClassName());
        assertEquals("link", passphrase.getStringExtra("downloadMethod"));
    }

    @Test
    public void anInviteOnlyGuideWithoutAccessFinishesAtOnce() {
        // The JSON marks the guide invite_only and has no access field. The details built from it
        // make the screen finish during create.
        HomeGuide guide = RetrofitProvider.getGson().fromJson(
                "{\"id\":111,\"name\":\"Acme Retreat\",\"invite_only\":true}", HomeGuide.class);
        DownloadDetailsActivity.start(host, HomeGuideFactory.toGuideDetails(guide));
        // Only create() runs, because the screen finishes there; rootView being absent shows that
        // no layout was set.
        DownloadDetailsActivity activity = Robolectric.buildActivity(DownloadDetailsActivity.class,
                shadowOf(host).getNextStartedActivity()).create().get();

        assertTrue(activity.isFinishing());
        assertNull(activity.findViewById(R.id.rootView));
    }

    private DownloadDetailsActivity open() {
        return Robolectric.buildActivity(DownloadDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * commit writes the preference before returning, unlike apply, so the new host is in place
     * before the next screen starts.
     */
    static void setHost(String url) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_API_HOST, url).commit();
    }
}
