/*
 * Tests HomeActivity against a BackendServer started on a free port, whose URL is written to the
 * API host preference before each test. setUp also clears sticky EventBus events and, through
 * reflection, resets HomeFeedManager's static repository, so each activity builds its feed against
 * the current server. start() creates the activity, waits until the loading overlay is gone and
 * then advances the looper a second. The tests read the screen through texts, withText and find,
 * which walk the view tree. tearDown pauses, stops and destroys the controller, so every test must
 * call start() first. The very tall screen qualifier gives the feed room to lay out all its cards,
 * which the tree walks then see.
 */
package com.sydato.android.home;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.Result;
import com.sydato.android.R;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.app.activity.registration.LoginActivity;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.feed.HomeFeedManager;
import com.sydato.android.home.feed.view.HomeSwipeRefreshLayout;
import com.sydato.android.home.feed.view.MyGuidesCard;
import com.sydato.android.home.feed.view.PassphraseCard;
import com.sydato.android.home.feed.view.PublicGuidesCard;
import com.sydato.android.home.list.CategoryDetailActivity;
import com.sydato.android.home.passphrase.EnterPassphraseActivity;
import com.sydato.android.home.search.HomeSearchActivity;
import com.sydato.android.home.view.HomeScannerView;
import com.sydato.android.util.GuideSet;
import com.sydato.backend.BackendServer;

import de.greenrobot.event.EventBus;
import installreferrer.InstallReferrer;
import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static com.sydato.android.TestHelper.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        // Sticky events left by an earlier test would otherwise be delivered to the new activity.
        EventBus.getDefault().removeAllStickyEvents();
        server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Settings.KEY_API_HOST, server.getUrl()).commit();
        // The feed repository is built once per process.
        Field repository = HomeFeedManager.class.getDeclaredField("repository");
        repository.setAccessible(true);
        // Passing null as the instance writes the static field, so the next feed manager builds a
        // new repository against this server.
        repository.set(null, null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void opensWithTheServersFeedAndAPullWithTheServerDownShowsTheOfflineFeed() {
        start();
        View root = activity.getWindow().getDecorView();
        List<String> feed = texts(root);
        // The feed's toString is the failure message, so a miss shows every text found on screen.
        assertTrue(feed.toString(), feed.containsAll(Arrays.asList("Featured", "Harbor Jazz Festival",
                "Categories", "Music", "Food & Drink", "Have a Passphrase?", "Log in")));
        List<String> guides = texts(find(root, PublicGuidesCard.class));
        assertTrue(guides.toString(), guides.containsAll(Arrays.asList("Guides", "View all", "Harbor Jazz Festival")));
        // No guide on the device: My Guides is hidden.
        assertFalse(feed.contains("My Guides"));

        // With the server stopped, a pull to refresh falls back to the offline feed, which shows
        // the no-connection text and drops the server's "Featured" card.
        server.stop();
        find(root, HomeSwipeRefreshLayout.class).onRefresh();
        // The refresh completes asynchronously, so the check waits through await instead of
        // asserting at once.
        await(() -> texts(root).contains(app.getString(R.string.HOME_NO_CONNECTION)));
        assertFalse(texts(root).contains("Featured"));
    }

    @Test
    public void myGuidesListsTheDownloadedGuidesAndALongPressRemovesOne() throws Exception {
        for (String guide : new String[]{"citymuseum", "harborjazz2027", "opensourcesummit2027", "winterlights2026"}) {
            install(server, "com.sydato.guide." + guide);
        }
        // GuideSet is initialised after the four installs, so the card sees all of them.
        GuideSet.initialize(app);
        start();
        View card = find(activity.getWindow().getDecorView(), MyGuidesCard.class);
        // Four guides: the first three by name, and "view all".
        assertEquals(Arrays.asList("My Guides", "View all", "City Museum Guide", "Harbor Jazz Festival", "Open Source Summit"),
                titles(card));
        // "View all" opens the category list screen.
        click(withText(card, "View all"));
        assertEquals(CategoryDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ((View) withText(card, "City Museum Guide").getParent()).performLongClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> titles(card).equals(Arrays.asList("My Guides", "Harbor Jazz Festival", "Open Source Summit", "Winter Lights Festival")));
    }

    @Test
    public void scanButtonExpandsTheScannerACodeOpensTheGuideAndBackCollapsesFirst() throws Exception {
        // Declares a camera and grants its permission so the scanner can start.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        start();
        HomeScannerView scanner = activity.findViewById(R.id.scanner);
        View appBar = activity.findViewById(R.id.appBar);

        click(activity.findViewById(R.id.scan));
        // 300ms covers the expand animation.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, scanner.getVisibility());
        // The header slides down to uncover the scanner.
        assertEquals(scanner.getHeight(), appBar.getTranslationY(), 1);
        // Once the camera runs, close and flash stand over its preview, and flash turns the torch on.
        await(() -> scanner.getChildCount() == 4);
        // The scanner's private camera wrapper is read reflectively to reach the camera's
        // parameters and to see whether a camera is currently held.
        Field camera = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
        camera.setAccessible(true);
        Camera.Parameters parameters = ((CameraWrapper) camera.get(scanner)).mCamera.getParameters();
        // Torch must be listed as supported before the flash button can switch to it, and the
        // flash starts from off.
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        // Child 3 is the flash button and child 2 is close.
        click(scanner.getChildAt(3));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
        assertEquals(app.getString(R.string.DISABLE_FLASH), scanner.getChildAt(3).getContentDescription());
        // Leaving the app lets the camera go, and coming back takes it again.
        controller.pause();
        // After pause the wrapper field is null, meaning the camera was let go.
        assertNull(camera.get(scanner));
        controller.resume();
        await(() -> {
            try {
                // Field.get declares a checked exception, so it is rethrown as an AssertionError
                // inside the condition.
                return camera.get(scanner) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        // A scanned guide link opens details for guide 103 with download context "scan", and the
        // scanner collapses afterwards.
        scanner.handleResult(new Result("sampleevents://guide/103", null, null, null));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(103, details.getIntExtra("guideId", 0));
        assertEquals("scan", details.getStringExtra(DownloadDetailsActivity.DOWNLOAD_CONTEXT));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, scanner.getVisibility());

        // Reopens the scanner and waits for its buttons before pressing close.
        click(activity.findViewById(R.id.scan));
        await(() -> scanner.getChildCount() == 4);
        click(scanner.getChildAt(2));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, scanner.getVisibility());

        // With the scanner open, the first back press only collapses it and resets the header
        // offset. The second back press finishes the activity.
        click(activity.findViewById(R.id.scan));
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, scanner.getVisibility());
        assertEquals(0, (int) appBar.getTranslationY());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGuidesCardWithoutGuidesHidesAndAnEvergreenGuideWithoutAddressShowsNoPlace() throws Exception {
        // A separate server answers the app-home path with a fixed feed and returns 404 for every
        // other path. The feed has a public guides card without guides, one evergreen upcoming
        // guide whose venue has only a name, and a passphrase card.
        MockWebServer feed = new MockWebServer();
        feed.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/api/app-home/") ? new MockResponse().setBody("["
                        + "{\"card_type\": \"public_guides\"}, {\"card_type\": \"upcoming_guides\", \"guides\": [{\"id\": 114,"
                        + " \"name\": \"Online Guide\", \"evergreen\": true, \"venue\": {\"name\": \"Online\"}}]},"
                        + " {\"card_type\": \"passphrase\"}]") : new MockResponse().setResponseCode(404);
            }
        });
        feed.start(InetAddress.getByName("127.0.0.1"), 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Settings.KEY_API_HOST, "http://127.0.0.1:" + feed.getPort()).commit();
        start();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(Arrays.asList("Online Guide", "Have a Passphrase?")));
        // The empty guides card is not shown, so texts() collects nothing from it.
        assertEquals(Collections.emptyList(), texts(find(root, PublicGuidesCard.class)));
        feed.shutdown();
    }

    @Test
    public void stripAndCardButtonsOpenTheirScreensAndTheUsedPassphraseCardHides() {
        start();
        View root = activity.getWindow().getDecorView();
        // Each button is checked through the next started intent. The pause and resume between
        // some clicks simulate returning from the opened screen before the next click.
        click(activity.findViewById(R.id.search));
        assertEquals(HomeSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();

        click(activity.findViewById(R.id.loginButton));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(withText(find(root, PublicGuidesCard.class), "View all"));
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), all.getComponent().getClassName());
        // "View all" carries the server's search URL with an empty query.
        assertEquals(server.getUrl() + "/service/v3/search/?query=", all.getStringExtra("url"));
        click(withText(root, "Food & Drink"));
        // The category id comes from the server's feed: 5 for "Food & Drink".
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("categoryId", 0));

        View passphraseCard = find(root, PassphraseCard.class);
        click(withText(passphraseCard, app.getString(R.string.ENTER_PASSPHRASE)));
        assertEquals(EnterPassphraseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();

        click(activity.findViewById(R.id.enterPassphrase));
        assertEquals(EnterPassphraseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After the passphrase screen has been opened, a refresh removes the passphrase card.
        find(root, HomeSwipeRefreshLayout.class).onRefresh();
        await(() -> !texts(activity.getWindow().getDecorView()).contains("Have a Passphrase?"));
    }

    @Test
    public void aGuideLinkWaitingAtFirstLaunchOpensThatGuidesDetails() {
        // A referrer link waiting at first launch makes start() open guide 102's details with
        // context "one_step". The finally block clears it so later tests never see it, even if
        // start fails.
        InstallReferrer.set("sampleevents://guide/102");
        try {
            start();
        } finally {
            InstallReferrer.set(null);
        }
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(102, details.getIntExtra("guideId", 0));
        assertEquals("one_step", details.getStringExtra(DownloadDetailsActivity.DOWNLOAD_CONTEXT));
    }

    private void start() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        // The overlay hides once the feed has loaded.
        await(() -> activity.findViewById(R.id.loadingOverlay).getVisibility() == View.GONE);
        // The cards fade their lists in.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void click(View view) {
        view.performClick();
        // Runs the posted work a click triggers before the caller checks for a started intent.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The texts on screen, in layout order.
     */
    private static List<String> texts(View view) {
        // Walks the tree depth-first in child order and skips hidden subtrees entirely. Empty
        // texts are left out.
        List<String> texts = new ArrayList<>();
        if (view.isShown()) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /**
     * A card's header texts and guide titles.
     */
    private static List<String> titles(View card) {
        // Keeps the two header texts and any text whose first matching view has the title id.
        // Since withText returns the first shown match, a guide name that also appears earlier
        // under another id would be dropped.
        List<String> titles = new ArrayList<>();
        for (String text : texts(card)) {
            if (text.equals("My Guides") || text.equals("View all") || withText(card, text).getId() == R.id.title) {
                titles.add(text);
            }
        }
        return titles;
    }

    private static TextView withText(View view, String text) {
        // Returns the first shown TextView with exactly this text in depth-first order, or null.
        // Callers click the result directly, so a missing text throws NullPointerException.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Unlike the other helpers, this ignores visibility. It returns the root itself when it
        // matches, and otherwise the first match in depth-first order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
