/*
 * Drives the billing manager's session-start path against a local HTTP server and checks the
 * requests it sends and the pings it keeps. Both the io and the main-thread Rx schedulers are
 * swapped for trampoline, so all network work for a session finishes before onSessionStart returns
 * and the recorded requests can be read in order right after. The API host is written into the
 * default shared preferences before any session starts. The static current user is cleared before
 * and after each test because the ping body depends on it. Responses are queued as status and body
 * pairs and read back as "path Authorization" strings.
 */
package com.sydato.android.billing;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.sydato.android.app.GuidebookApplication;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.persistence.TrackedSessionManager;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.backend.BackendServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Request paths that the strings returned by take() are compared against.
     */
    private static final String REGISTER = "/service/v3/billing/register/";
    private static final String PING = "/service/v3/billing/ping/";

    private final MockWebServer server = new MockWebServer();
    private BackendServer backend;
    private BillingManager billing;

    @Before
    public void setUp() {
        // Requests and their results run on the calling thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        GlobalsUtil.CURRENT_USER = null;
        billing = ((GuidebookApplication) RuntimeEnvironment.getApplication()).getBillingManager();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting the plugins restores the real schedulers, and clearing the user keeps a
        // signed-in user from leaking into later tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        GlobalsUtil.CURRENT_USER = null;
        server.shutdown();
        // Only the first test starts a BackendServer, so the field is null in the others.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void aSessionStartRegistersAndSendsThePing() throws Exception {
        // Port 0 lets the operating system pick a free port, and getUrl() reports the one chosen.
        backend = BackendServer.start(0);
        setHost(backend.getUrl());
        TrackedSessionManager.getInstance(null).startSession("com.sydato.guide.harborjazz2027");
        // Both conditions sit in one assertion: a key was registered and the ping queue was
        // emptied by a successful send.
        assertTrue(billing.getKeyProvider().hasKey() && billing.getPingProvider().getPings().isEmpty());
    }

    @Test
    public void a503KeepsThePingA400DeletesItA401RegistersAgainOtherErrorsAreRetried() throws Exception {
        // Register answers with key k1, and the first ping gets 503, so it stays queued (size 1).
        startMockServer(200, "{\"sdid\":\"k1\"}", 503, "");
        billing.onSessionStart("a");
        // Register goes out without an Authorization header, so getHeader returns null and the
        // string ends in " null".
        assertEquals(REGISTER + " null", take());
        assertEquals(PING + " Sdid k1", take());
        assertEquals(1, billing.getPingProvider().getPings().size());

        // a (again) gets 400; b gets 401, then goes out again under the new key.
        enqueue(400, "", 401, "", 200, "{\"sdid\":\"k2\"}", 201, "");
        // The queued ping a is sent first and dropped on 400. Then b gets 401, which triggers a
        // new register (key k2), and b is resent with k2 and accepted with 201, leaving the queue
        // empty.
        billing.onSessionStart("b");
        assertEquals(PING + " Sdid k1", take());
        assertEquals(PING + " Sdid k1", take());
        assertEquals(REGISTER + " null", take());
        assertEquals(PING + " Sdid k2", take());
        assertTrue(billing.getPingProvider().getPings().isEmpty());

        enqueue(500, "", 500, "", 500, "", 201, "");
        billing.onSessionStart("c");
        // Running count: 2 requests from the first block plus 4 from the second gives 6. Session c
        // then takes three 500s and one 201, which adds 4 for a total of 10, so a 500 leaves the
        // ping queued for another attempt.
        assertEquals("four attempts at c", 10, server.getRequestCount());
        assertTrue(billing.getPingProvider().getPings().isEmpty());
    }

    @Test
    public void aPingMadeWhileSignedOutCarriesNoUserId() throws Exception {
        startMockServer(200, "{\"sdid\":\"k1\"}", 201, "");
        billing.onSessionStart("a");
        // Skips the register request so the next one taken is the ping.
        server.takeRequest();
        assertFalse(server.takeRequest().getBody().readUtf8().contains("guide_user_id"));

        // Only the id is set on the user. The body check below shows it is sent as the string "7".
        GlobalsUtil.CURRENT_USER = new Gson().fromJson("{\"id\":7}", User.class);
        enqueue(201, "");
        billing.onSessionStart("b");
        assertTrue(server.takeRequest().getBody().readUtf8().contains("\"guide_user_id\":\"7\""));
    }

    private void startMockServer(Object... responses) throws Exception {
        // Binds to loopback on a free port and builds the host URL from the port actually taken.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        setHost("http://127.0.0.1:" + server.getPort());
        enqueue(responses);
    }

    private static void setHost(String host) {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the host is stored before the billing manager reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Settings.KEY_API_HOST, host).commit();
    }

    /** Status and body pairs. */
    private void enqueue(Object... responses) {
        // Expects an even count alternating Integer status and String body. An odd count runs past
        // the end of the array, and wrong types throw ClassCastException.
        for (int i = 0; i < responses.length; i += 2) {
            server.enqueue(new MockResponse().setResponseCode((Integer) responses[i]).setBody((String) responses[i + 1]));
        }
    }

    /** The next request's path and Authorization header. */
    private String take() throws InterruptedException {
        // takeRequest blocks until the next recorded request is available.
        RecordedRequest request = server.takeRequest();
        return request.getPath() + " " + request.getHeader("Authorization");
    }
}
