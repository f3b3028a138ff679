/*
 * Exercises the download button on DownloadDetailsActivity: a tap that downloads and then opens a
 * guide, and a second tap that cancels a running download. Each test starts the details screen
 * from a plain host activity and builds the recorded intent into a real activity with open(). It
 * then polls with MainLooper.await until asynchronous network work shows on screen or in GuideSet.
 * setUp clears sticky EventBus events so that none posted by an earlier test is delivered to the
 * new screen.
 */
package com.sydato.android.app.activity.discovery.download;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.sydato.android.R;
import com.sydato.android.util.GuideDownloading;
import com.sydato.android.util.GuideSet;
import com.sydato.backend.BackendServer;

import de.greenrobot.event.EventBus;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static com.sydato.android.app.activity.discovery.download.DownloadDetailsActivityTest.setHost;
import static com.sydato.android.app.activity.discovery.download.DownloadDetailsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadButtonTest {

    /**
     * Product identifier of guide 101, used in the cancel test to look the download up in
     * GuideSet.
     */
    private static final String HARBOR = "com.sydato.guide.harborjazz2027";

    private Activity host;

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aTapDownloadsAndOpensTheGuideWhichThenShowsViewGuide() throws Exception {
        BackendServer server = BackendServer.start(0);
        setHost(server.getUrl());
        // Given only an id, the screen fetches the details from the server; waiting for the title
        // waits for that fetch.
        DownloadDetailsActivity.start(host, 101, false, true);
        DownloadDetailsActivity activity = open();
        await(() -> "Harbor Jazz Festival".equals(text(activity, R.id.guideTitle)));

        activity.findViewById(R.id.downloadButton).performClick();
        // A finished download starts the view intent for the guide, so its appearance marks
        // completion. The server is stopped only after that.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        server.stop();

        // After success the guide is in GuideSet under id 101, and the progress bar stays visible,
        // full at 100.
        assertOpens(shadowOf(activity).getNextStartedActivity());
        assertNotNull(GuideSet.get().getDownloadedWithId(101));
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.downloadProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(100, progress.getProgress());

        // A second screen for the now downloaded guide labels the button View guide, and a tap
        // opens the guide at once without waiting.
        DownloadDetailsActivity.start(host, 101, false, true);
        DownloadDetailsActivity again = open();
        assertEquals(again.getString(R.string.VIEW_GUIDE), text(again, R.id.downloadButton));
        again.findViewById(R.id.downloadButton).performClick();
        assertOpens(shadowOf(again).getNextStartedActivity());
        // Lets ButterKnife's click debouncing (shared by all views) take taps again.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSecondTapWhilePendingCancels() throws Exception {
        MockWebServer server = new MockWebServer();
        // A slow body keeps the download running. The billing calls of the download start get a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the bundle path gets a body: 64 KiB sent at 4096 bytes a second takes about
                // 16 seconds, long enough for the cancel tap to land mid-transfer. Every other
                // path gets 404.
                return request.getPath().endsWith("/bundle/")
                        ? new MockResponse().setBody(new Buffer().write(new byte[64 * 1024])).throttleBody(4096, 1, TimeUnit.SECONDS)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        setHost("http://127.0.0.1:" + server.getPort());
        // Full details are handed over, so no details request is needed; the product identifier
        // lets the test find the download under HARBOR.
        DownloadDetails details = new DownloadDetails();
        details.setId(101L);
        details.setProductIdentifier(HARBOR);
        details.setName("Harbor Jazz Festival");
        DownloadDetailsActivity.start(host, details);
        DownloadDetailsActivity activity = open();
        View button = activity.findViewById(R.id.downloadButton);

        button.performClick();
        // The first tap switches the label to Cancel at once, before any bytes arrive.
        assertEquals(activity.getString(R.string.CANCEL), text(activity, R.id.downloadButton));
        // Waiting for a GuideDownloading entry with a size above zero ensures bytes are arriving,
        // so the next tap cancels a running transfer rather than one not yet begun.
        await(() -> GuideSet.get().get(HARBOR) instanceof GuideDownloading && ((GuideDownloading) GuideSet.get().get(HARBOR)).getSize() > 0);
        button.performClick();

        // Cancelling is expected to restore the Download label, hide the progress bar and remove
        // guide 101 from GuideSet, without opening the guide.
        assertEquals(activity.getString(R.string.DOWNLOAD), text(activity, R.id.downloadButton));
        assertEquals(View.GONE, activity.findViewById(R.id.downloadProgressBar).getVisibility());
        await(() -> !GuideSet.get().contains(101));
        assertNull(shadowOf(activity).getNextStartedActivity());
        server.shutdown();
    }

    private DownloadDetailsActivity open() {
        return Robolectric.buildActivity(DownloadDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * A guide is opened by an ACTION_VIEW intent on the gb guide URI that ends in its id, here
     * 101.
     */
    private static void assertOpens(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("gb://guide/101", intent.getDataString());
    }
}
