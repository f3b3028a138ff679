/*
 * Runs CategoryDetailActivity against a BackendServer on a free port in two modes. A category
 * opened by id loads until all seven festivals are listed, and a search narrows the list; back
 * then leaves the search and Up finishes the activity. My Guides lists the guides installed on the
 * device and drops one as soon as a GuideDeleted event is posted. Every test launches through
 * start, which sets controller, activity and list; tearDown depends on controller being set.
 */
package com.sydato.android.home.list;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.messaging.event.GuideDeleted;
import com.sydato.android.util.GuideSet;
import com.sydato.backend.BackendServer;
import com.sydato.bindableadapter.BindableAdapter;

import de.greenrobot.event.EventBus;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static com.sydato.android.TestHelper.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailActivityTest {

    /**
     * The full listing of category 3 in the server's order; names() is compared with equals, so
     * both order and count matter.
     */
    private static final List<String> FESTIVALS = Arrays.asList("Harbor Jazz Festival", "Winter Lights Festival",
            "Spring Food & Wine Festival", "Mountain Film Festival", "Riverside Folk Festival",
            "Autumn Harvest Festival", "Street Art Festival");

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ActivityController<CategoryDetailActivity> controller;
    private CategoryDetailActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Settings.KEY_API_HOST, server.getUrl()).commit();
    }

    @After
    public void tearDown() {
        // Pauses the activity before the server goes away.
        controller.pause();
        server.stop();
    }

    @Test
    public void aCategoryLoadsByIdPageByPageAndItsSearchFilters() {
        // Opens category 3 by id, with Festivals as the title and categories as the source.
        start(host -> CategoryDetailActivity.start(host, 3, "Festivals", "categories"));
        // The list only equals all seven names once every page has been loaded.
        await(() -> names().equals(FESTIVALS));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        ((EditText) ((ViewGroup) activity.findViewById(R.id.searchView)).getChildAt(1)).setText("folk");
        // Moves the main looper 500 ms ahead so that delayed work posted by the text change runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        await(() -> names().equals(Collections.singletonList("Riverside Folk Festival")));

        // Back leaves the search first, back to the whole category.
        activity.onBackPressed();
        // Checked at once with no looper run, so back restores the full list synchronously.
        assertEquals(FESTIVALS, names());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());

        // Up leaves the list.
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The toolbar's navigation button is an ImageButton, and clicking it acts as Up.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myGuidesListsTheGuidesOnTheDeviceAndFollowsTheirChanges() throws Exception {
        // Both guides must be installed before GuideSet.initialize so it sees them, and before
        // start so the list is built from them.
        install(server, "com.sydato.guide.harborjazz2027");
        install(server, "com.sydato.guide.citymuseum");
        GuideSet.initialize(context);
        start(host -> CategoryDetailActivity.start(host, R.string.MY_GUIDES, "my_guides"));
        // City Museum comes first even though it was installed second.
        assertEquals(Arrays.asList("City Museum Guide", "Harbor Jazz Festival"), names());

        EventBus.getDefault().post(new GuideDeleted("com.sydato.guide.citymuseum"));
        // Checked right after the post, so the list is updated during the post itself.
        assertEquals(Collections.singletonList("Harbor Jazz Festival"), names());
    }

    private void start(java.util.function.Consumer<Activity> launch) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        launch.accept(host);
        // The intent the host recorded is handed to the activity, and the controller is kept so
        // tearDown can pause it.
        controller = Robolectric.buildActivity(CategoryDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The adapter's items are cast to HomeGuide; any other item type would throw here.
        for (Object guide : ((BindableAdapter<?, ?>) list.getAdapter()).getItems()) {
            names.add(((HomeGuide) guide).getName());
        }
        return names;
    }
}
