/*
 * Starts the session edit screen with the guide id under GuideParams.GUIDE_ID and the Session
 * under SESSION. Session is Serializable, which lets it travel as an extra.
 */
package com.sydato.android.admin.sessions.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.sydato.android.admin.sessions.util.Session;
import com.sydato.android.model.GuideParams;

/**
 * The admin screen that edits one session of a guide. Only its start is part of this program. Its
 * extras name the guide as GuideParams reads it and carry the session under SESSION.
 */
public class AdminEditSessionActivity extends AppCompatActivity {

    public static final String SESSION = "session";

    public static void start(Context context, int guideId, Session session) {
        Intent intent = new Intent(context, AdminEditSessionActivity.class);
        intent.putExtra(GuideParams.GUIDE_ID, guideId);
        // The screen gets the session through serialization, not a shared reference, so changes
        // there don't reach the caller's object.
        intent.putExtra(SESSION, session);
        context.startActivity(intent);
    }
}
