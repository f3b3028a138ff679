/*
 * Checks the home feed repository from HomeFeedManager against a MockWebServer: get serves the
 * cached feed, fetch reloads, a server error reaches the subscriber, and only a failed connection
 * yields offline cards. It also checks that cards are read by card_type and unknown types dropped.
 * Each test clears the static repository by reflection after writing its server's host, so
 * getRepository builds a fresh one bound to that server. Streams are subscribed with a
 * TestObserver and the main looper is run until they end.
 */
package com.sydato.android.home.feed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sydato.android.MainLooper;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.android.home.feed.model.PublicGuidesItem;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.repository.Repository;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedManagerTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    private Repository<HomeKey, HomeFeedItem> repository;
    private HomeKey key;

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(Settings.KEY_API_HOST, "http://127.0.0.1:" + server.getPort()).commit();
        // The repository is built once per process; each test builds its own against its server.
        Field field = HomeFeedManager.class.getDeclaredField("repository");
        field.setAccessible(true);
        // Setting the static field to null makes getRepository below build a new repository; this
        // must come after the preference write so it reads the new host.
        field.set(null, null);
        repository = HomeFeedManager.getRepository(context);
        key = new HomeKey(context);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void getServesTheCacheFetchReloadsAndNoConnectionServesTheOfflineCards() throws Exception {
        // Responses are served in queue order: the first answers the initial get, the second the
        // fetch.
        server.enqueue(new MockResponse().setBody("[{\"card_type\":\"my_guides\"}]"));
        server.enqueue(new MockResponse().setBody("[{\"card_type\":\"passphrase\"},{\"card_type\":\"my_guides\"}]"));

        assertEquals(Arrays.asList("MyGuidesItem"), classes(repository.get(key)));
        // The second get is answered from the cache, which is why the request count stays at 1.
        assertEquals(Arrays.asList("MyGuidesItem"), classes(repository.get(key)));
        assertEquals(1, server.getRequestCount());
        assertEquals("/api/app-home/sample-events/", server.takeRequest().getPath());

        // fetch goes to the server regardless of the cache and consumes the second response; the
        // get after it returns the reloaded cards.
        assertEquals(Arrays.asList("PassphraseItem", "MyGuidesItem"), classes(repository.fetch(key)));
        assertEquals(Arrays.asList("PassphraseItem", "MyGuidesItem"), classes(repository.get(key)));
        assertEquals(2, server.getRequestCount());

        // A server error reaches the subscriber; only a failed connection falls back.
        server.enqueue(new MockResponse().setResponseCode(500));
        // The 500 comes back as an HttpException in the observer's errors, not as offline cards.
        assertTrue(await(repository.fetch(key)).errors().get(0) instanceof HttpException);

        // With the server shut down the connection fails, and fetch emits NoConnectionItem
        // followed by MyGuidesItem.
        server.shutdown();
        assertEquals(Arrays.asList("NoConnectionItem", "MyGuidesItem"), classes(repository.fetch(key)));
    }

    @Test
    public void feedItemsAreReadByCardTypeAndUnknownTypesDropped() throws Exception {
        // weather is not a known card_type and is dropped, leaving two cards.
        String feed = "[{\"card_type\":\"weather\"},{\"card_type\":\"categories\",\"categories\":[{\"id\":3,\"name\":\"Music\"}]},"
                + "{\"card_type\":\"public_guides\",\"guides\":[{\"id\":7,\"product_identifier\":\"expo\",\"name\":\"Expo\","
                + "\"invite_only\":true,\"venue\":{\"name\":\"Hall\",\"address\":{\"city\":\"Boston\",\"state\":\"MA\"}},"
                + "\"icon\":[{\"url\":\"http://x/big.png\",\"width\":512,\"height\":512},{\"url\":\"http://x/small.png\",\"width\":64,\"height\":64}]}]}]";
        // The same body is queued twice, one for each fetch below.
        server.enqueue(new MockResponse().setBody(feed));
        server.enqueue(new MockResponse().setBody(feed));

        List<HomeFeedItem> items = await(repository.fetch(key)).values();
        assertEquals(Arrays.asList("CategoriesItem", "PublicGuidesItem"), classNames(items));
        HomeGuide guide = ((PublicGuidesItem) items.get(1)).getGuides().get(0);
        assertEquals("expo", guide.getProductIdentifier());
        assertTrue(guide.isInviteOnly());
        assertEquals("Boston", guide.getVenue().getAddress().getCity());
        // For a request of 48 the 64-wide icon is chosen over the 512-wide one.
        assertEquals("http://x/small.png", guide.getIcon().getBestForSize(48, -2).getUrl());

        // Cards read again compare equal, so the feed diff keeps them.
        assertEquals(items, await(repository.fetch(key)).values());
    }

    private List<String> classes(Observable<HomeFeedItem> stream) {
        // assertNoErrors fails the test here if the stream ended with an error.
        TestObserver<HomeFeedItem> observer = await(stream);
        observer.assertNoErrors();
        return classNames(observer.values());
    }

    private static List<String> classNames(List<HomeFeedItem> items) {
        List<String> names = new ArrayList<>();
        for (HomeFeedItem item : items) {
            names.add(item.getClass().getSimpleName());
        }
        return names;
    }

    /**
     * Results are observed on the main looper, which Robolectric runs only when asked.
     */
    private static TestObserver<HomeFeedItem> await(Observable<HomeFeedItem> stream) {
        TestObserver<HomeFeedItem> observer = stream.test();
        // Either a completion or an error ends the wait, so failing streams return too.
        MainLooper.await(() -> observer.completions() > 0 || observer.errorCount() > 0);
        return observer;
    }
}
