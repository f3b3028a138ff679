/*
 * Checks that GuideInviteActivity shows an invite-only guide and, once the access check answers
 * yes, hands off to DownloadDetailsActivity with the redeem code and finishes. A MockWebServer
 * with one queued has_access response answers the check. The signed-in user is set through the
 * static GlobalsUtil.CURRENT_USER; tearDown clears it and sticky EventBus events before shutting
 * the server down.
 */
package com.sydato.android.attendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sydato.android.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideInviteActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        GlobalsUtil.CURRENT_USER = null;
        EventBus.getDefault().removeAllStickyEvents();
        server.shutdown();
    }

    @Test
    public void showsTheGuideAndGoesOnToItsDetailsOnceAccessIsGranted() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Only one response is queued, so the screen is expected to make a single request, whose
        // path is checked last.
        server.enqueue(new MockResponse().setBody("{\"has_access\":true}"));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_API_HOST, "http://127.0.0.1:" + server.getPort()).commit();
        // A user with id 501 must be signed in for the access check to be made.
        GlobalsUtil.CURRENT_USER = RetrofitProvider.getGson().fromJson("{\"id\":501}", User.class);
        HomeGuide guide = RetrofitProvider.getGson().fromJson(
                "{\"id\":111,\"name\":\"Acme Retreat\",\"invite_only\":true}", HomeGuide.class);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The first argument comes back as the redeemCode extra; the last two arguments are passed
        // as given.
        GuideInviteActivity.start(host, "ACME-RETREAT", HomeGuideFactory.toGuideDetails(guide), "code", null);
        GuideInviteActivity invite = Robolectric.buildActivity(GuideInviteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The title comes from the handed-over details and is shown at once, before the access
        // response arrives.
        assertEquals("Acme Retreat", ((TextView) invite.findViewById(R.id.guideTitle)).getText().toString());
        await(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent details = shadowOf(invite).getNextStartedActivity();
        assertEquals(DownloadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("ACME-RETREAT", details.getStringExtra("redeemCode"));
        assertTrue(invite.isFinishing());
        // takeRequest returns the first recorded request, the v3 access call for guide 111.
        assertEquals("/service/v3/guides/111/access/", server.takeRequest().getPath());
    }
}
