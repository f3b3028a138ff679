/*
 * Drives SessionsView inside a plain AppCompatActivity against a local BackendServer. It checks
 * what the list, the empty view, the loading overlay and search mode show. Setup stores the server
 * URL as the API host, installs a guide, initializes GuideSet and sets the static
 * GlobalsUtil.GUIDE_ID before inflating the layout; teardown resets that global and stops the
 * server. Loads finish asynchronously, so each test calls awaitLoad after a refresh or search,
 * then rows() to lay out the RecyclerView before reading its children.
 */
package com.sydato.android.admin.sessions.ui;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.admin.sessions.activity.AdminEditSessionActivity;
import com.sydato.android.admin.sessions.util.Session;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.model.GuideParams;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;
import com.sydato.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.sydato.android.TestHelper.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The admin sessions list of guide 101 (Harbor Jazz, America/Chicago) from the backend stand-in,
 * hosted as the README shows: a screen whose intent names the guide, with SessionsView as content.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionsViewTest {

    /**
     * Rows as rows() renders them, in the order the list is expected to show: title and start
     * text, then the end text only where the row shows one.
     */
    private static final List<String> ALL = Arrays.asList(
            "Harbor Art Walk 10:00 AM 3 days", "Opening Night Concert 6:00 PM 9:30 PM", "Riverside Market All day");

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private AppCompatActivity host;
    private SessionsView view;

    @Before
    public void hostTheSessionsList() throws Exception {
        backend = BackendServer.start(0);
        // The host preference must hold this server's URL before the view issues any request, so
        // it is written before anything else is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Settings.KEY_API_HOST, backend.getUrl()).commit();
        // The guide package is installed before GuideSet.initialize runs, so the set built from it
        // includes the guide.
        install(backend, "com.sydato.guide.harborjazz2027");
        GuideSet.initialize(context);
        // The loaded list depends on this global rather than on the intent. The first test
        // switches it to 102 and gets an empty list, then back to 101 and gets ALL.
        GlobalsUtil.GUIDE_ID = 101;

        // The host's intent also names guide 101 under GuideParams.GUIDE_ID, as the view expects
        // of the screen that hosts it.
        Intent intent = new Intent(context, AppCompatActivity.class).putExtra(GuideParams.GUIDE_ID, 101);
        host = Robolectric.buildActivity(AppCompatActivity.class, intent).setup().get();
        host.setContentView(R.layout.admin_sessions_view);
        // The inflated layout's root is the first child of the content frame and is cast to
        // SessionsView, so the layout must have SessionsView as its root.
        view = (SessionsView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        // With no item animator, a layout pass puts changed rows in place at once instead of
        // waiting for animation frames, so rows() sees the final list.
        view.recyclerView.setItemAnimator(null);
    }

    @After
    public void tearDown() {
        // GUIDE_ID is static, so resetting it keeps a value set here from reaching other tests in
        // the same process.
        GlobalsUtil.GUIDE_ID = -1;
        backend.stop();
    }

    @Test
    public void showsTheOpenGuidesSessionsWithTheirTimesAndRefreshReloads() throws Exception {
        // Guide 102 has no sessions.
        GlobalsUtil.GUIDE_ID = 102;
        // refresh is expected to show the full-screen loading overlay, whereas onRefresh below is
        // the swipe path and shows the swipe spinner; awaitLoad waits for both to clear.
        view.refresh();
        assertEquals(View.VISIBLE, view.loadingOverlay.getVisibility());
        awaitLoad();
        // An empty result clears the list and shows the empty view, whose first child carries the
        // no-sessions title.
        assertEquals(Collections.emptyList(), rows());
        assertEquals(View.VISIBLE, view.emptyView.getVisibility());
        assertEquals(context.getString(R.string.NO_SESSIONS_TITLE), text(view.emptyView, 0));

        GlobalsUtil.GUIDE_ID = 101;
        view.onRefresh();
        assertTrue(view.swipeRefreshLayout.isRefreshing());
        awaitLoad();
        assertEquals(ALL, rows());
        assertEquals(View.GONE, view.emptyView.getVisibility());
        assertEquals(View.GONE, view.loadingOverlay.getVisibility());
    }

    @Test
    public void searchFiltersShortQueriesAskForMoreAndBackLeavesSearchFirst() throws Exception {
        view.refresh();
        awaitLoad();
        // Opening search is expected to hide the toolbar and disable swipe refresh while search is
        // open.
        assertTrue(view.onOptionsItemSelected(new RoboMenuItem(R.id.search)));
        assertEquals(View.GONE, view.toolbar.getVisibility());
        assertFalse(view.swipeRefreshLayout.isEnabled());
        EditText query = editText(view.searchView);

        // A two-letter query is too short to search. After one second the list is empty and the
        // empty view's second child holds the short-query message.
        query.setText("ma");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Collections.emptyList(), rows());
        assertEquals(View.VISIBLE, view.emptyView.getVisibility());
        assertEquals(context.getString(R.string.NO_SESSIONS_SEARCH_SHORT_QUERY_MESSAGE), text(view.emptyView, 1));

        // The query in capitals still matches only the market row, which shows that matching does
        // not depend on case.
        query.setText("MARKET");
        // Nothing is searched before typing has paused for 500 ms.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, view.loadingOverlay.getVisibility());
        // This last millisecond completes the 500 ms pause, which starts the search; awaitLoad
        // then waits for its result.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        awaitLoad();
        assertEquals(Collections.singletonList("Riverside Market All day"), rows());

        // The first back press closes search, shows the toolbar, hides the search view and
        // restores the full list. With search closed, back is not consumed and returns false, so
        // the press is left to the activity.
        assertTrue(view.onBackPressed());
        assertEquals(View.VISIBLE, view.toolbar.getVisibility());
        assertEquals(View.GONE, view.searchView.getVisibility());
        assertEquals(ALL, rows());
        assertFalse(view.onBackPressed());
    }

    @Test
    public void aSessionPastMidnightCountsBothCalendarDays() {
        // The row is inflated without a parent and bound directly, so the test needs no list or
        // server.
        SessionListItemView row = (SessionListItemView) LayoutInflater.from(host).inflate(R.layout.admin_session_list_item, null);
        // 10:00 PM to 2:00 AM in Chicago: four hours over two days.
        row.bindObject(RetrofitProvider.getGson().fromJson("{\"name\": {\"en\": \"Late Jam\"},"
                + " \"start_time\": \"2027-07-17T03:00:00Z\", \"end_time\": \"2027-07-17T07:00:00Z\"}", Session.class));
        // In Chicago time the start of 03:00 UTC shows as 10:00 PM. The end falls on the next
        // local calendar day, so the end slot shows a count of two days instead of a clock time.
        assertEquals("10:00 PM", row.startTime.getText().toString());
        assertEquals("2 days", row.endTime.getText().toString());
    }

    @Test
    public void tapOpensTheEditScreenForThatSession() throws Exception {
        view.refresh();
        awaitLoad();
        // The result is unused; the call only lays out the list so that child 1 exists to be
        // clicked.
        rows();
        // Child 1 is the second row, the concert, which is why that session's name is checked
        // below.
        view.recyclerView.getChildAt(1).performClick();
        // ButterKnife takes one click per main-loop turn.
        ShadowLooper.idleMainLooper();

        // The edit screen's intent must carry the guide id and the whole session as a Serializable
        // extra.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AdminEditSessionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra(GuideParams.GUIDE_ID, -1));
        Session session = (Session) started.getSerializableExtra(AdminEditSessionActivity.SESSION);
        assertEquals("Opening Night Concert", session.getName().getWithDefaultLocale());
    }

    /**
     * Runs the main looper until the load under way has ended.
     */
    private void awaitLoad() throws InterruptedException {
        // Polls up to 1000 times with a 10 ms sleep, about ten seconds in all. The response
        // arrives off the main thread and only takes effect when the main looper runs. The final
        // assertion fails the test if the load never ends.
        for (int i = 0; i < 1000 && (view.swipeRefreshLayout.isRefreshing()
                || view.loadingOverlay.getVisibility() == View.VISIBLE); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(view.swipeRefreshLayout.isRefreshing());
    }

    /**
     * Lays the list out and reads each row: title, start time and the end time when shown.
     */
    private List<String> rows() {
        // The list has no laid-out children until it is measured and laid out. Only rows that fit
        // in the 720 by 1280 area are created and read.
        view.recyclerView.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(1280, EXACTLY));
        view.recyclerView.layout(0, 0, 720, 1280);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.recyclerView.getChildCount(); i++) {
            SessionListItemView row = (SessionListItemView) view.recyclerView.getChildAt(i);
            // The end text is appended only when visible, so a row without one ends at its start
            // text.
            rows.add(row.title.getText() + " " + row.startTime.getText()
                    + (row.endTime.getVisibility() == View.VISIBLE ? " " + row.endTime.getText() : ""));
        }
        return rows;
    }

    private static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    private static EditText editText(ViewGroup group) {
        // Returns the first EditText among the search view's direct children, scanning in child
        // order.
        for (int i = 0; ; i++) {
            if (group.getChildAt(i) instanceof EditText) {
                return (EditText) group.getChildAt(i);
            }
        }
    }
}
