/*
 * Starts the tutorial for a result, so the caller's onActivityResult hears, under its own request
 * code, when the tutorial ends.
 */
package com.sydato.android.app.activity.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The first-launch tutorial. Only its start is part of this program.
 */
public class OnboardingActivity extends AppCompatActivity {

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OnboardingActivity.class), requestCode);
    }
}
