/*
 * Only a static starter is shown: start launches this screen with an intent that carries no
 * extras.
 */
package com.sydato.android.feature.user.profile.edit_settings;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * Edits the signed-in user's profile and settings. Only its start is part of this program.
 */
public class EditSettingsActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, EditSettingsActivity.class));
    }
}
