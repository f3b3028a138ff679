/*
 * Sends one profile save request and handles Retrofit's answer. A successful response with a body
 * updates the session store and the global current user, posts CurrentUserUpdatedEvent, and then
 * calls onSuccess. An unsuccessful status, an empty body or a network failure calls onError.
 * setCallback must be called before execute, because every outcome calls the callback directly.
 */
package com.sydato.android.feature.user.profile.edit_settings;

import android.content.Context;

import com.sydato.android.messaging.event.CurrentUserUpdatedEvent;
import com.sydato.android.network.AccountApi;
import com.sydato.android.network.SaveProfileRequest;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Saves a profile through AccountApi. The saved user the server answers becomes the stored and
 * current user; then the callback is told, on the main thread.
 */
public class ProfileSave implements retrofit2.Callback<User> {

    public interface Callback {
        void onSuccess();

        void onError();
    }

    private final SaveProfileRequest request;
    private final Context context;
    /**
     * Not final, because it is set after construction through setCallback.
     */
    private Callback callback;

    public ProfileSave(SaveProfileRequest request, Context context) {
        this.request = request;
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void execute(AccountApi api) {
        api.saveProfile(request).enqueue(this);
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        if (!response.isSuccessful() || response.body() == null) {
            callback.onError();
            return;
        }
        // The stored user is set first, then the in-memory global, then the event is posted, so
        // anything reacting to the event sees the new user in both places.
        SessionState.getInstance(context).setUser(response.body());
        GlobalsUtil.CURRENT_USER = response.body();
        new CurrentUserUpdatedEvent().post();
        callback.onSuccess();
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        callback.onError();
    }
}
