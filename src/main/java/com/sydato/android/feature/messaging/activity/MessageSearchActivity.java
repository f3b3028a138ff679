/*
 * Gives a static start that opens this activity from any context, with no extras.
 */
package com.sydato.android.feature.messaging.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * Searches the user's messages. Only its start is part of this program.
 */
public class MessageSearchActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MessageSearchActivity.class));
    }
}
