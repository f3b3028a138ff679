/*
 * Each getInstance() returns a new wrapper over the same named preferences, so all instances share
 * their data. Reads see writes at once, while apply() saves to disk in the background.
 */
package com.sydato.android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.User;

/**
 * The signed-in session, kept in shared preferences so it outlives the process: its token (the
 * session data) and its user. Every instance reads and writes the same preferences.
 */
public class SessionState {

    private static final String PREFERENCES = "session_state";
    private static final String KEY_DATA = "data";
    private static final String KEY_USER = "user";

    private final SharedPreferences preferences;

    private SessionState(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SessionState getInstance(Context context) {
        return new SessionState(context);
    }

    /**
     * The session's token, sent as "Authorization: JWT <token>"; null when signed out.
     */
    public String getData() {
        return preferences.getString(KEY_DATA, null);
    }

    public void setData(String token) {
        preferences.edit().putString(KEY_DATA, token).apply();
    }

    /**
     * The signed-in user, null when signed out.
     */
    public User getUser() {
        // Gson returns null for a missing key. setUser(null) stores the text null, which also
        // reads back as null.
        return RetrofitProvider.getGson().fromJson(preferences.getString(KEY_USER, null), User.class);
    }

    public void setUser(User user) {
        // Uses the same Gson as the REST layer, so the stored JSON has the API's field names.
        preferences.edit().putString(KEY_USER, RetrofitProvider.getGson().toJson(user)).apply();
    }
}
