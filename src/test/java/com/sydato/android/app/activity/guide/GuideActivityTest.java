/*
 * Goes from the My Guides category list to GuideActivity for a downloaded guide, then checks the
 * guide screen's header and the globals it sets. Two guides are installed from a local
 * BackendServer, and GuideSet is initialized before the list is built, so the list shows both. The
 * server is started inside the test because only this test needs it, and tearDown stops it.
 */
package com.sydato.android.app.activity.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.list.CategoryDetailActivity;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;
import com.sydato.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.TestHelper.install;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSavedGuideTappedInMyGuidesOpensAndHeadsMyGuides() throws Exception {
        server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Settings.KEY_API_HOST, server.getUrl()).commit();
        install(server, "com.sydato.guide.harborjazz2027");
        install(server, "com.sydato.guide.citymuseum");
        GuideSet.initialize(context);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CategoryDetailActivity.start(host, R.string.MY_GUIDES, "my_guides");
        CategoryDetailActivity myGuides = Robolectric.buildActivity(CategoryDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = myGuides.findViewById(R.id.recyclerView);
        // City Museum Guide, then Harbor Jazz Festival: by name while neither has been opened.
        list.getChildAt(1).findViewById(R.id.guide).performClick();
        // Idling lets the click's posted handler run and start the guide screen.
        ShadowLooper.idleMainLooper();

        Intent intent = shadowOf(myGuides).getNextStartedActivity();
        // The intent is resolved through the package manager rather than read by its component, so
        // an implicit intent still has to reach GuideActivity.
        assertEquals(GuideActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Harbor Jazz Festival", ((TextView) activity.findViewById(R.id.guideTitle)).getText().toString());
        // The date line joins the range with an en dash and adds the location after a bullet.
        assertEquals("Jul 16, 2027 \u2013 Jul 18, 2027 \u2022 Riverfront Park",
                ((TextView) activity.findViewById(R.id.guideDate)).getText().toString());
        // Opening makes this guide the global current guide, and GuideSet now returns the same
        // object at index 0.
        assertEquals("com.sydato.guide.harborjazz2027", GlobalsUtil.GUIDE.getProductIdentifier());
        assertEquals(GlobalsUtil.GUIDE, GuideSet.get().get(0));
    }
}
