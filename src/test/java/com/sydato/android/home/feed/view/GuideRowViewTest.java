/*
 * Opens CategoryDetailActivity on a URL of the mock server, which answers with a single page of
 * four guides, and checks what each row shows and what a tap does. A plain guide opens
 * DownloadDetailsActivity with the browse context and the category title; an invite-only guide,
 * with no current user, opens GuideInviteActivity; a guide whose minimum Android app version is
 * above the app's opens no activity and shows a dialog instead. Rows are read by their position in
 * the RecyclerView, so the order of the response body matters.
 */
package com.sydato.android.home.feed.view;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.attendance.activity.GuideInviteActivity;
import com.sydato.android.home.list.CategoryDetailActivity;
import com.sydato.android.util.GlobalsUtil;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideRowViewTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void rowsShowTheirGuideAndATapOpensDetailsInviteOrUpdateNotice() throws Exception {
        // Queued before start so the first request gets it; next is null, so there is only this
        // one page. Row 3 has a venue without an address, and its subtitle is expected to be
        // empty.
        server.enqueue(new MockResponse().setBody("{\"count\": 4, \"next\": null, \"results\": ["
                + "{\"id\": 101, \"product_identifier\": \"com.sydato.guide.harborjazz2027\", \"name\": \"Harbor Jazz Festival\","
                + " \"start_date\": \"2027-07-16T10:00:00-05:00\", \"venue\": {\"address\": {\"city\": \"Chicago\", \"state\": \"IL\"}}},"
                + "{\"id\": 111, \"name\": \"Acme Leadership Retreat\", \"evergreen\": true, \"invite_only\": true,"
                + " \"venue\": {\"address\": {\"city\": \"Scottsdale\", \"state\": \"AZ\"}}},"
                + "{\"id\": 113, \"name\": \"Future Guide\", \"min_app_version_android\": 999},"
                + "{\"id\": 114, \"name\": \"Online Guide\", \"evergreen\": true, \"venue\": {\"name\": \"Online\"}}]}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String host = "http://127.0.0.1:" + server.getPort();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_API_HOST, host).commit();
        // Cleared so that no signed-in user is set when row 1 is tapped.
        GlobalsUtil.CURRENT_USER = null;
        Activity starter = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter activity only records the intent, which is then passed to buildActivity to
        // open the list as the app would.
        CategoryDetailActivity.start(starter, host + "/guides/", R.string.INVITE_ONLY_GUIDES, "invite_only_guides");
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class,
                shadowOf(starter).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows appear only after the response is handled on the main looper, which await runs
        // until all four are attached.
        await(() -> list.getChildCount() == 4);

        assertEquals("Harbor Jazz Festival", text(list, 0, R.id.title));
        assertEquals("Jul 16, 2027 \u2022 Chicago, IL", text(list, 0, R.id.subtitle));
        // The regex accepts any non-word characters around INVITE ONLY, such as spaces or a
        // bullet.
        assertTrue(text(list, 1, R.id.subtitle).matches("\\W*INVITE ONLY\\W*Scottsdale, AZ"));
        assertEquals("", text(list, 3, R.id.subtitle));

        tap(list, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("browse", details.getStringExtra(DownloadDetailsActivity.DOWNLOAD_CONTEXT));
        assertEquals(activity.getString(R.string.INVITE_ONLY_GUIDES), details.getStringExtra(DownloadDetailsActivity.CATEGORY));

        tap(list, 1);
        assertEquals(GuideInviteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(list, 2);
        // No activity is started for the version-gated guide; a dialog is shown instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.guide).performClick();
        // Runs work the click posted to the main looper, so any started activity or dialog is
        // there before the asserts.
        ShadowLooper.idleMainLooper();
    }
}
