/*
 * Checks UserProfileActivity against the static signed-in user, which setUp parses from JSON and
 * tearDown clears. One test opens the screen on a requested page, follows the search menu on that
 * page and finishes the screen once the user is cleared and the screen resumes. The other opens it
 * from a notification intent carrying a gb link. That intent starts guide details once and sets
 * the static REDIRECTED flag, and the next resume clears the flag without starting anything again.
 * Because both CURRENT_USER and REDIRECTED are static, a test that leaves them set affects the
 * tests after it.
 */
package com.sydato.android.feature.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.feature.user.search.UserProfileConnectionsSearchActivity;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    /**
     * Used only as the context for building intents through start and getIntentForNotification.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        // Parsed with the Gson from RetrofitProvider, so the JSON keys map onto User the same way
        // the app's responses do.
        GlobalsUtil.CURRENT_USER = RetrofitProvider.getGson().fromJson(
                "{\"id\":501,\"first_name\":\"Ada\",\"last_name\":\"Lovelace\"}", User.class);
    }

    @After
    public void tearDown() {
        GlobalsUtil.CURRENT_USER = null;
    }

    @Test
    public void showsTheUserOnTheRequestedPageAndClosesOnceSignedOut() {
        // Requests page 2, which the page-visibility checks below depend on.
        UserProfileActivity.start(host, 2);
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        UserProfileActivity profile = controller.get();

        assertEquals("Ada Lovelace", ((TextView) profile.findViewById(R.id.profileName)).getText().toString());
        ViewGroup pages = profile.findViewById(R.id.rootLayout);
        // Page 2 shows as child 3 of rootLayout while child 1 is hidden, so the page number is not
        // the child index.
        assertEquals(View.GONE, pages.getChildAt(1).getVisibility());
        assertEquals(View.VISIBLE, pages.getChildAt(3).getVisibility());
        // Search on the connections page searches the connections.
        shadowOf(profile).clickMenuItem(R.id.search);
        assertEquals(UserProfileConnectionsSearchActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertFalse(profile.isFinishing());

        // Signing out takes effect only when the screen resumes, so a pause and resume is needed
        // before it finishes.
        GlobalsUtil.CURRENT_USER = null;
        controller.pause().resume();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aGbUrlIsLaunchedOnce() {
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.getIntentForNotification(host, 0, "gb://guide/101")).setup();

        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DownloadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("guideId", -1));
        assertTrue(UserProfileActivity.REDIRECTED);

        // A second resume starts nothing more and resets the flag, so the link is followed once.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(UserProfileActivity.REDIRECTED);
    }
}
