/*
 * Tests GuideSaver on its own, called synchronously. It saves a bundle fetched by a
 * PublicGuideDownloadBuilder from a local backend, and it feeds a hand-made non-zip stream to see
 * a save fail. A bus subscriber records the names of GuideSave and GuideSize events for order
 * checks. After each save the tests inspect the bundle directory on disk and GuideSet. Signing in
 * through AppStateUtil is what lets the invite-only bundle be built. tearDown clears the current
 * user.
 */
package com.sydato.android.network;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.model.UserSignInResponse;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.AppStateUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideSet;
import com.sydato.android.util.StreamCopier;
import com.sydato.backend.BackendServer;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class GuideSaverTest {

    private static final String HARBOR = "com.sydato.guide.harborjazz2027";
    private static final String ACME = "com.sydato.guide.acmeretreat2027";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Settings.KEY_API_HOST, backend.getUrl()).commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        GlobalsUtil.CURRENT_USER = null;
        backend.stop();
    }

    public void onEvent(Object event) {
        String name = event.getClass().getSimpleName();
        // Progress is kept once.
        if (name.matches("GuideS(ave|ize).*") && !(name.endsWith("Progress") && events.contains(name))) {
            events.add(name);
        }
    }

    @Test
    public void savesTheGuideItsBuilderFetched() {
        Guide guide = new GuideSaver(new PublicGuideDownloadBuilder(101, context).build()).save(context);

        assertEquals("Harbor Jazz Festival", guide.getName());
        assertEquals(Arrays.asList("GuideSaveStarted", "GuideSizeReceived", "GuideSaveProgress", "GuideSaveComplete"),
                events);
        String[] files = GuideBundle.getGuideBundleRootDirectory(HARBOR, context).list();
        Arrays.sort(files);
        // The listing is sorted because File.list has no fixed order.
        assertEquals(Arrays.asList("app_guide.db", "guide.db", "summary.json"), Arrays.asList(files));
        assertEquals(guide, GuideSet.get().get(HARBOR));
        // Read back from disk, it is another object, equal and with the same hash.
        GuideSet.initialize(context);
        // Comparing as hash sets checks that the object read back from disk has the same hashCode
        // as well as being equal.
        assertEquals(new HashSet<>(Arrays.asList(guide)), new HashSet<>(Arrays.asList(GuideSet.get().get(HARBOR))));
    }

    @Test
    public void anInviteOnlyBundleOpensOnlySignedInAndAFailedSaveLeavesNoDirectory() throws Exception {
        HomeGuide acme = new HomeGuide();
        acme.setProductIdentifier(ACME);
        try {
            // Without a signed-in user, building the invite-only bundle throws with the server's
            // Forbidden message, and no directory is left behind.
            new PublicGuideDownloadBuilder(111, context).build(acme);
            fail();
        } catch (GuideDownloadBuilder.BuildDownloadError e) {
            assertEquals("The guide could not be downloaded: Forbidden", e.getMessage());
        }
        assertFalse(GuideBundle.getGuideBundleRootDirectory(ACME, context).exists());

        AppStateUtil.onUserSignedIn(RetrofitProvider.getGson().fromJson(
                "{\"jwt\":\"ada-token\",\"user\":{\"id\":501}}", UserSignInResponse.Data.class), context);
        // Once signed in, the same build succeeds. The stream is closed without being saved, and
        // only its reported size is checked.
        StreamCopier.CopyInfo bundle = new PublicGuideDownloadBuilder(111, context).build(acme).copyInfo;
        bundle.close();
        assertTrue(bundle.size > 0);

        HomeGuide harbor = new HomeGuide();
        harbor.setProductIdentifier(HARBOR);
        File directory = GuideBundle.getGuideBundleRootDirectory(HARBOR, context);
        directory.mkdirs();
        File zip = new File(directory, "bundle.zip");
        // 9 is the byte length of "not a zip".
        StreamCopier.CopyInfo notAZip = new StreamCopier.CopyInfo(new ByteArrayInputStream("not a zip".getBytes()),
                new FileOutputStream(zip), 9);
        try {
            new GuideSaver(new GuideSaver.GuideSave(notAZip, harbor, zip)).save(context);
            fail();
        } catch (GuideSaver.GuideSaveError e) {
            assertEquals("GuideSaveFailed", events.get(events.size() - 1));
        }
        // The failed save removes the bundle directory, even though the test created it itself.
        assertFalse(directory.exists());
    }
}
