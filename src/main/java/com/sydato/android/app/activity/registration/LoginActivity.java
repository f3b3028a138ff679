/*
 * Starts the sign-in screen and records in the intent where the user came from.
 */
package com.sydato.android.app.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The sign-in screen. Only its start is part of this program.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * The extra key under which the screen finds the source.
     */
    public static final String SOURCE = "source";

    /**
     * source names the place the user came from, e.g. "sign_up_card".
     */
    public static void start(Context context, String source) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(SOURCE, source);
        context.startActivity(intent);
    }
}
