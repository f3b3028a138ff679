/*
 * Checks how GuideDetailsInteractor turns HTTP status codes and response bodies into listener
 * callbacks. A MockWebServer on the loopback address serves one queued response per request, and
 * its URL is stored as the API host before the Retrofit API is built. The listener is a dynamic
 * proxy that records each call as text in a blocking queue. The interactor posts its callbacks to
 * the main looper, so nextCall runs that looper until a record arrives and then returns it.
 */
package com.sydato.android.home.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.GuideApi;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.sydato.android.MainLooper.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GuideDetailsInteractorTest {

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
    private GuideDetailsInteractor interactor;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the server pick a free port. The host preference below is built from the
        // port it reports.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Settings.KEY_API_HOST, "http://127.0.0.1:" + server.getPort()).commit();
        // With no current user, a guide that requires login leads to onLoginRequired. tearDown
        // clears this static again so it does not carry into other tests.
        GlobalsUtil.CURRENT_USER = null;

        // Records each listener call as its method name and the guide's name, if any.
        GuideDetailsInteractor.Listener listener = (GuideDetailsInteractor.Listener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {GuideDetailsInteractor.Listener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Methods without parameters get null args and record only their name.
                        // Otherwise the first argument is taken to be a HomeGuide, giving records
                        // such as "onStartInviteFlow Expo".
                        calls.add(method.getName() + (args == null ? "" : " " + ((HomeGuide) args[0]).getName()));
                        return null;
                    }
                });
        interactor = new GuideDetailsInteractor(RetrofitProvider.newBuilderApi(GuideApi.class), listener);
    }

    @After
    public void tearDown() throws Exception {
        GlobalsUtil.CURRENT_USER = null;
        server.shutdown();
    }

    @Test
    public void aFoundGuideStartsTheInviteFlowAsksForLoginOrIsFetched() throws Exception {
        // invite_only wins over login_required. Without a user, login_required alone asks for
        // login. Once a user is set, the same body is fetched.
        assertEquals("onStartInviteFlow Expo", details(200, "{\"name\":\"Expo\",\"invite_only\":true,\"login_required\":true}"));
        assertEquals("onLoginRequired", details(200, "{\"name\":\"Expo\",\"login_required\":true}"));
        GlobalsUtil.CURRENT_USER = new User();
        assertEquals("onGuideDetailsFetched Expo", details(200, "{\"name\":\"Expo\",\"login_required\":true}"));
        // takeRequest returns the oldest recorded request, which is the first details call for
        // guide 7.
        assertEquals("/service/v3/guides/7/details/", server.takeRequest().getPath());
    }

    @Test
    public void errorAnswersAndNetworkFailuresAreReportedByStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400));
        interactor.redeemGuide("no such");
        assertEquals("onInvalidRedeemCode", nextCall());
        // The space in the redeem code is sent as %20 in the query string.
        assertEquals("/service/v3/redeem/?code=no%20such", server.takeRequest().getPath());

        // A 403 still starts the invite flow when its body parses as an invite-only guide. An
        // empty body or an HTML body falls back to onUnknownError.
        assertEquals("onStartInviteFlow Secret", details(403, "{\"name\":\"Secret\",\"invite_only\":true}"));
        assertEquals("onUnknownError", details(403, ""));
        assertEquals("onUnknownError", details(403, "<html>Forbidden</html>"));
        assertEquals("onGuideDoesNotExist", details(404, ""));
        assertEquals("onRateLimitedError", details(429, ""));
        assertEquals("onUnknownError", details(500, ""));

        // With the server shut down the connection fails, and that is reported as onNetworkError
        // rather than as a status.
        server.shutdown();
        interactor.getGuideDetails(7);
        assertEquals("onNetworkError", nextCall());
    }

    /**
     * One response is queued per call, so each call to details consumes exactly one queued answer.
     */
    private String details(int status, String body) {
        server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
        interactor.getGuideDetails(7);
        return nextCall();
    }

    /**
     * Callbacks are posted to the main looper, which Robolectric runs only when asked.
     */
    private String nextCall() {
        await(() -> !calls.isEmpty());
        // await has already seen a record, so poll does not return null here.
        return calls.poll();
    }
}
