/*
 * Drives the invite change-password form: it fills the first name, last name and new password,
 * taps the action button, then waits for a snackbar or for the screen to finish. open builds the
 * sign-in data the screen is given and starts the screen for a result from a host activity, so the
 * result code can be checked. The password passed to open is the one the screen compares against.
 * tearDown clears CURRENT_USER, which a successful submit sets.
 */
package com.sydato.android.attendance.activity;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.sydato.android.R;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.model.UserSignInResponse;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.sydato.android.MainLooper.await;
import static com.sydato.android.TestHelper.awaitSnackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteChangePasswordActivityTest {

    private BackendServer server;
    private InviteChangePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Settings.KEY_API_HOST, server.getUrl()).commit();
    }

    @After
    public void tearDown() {
        GlobalsUtil.CURRENT_USER = null;
        server.stop();
    }

    @Test
    public void formRulesShowTheFirstFailure() {
        open("Welcome-2027");

        // Only the first failing rule is shown, so an empty first name is reported even though the
        // password itself passes.
        submit("", "Lovelace", "Harbor-2027");
        awaitSnackbar(activity, R.string.FULL_NAME_REQUIRED);
        // A new password equal to the one the screen was given is refused with the
        // matches-existing message.
        submit("Ada", "Lovelace", "Welcome-2027");
        awaitSnackbar(activity, R.string.CHANGE_PASSWORD_ERROR_MATCHES_EXISTING);
        // Lowercase with a space in place of the hyphen fails the password requirements.
        submit("Ada", "Lovelace", "harbor 2027");
        awaitSnackbar(activity, R.string.PASSWORD_REQUIREMENTS_WARNING);
    }

    @Test
    @Config(qualifiers = "ja")
    public void familyNameComesFirstInJapaneseAndIsSavedAsTheLastName() {
        open("Welcome-2027");

        assertEquals("Lovelace", field(R.id.firstName).getText().toString());
        assertEquals(activity.getString(R.string.LAST_NAME), field(R.id.firstName).getHint().toString());
        assertEquals("Ada", field(R.id.lastName).getText().toString());

        // So the text typed into the first field is saved as the last name, and the second as the
        // first name.
        submit("King", "Ada", "Harbor-2027");
        await(activity::isFinishing);
        assertEquals("Ada", GlobalsUtil.CURRENT_USER.getFirstName());
        assertEquals("King", GlobalsUtil.CURRENT_USER.getLastName());
    }

    @Test
    public void goodFormChangesThePasswordSavesTheNamesAndFinishes() {
        open("Welcome-2027");

        submit("Ada", "King", "Harbor-2027");
        await(activity::isFinishing);

        // RESULT_OK goes back to the host that started the screen for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("King", GlobalsUtil.CURRENT_USER.getLastName());
        // The stored session data must no longer be the token the screen was given, and the saved
        // user carries the new last name.
        SessionState session = SessionState.getInstance(activity);
        assertNotNull(session.getData());
        assertNotEquals("ada-token", session.getData());
        assertEquals("King", session.getUser().getLastName());
    }

    @Test
    public void serverRefusalAndNoNetworkShowTheirMessages() {
        // The server's current password is not the one the screen was given.
        open("Temp-0000");

        // The new password equals the server's current one, so this refusal comes from the server
        // and maps to the same message as the check on the device.
        submit("Ada", "Lovelace", "Welcome-2027");
        awaitSnackbar(activity, R.string.CHANGE_PASSWORD_ERROR_MATCHES_EXISTING);

        // With the server stopped, the request cannot connect and the connection message is shown.
        server.stop();
        submit("Ada", "Lovelace", "Harbor-2027");
        awaitSnackbar(activity, R.string.ERROR_CHECK_CONNECTION);
    }

    private void open(String originalPassword) {
        UserSignInResponse.Data data = RetrofitProvider.getGson().fromJson(
                "{\"jwt\":\"ada-token\",\"user\":{\"id\":501,\"first_name\":\"Ada\",\"last_name\":\"Lovelace\"}}",
                UserSignInResponse.Data.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for a result with request code 1, so the test can read the result code the
        // screen sets.
        host.startActivityForResult(InviteChangePasswordActivity.createIntent(host, data, originalPassword), 1);
        activity = Robolectric.buildActivity(InviteChangePasswordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    /**
     * Sets all three fields every time, so no earlier text carries over, then idles the main
     * looper so the click's work runs.
     */
    private void submit(String firstName, String lastName, String newPassword) {
        field(R.id.firstName).setText(firstName);
        field(R.id.lastName).setText(lastName);
        field(R.id.newPassword).setText(newPassword);
        activity.findViewById(R.id.action).performClick();
        ShadowLooper.idleMainLooper();
    }
}
