/*
 * Exercises the home search screen against a local backend whose URL is saved as the API host
 * before the activity starts. The activity is launched through a plain host activity, so it
 * receives the intent that HomeSearchActivity.start builds. The tests then drive the search field
 * and read the guide names back from the list's adapter. They cover three cases: the upcoming
 * list, a query that finds nothing, and the app bar's expand callback.
 */
package com.sydato.android.home.search;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.home.view.HomeAppBarLayout;
import com.sydato.backend.BackendServer;
import com.sydato.bindableadapter.BindableAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {

    private BackendServer server;
    private HomeSearchActivity activity;
    private RecyclerView list;
    private ViewGroup searchView;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_API_HOST, server.getUrl()).commit();
        // The intent is taken from the host's shadow, so the search activity is built with the
        // extras that start put into it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeSearchActivity.start(host, true);
        activity = Robolectric.buildActivity(HomeSearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        list = activity.findViewById(R.id.searchRecyclerView);
        searchView = activity.findViewById(R.id.searchView);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void upcomingGuidesThenAQueryPageByPageThenUpcomingAgainAfterClear() throws Exception {
        // The expected size of the upcoming list is read from the same endpoint the screen calls,
        // so the test does not depend on the backend's data.
        int count = new JsonParser().parse(IOUtils.toString(new URL(server.getUrl() + "/api/app-home/"
                + activity.getString(R.string.app_uid) + "/upcoming-guides/"), "UTF-8")).getAsJsonObject().get("count").getAsInt();
        await(() -> names().size() == count);
        List<String> upcoming = names();

        type("festival");
        // Seven is the full result count for this query, which the list only reaches after later
        // pages have loaded.
        await(() -> names().size() == 7);

        // Child 3 of the search view is clicked as the clear control, and the list must then show
        // exactly the earlier upcoming names in the same order.
        searchView.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(upcoming, names());
    }

    @Test
    public void aQueryWithoutMatchesShowsNoResults() {
        type("no such guide");
        TextView empty = activity.findViewById(R.id.homeSearchEmptyStateMessage);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.NO_RESULTS), empty.getText().toString());
    }

    @Test
    public void anAppBarAlreadyExpandedCallsBackOnceOnly() {
        HomeAppBarLayout appBar = activity.findViewById(R.id.searchAppBar);
        // A one-element array lets the lambda count calls.
        int[] calls = {0};
        // The callback is passed only on this first call. The collapse and re-expand below must
        // not run it again.
        appBar.setExpanded(true, false, () -> calls[0]++);
        appBar.setExpanded(false, false);
        ShadowLooper.idleMainLooper();
        appBar.setExpanded(true, false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
    }

    private void type(String query) {
        ((EditText) searchView.getChildAt(1)).setText(query);
        // Advancing the main looper by 500 ms lets work that was posted with a delay after the
        // text change run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * The adapter's items are cast to HomeGuide, so the list must hold only guides.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object guide : ((BindableAdapter<?, ?>) list.getAdapter()).getItems()) {
            names.add(((HomeGuide) guide).getName());
        }
        return names;
    }
}
