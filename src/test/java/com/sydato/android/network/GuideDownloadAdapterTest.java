/*
 * Drives GuideDownloadAdapter through full downloads, failures, a cancel and a delete, against
 * either the shared BackendServer or a MockWebServer. Every EventBus event lands in a thread-safe
 * queue. drain waits for the AsyncTask serial executor, runs the main looper, and then moves the
 * names of save events into an ordered list, collapsing repeats. After each scenario the tests
 * check GuideSet and the guide's bundle directory on disk. Each test writes the API host
 * preference before it starts a download.
 */
package com.sydato.android.network;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.sydato.android.app.activity.discovery.download.DownloadDetails;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.persistence.GuideBundle;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideDownloading;
import com.sydato.android.util.GuideSet;
import com.sydato.backend.BackendServer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GuideDownloadAdapterTest {

    private static final String HARBOR = "com.sydato.guide.harborjazz2027";
    /**
     * Only events whose simple class name is in this list are recorded. Any other bus traffic is
     * ignored.
     */
    private static final List<String> SAVE_EVENTS = Arrays.asList("GuideSaveStarted", "GuideSizeReceived",
            "GuideSaveProgress", "GuideSaveComplete", "GuideSaveFailed", "Cancelled");

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Blocking queue because events are added from the task thread as well as the main thread.
     */
    private final BlockingQueue<Object> posted = new LinkedBlockingQueue<>();
    /**
     * Only drain, which runs on the test thread, writes to this list.
     */
    private final List<String> events = new ArrayList<>();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        setHost(backend.getUrl());
        // Registering this object routes every posted event to onEvent. tearDown unregisters it so
        // the default bus drops this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        backend.stop();
    }

    /**
     * Events come from the task thread and the main thread.
     */
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Test
    public void downloadsByIdAndByRedeemCodeReadsThemBackAndDeletes() throws Exception {
        new GuideDownloadAdapter(context, new PublicGuideDownloadBuilder(101, context)).requestDownload();
        await("GuideSaveComplete", 1);
        assertEquals(Arrays.asList("GuideSaveStarted", "GuideSizeReceived", "GuideSaveProgress", "GuideSaveComplete"), events);
        // Once the save completes, the set entry for the guide is no longer a GuideDownloading
        // placeholder.
        assertFalse(GuideSet.get().get(HARBOR) instanceof GuideDownloading);

        // The second guide comes through a redeem code rather than an id. Its completion makes the
        // count of GuideSaveComplete reach 2.
        new GuideDownloadAdapter(context, new PrivateGuideDownloadBuilder("OSS-2027", context)).requestDownload();
        await("GuideSaveComplete", 2);

        // As at the next start: the guides come back from disk.
        GuideSet.initialize(context);
        Guide harbor = GuideSet.get().get(HARBOR);
        assertEquals("Harbor Jazz Festival", harbor.getName());
        assertEquals(9001, harbor.getOwnerId());
        assertEquals("Chicago, IL", harbor.toGuideDetails().getVenue().displayString);
        // The guide downloaded by redeem code is found by its id, 103.
        assertEquals("Open Source Summit", GuideSet.get().getDownloadedWithId(103).getName());

        // Asked again with details that name no owner, a saved guide only reports that it started.
        DownloadDetails details = new DownloadDetails();
        details.setId(101L);
        details.setProductIdentifier(HARBOR);
        // Starts at 0 so that the expected -1 can only come from the callback.
        long[] startedOwner = {0};
        GuideDownloadAdapter again = new GuideDownloadAdapter(context, details);
        again.setDownloadListener(new DownloadGuide.Listener() {
            @Override public void onDownloadStarted(String productIdentifier, long guideId, long ownerId) {
                startedOwner[0] = ownerId;
            }
            @Override public void onDownloadFinished(String productIdentifier, long guideId) {}
            @Override public void onDownloadError(String productIdentifier, long guideId, String errorMessage) {}
            @Override public void onDownloadCancelled(String productIdentifier, long guideId, long ownerId) {}
        });
        again.requestDownload();
        drain();
        // No download is started again, and the owner is reported as -1.
        assertEquals(-1, startedOwner[0]);

        new DeleteGuide(HARBOR, 101, context).queue();
        drain();
        assertNull(GuideSet.get().get(HARBOR));
        assertFalse(GuideBundle.getGuideBundleRootDirectory(HARBOR, context).exists());
        // One guide is left: the one saved through the redeem code.
        assertEquals(1, GuideSet.get().size());
    }

    @Test
    public void anHttpErrorOrABodyThatIsNoZipFailsAndLeavesNothing() throws Exception {
        MockWebServer server = startMock();
        // Two responses are queued: a 500 for the first attempt and a body that is not a zip for
        // the second. The loop below sends one request per round.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"detail\":\"Server error.\"}"));
        server.enqueue(new MockResponse().setBody("not a zip"));

        for (int failures = 1; failures <= 2; failures++) {
            new GuideDownloadAdapter(context, harborDetails()).requestDownload();
            await("GuideSaveFailed", failures);
            assertNull(GuideSet.get().get(HARBOR));
            assertFalse(GuideBundle.getGuideBundleRootDirectory(HARBOR, context).exists());
        }
        // Only the first recorded request is checked. It asks for the bundle by product
        // identifier.
        assertEquals("/service/v3/guides/" + HARBOR + "/bundle/", server.takeRequest().getPath());
        server.shutdown();
    }

    @Test
    public void aCancelledDownloadDeletesItsFilesAndLeavesTheSet() throws Exception {
        MockWebServer server = startMock();
        // 256 KiB of zeros sent in 8 KiB chunks every 20 ms takes about 32 × 20 = 640 ms, which
        // leaves time to cancel while progress is still coming in.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[256 * 1024]))
                .throttleBody(8 * 1024, 20, TimeUnit.MILLISECONDS));

        GuideDownloadAdapter adapter = new GuideDownloadAdapter(context, harborDetails());
        adapter.requestDownload();
        // Waits for the first progress event while the task is still running. If nothing arrives
        // within 30 s, poll returns null and the test fails with an exception. Events read here
        // never reach the events list.
        while (!(posted.poll(30, TimeUnit.SECONDS).getClass().getSimpleName().equals("GuideSaveProgress"))) {
        }
        adapter.cancelDownload();
        await("Cancelled", 1);

        assertNull(GuideSet.get().get(HARBOR));
        assertFalse(GuideBundle.getGuideBundleRootDirectory(HARBOR, context).exists());
        server.shutdown();
    }

    private MockWebServer startMock() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        setHost("http://127.0.0.1:" + server.getPort());
        return server;
    }

    private void setHost(String host) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Settings.KEY_API_HOST, host).commit();
    }

    private static com.sydato.android.model.GuideDetails harborDetails() {
        HomeGuide guide = new HomeGuide();
        guide.setId(101);
        guide.setProductIdentifier(HARBOR);
        guide.setName("Harbor Jazz Festival");
        return HomeGuideFactory.toGuideDetails(guide);
    }

    /**
     * Runs the queued tasks and the main looper until count save events of the name came. The
     * names are kept in order, a run of the same name once.
     */
    private void await(String name, int count) throws Exception {
        // Gives up after 20 rounds without failing. The assertions that follow then report the
        // missing events.
        for (int i = 0; i < 20 && events.stream().filter(name::equals).count() < count; i++) {
            drain();
        }
    }

    private void drain() throws Exception {
        CountDownLatch tasksDone = new CountDownLatch(1);
        // The serial executor runs tasks one after another, so this no-op task finishing means
        // every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        assertTrue(tasksDone.await(30, TimeUnit.SECONDS));
        // Runs the callbacks that the tasks posted to the main thread, which may post more events.
        ShadowLooper.idleMainLooper();
        for (Object event; (event = posted.poll()) != null; ) {
            String name = event.getClass().getSimpleName();
            // A name is added only if it differs from the last one recorded, so three
            // GuideSaveProgress in a row are kept once.
            if (SAVE_EVENTS.contains(name) && (events.isEmpty() || !events.get(events.size() - 1).equals(name))) {
                events.add(name);
            }
        }
    }
}
