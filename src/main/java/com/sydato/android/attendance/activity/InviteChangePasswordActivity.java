/*
 * Lets an invited user replace a temporary password and confirm their first and last name in one
 * submit. A tap on the action button or the keyboard's Done key validates the fields, then calls
 * changePassword with the sign-in JWT. A successful reply carrying a new JWT stores the token,
 * signs the user in and starts a ProfileSave of the names. ProfileSave's onSuccess ends the screen
 * with RESULT_OK, while the back button and back key end it with RESULT_CANCELED. The
 * passwordChangeComplete flag lets a retry after a failed profile save skip the password call.
 */
package com.sydato.android.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydato.android.R;
import com.sydato.android.attendance.model.AuthResponse;
import com.sydato.android.attendance.model.ChangePasswordBody;
import com.sydato.android.attendance.util.AttendanceApi;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentProgressIndeterminateOverlay;
import com.sydato.android.feature.user.profile.edit_settings.ProfileSave;
import com.sydato.android.model.UserSignInResponse;
import com.sydato.android.network.AccountApi;
import com.sydato.android.network.ApiUtil;
import com.sydato.android.network.SaveProfileRequest;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.AppStateUtil;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.LocaleUtil;

import retrofit2.Call;
import retrofit2.Response;

public class InviteChangePasswordActivity extends AppCompatActivity implements ProfileSave.Callback, retrofit2.Callback<AuthResponse> {
    /**
     * Holds the sign-in data from the Intent; its JWT is replaced once the password change
     * succeeds.
     */
    private UserSignInResponse.Data data;
    /**
     * Holds the temporary password the user signed in with. It is sent as the old password and
     * also used to reject a new password that is unchanged.
     */
    private String currentPassword;

    private enum ERROR {
        PASSWORD_MATCHES_TEMPORARY,
        DOESNT_MEET_REQUIREMENTS,
        UNKNOWN_ERROR,
        CHECK_CONNECTION,
        NO_FULL_NAME
    }

    private static final String KEY_DATA = "data";
    private static final String KEY_ORIGINAL_PASSWORD = "originalPassword";

    @BindView(R.id.activity_invite_change_password) View view;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.action) ComponentButton action;
    @BindView(R.id.newPassword) EditText newPassword;
    @BindView(R.id.firstName) EditText firstName;
    @BindView(R.id.lastName) EditText lastName;
    @BindView(R.id.loadingOverlay) ComponentProgressIndeterminateOverlay loadingOverlay;

    private AttendanceApi attendanceApi = RetrofitProvider.newBuilderApi(AttendanceApi.class);
    private AccountApi accountApi = ApiUtil.newApi(this);
    /**
     * This flag is set only after the server returns a new JWT, so later submits go straight to
     * updateProfile.
     */
    private boolean passwordChangeComplete = false;

    /**
     * ProfileSave calls this after the names are saved, which is the last step of a successful
     * submit.
     */
    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Hiding the overlay lets the user submit again; with passwordChangeComplete set, that retry
     * only saves the profile again.
     */
    @Override
    public void onError() {
        loadingOverlay.setVisibility(View.GONE);
        Snackbar.make(view, R.string.AN_UNKNOWN_ERROR_OCCURED_PLEASE_TRY_AGAIN, Snackbar.LENGTH_SHORT).show();
    }

    public static Intent createIntent(Context context, UserSignInResponse.Data data, String originalPassword) {
        Intent intent = new Intent(context, InviteChangePasswordActivity.class);
        intent.putExtra(KEY_DATA, data);
        intent.putExtra(KEY_ORIGINAL_PASSWORD, originalPassword);
        return intent;
    }

    @OnClick(R.id.back)
    public void onBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @OnClick(R.id.action)
    public void onCreateAccount() {
        if(validateInput()) {
            loadingOverlay.setVisibility(View.VISIBLE);

            if(!passwordChangeComplete) {
                // The header value is "JWT ", then the token. This activity is the callback, so
                // onResponse or onFailure runs next.
                attendanceApi.changePassword("JWT " + data.getJwt(), new ChangePasswordBody(currentPassword, newPassword.getText().toString())).enqueue(this);
            } else {
                updateProfile();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_change_password);
        ButterKnife.bind(this);

        // This assumes the Intent came from createIntent; without extras, getExtras returns null
        // and the next line throws.
        Bundle bundle = getIntent().getExtras();
        data = bundle.getParcelable(KEY_DATA);
        currentPassword = bundle.getString(KEY_ORIGINAL_PASSWORD);

        // In these locales the two fields swap both hints and contents, so the first field shows
        // and edits the last name.
        if(LocaleUtil.isKoreanOrJapaneseOrChinese(this)) {
            firstName.setHint(R.string.LAST_NAME);
            lastName.setHint(R.string.FIRST_NAME);
            firstName.setText(data.getUser().getLastName());
            lastName.setText(data.getUser().getFirstName());
        } else {
            firstName.setText(data.getUser().getFirstName());
            lastName.setText(data.getUser().getLastName());
        }

        newPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits; other editor actions return false and get default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onCreateAccount();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
        loadingOverlay.setVisibility(View.GONE);

        // An HTTP 400 is read as the new password matching the temporary one. Any other failure,
        // or an empty body, shows the generic error.
        if(!response.isSuccessful() || response.body() == null) {
            if(response.code() == 400) {
                showError(ERROR.PASSWORD_MATCHES_TEMPORARY);
            } else {
                showError(ERROR.UNKNOWN_ERROR);
            }
        } else {
            // A successful reply with an empty JWT only hides the overlay, leaving the user on
            // this screen.
            if(!TextUtils.isEmpty(response.body().jwt)) {
                data.setJwt(response.body().jwt);

                // Sign-in runs before updateProfile, which reads the current user and the session
                // state.
                AppStateUtil.onUserSignedIn(data, this);
                passwordChangeComplete = true;

                updateProfile();
            }
        }
    }

    @Override
    public void onFailure(Call<AuthResponse> call, Throwable t) {
        loadingOverlay.setVisibility(View.GONE);
        showError(ERROR.CHECK_CONNECTION);
    }

    private void updateProfile() {
        User profileData = GlobalsUtil.CURRENT_USER;
        final String session = SessionState.getInstance(this).getData();
        SaveProfileRequest request = new SaveProfileRequest(profileData.getId(), session);
        // In these locales the first field holds the last name, as onCreate fills it.
        boolean lastNameFirst = LocaleUtil.isKoreanOrJapaneseOrChinese(this);
        request.setFirstName((lastNameFirst ? lastName : firstName).getText().toString());
        request.setLastName((lastNameFirst ? firstName : lastName).getText().toString());

        ProfileSave save = new ProfileSave(request, this);
        save.setCallback(this);
        save.execute(accountApi);
    }

    /**
     * Checks run in order and stop at the first problem, so only one error shows: missing names
     * first, then reuse of the temporary password, then the pattern.
     */
    private boolean validateInput() {
        boolean isValid = false;

        if(TextUtils.isEmpty(firstName.getText()) || TextUtils.isEmpty(lastName.getText())) {
            showError(ERROR.NO_FULL_NAME);
        } else {
            if(currentPassword.equals(newPassword.getText().toString())) {
                showError(ERROR.PASSWORD_MATCHES_TEMPORARY);
            } else if(newPassword.getText().toString().matches("^(?=.*[^a-zA-Z\\s])(?=.*[a-zA-Z])(?!.*\\s).{8,}$")) {
                isValid = true;
            } else {
                showError(ERROR.DOESNT_MEET_REQUIREMENTS);
            }
        }

        return isValid;
    }

    private void showError(ERROR error) {
        // Every ERROR value has a case, so the empty starting value is never shown.
        String warning = "";

        switch (error) {
            case PASSWORD_MATCHES_TEMPORARY:
                warning = getString(R.string.CHANGE_PASSWORD_ERROR_MATCHES_EXISTING);
                break;
            case DOESNT_MEET_REQUIREMENTS:
                warning = getString(R.string.PASSWORD_REQUIREMENTS_WARNING);
                break;
            case UNKNOWN_ERROR:
                warning = getString(R.string.UNKNOWN_ERROR);
                break;
            case CHECK_CONNECTION:
                warning = getString(R.string.ERROR_CHECK_CONNECTION);
                break;
            case NO_FULL_NAME:
                warning = getString(R.string.FULL_NAME_REQUIRED);
                break;
        }

        Snackbar.make(view, warning, Snackbar.LENGTH_LONG).show();
    }
}
