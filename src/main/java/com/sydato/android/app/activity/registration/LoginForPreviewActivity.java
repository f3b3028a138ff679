/*
 * Starts the preview sign-in screen with the id and launch link of the guide just downloaded.
 */
package com.sydato.android.app.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * Asks the user to sign in after downloading a guide preview. Only its start is part of this
 * program.
 */
public class LoginForPreviewActivity extends AppCompatActivity {

    public static final String GUIDE_ID = "guideId";
    public static final String LAUNCH_URI = "launchUri";

    public static void start(Context context, long guideId, String launchUri) {
        Intent intent = new Intent(context, LoginForPreviewActivity.class);
        // The id goes as a long, so the screen must read it as a long.
        intent.putExtra(GUIDE_ID, guideId);
        intent.putExtra(LAUNCH_URI, launchUri);
        context.startActivity(intent);
    }
}
