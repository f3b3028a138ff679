/*
 * Hands its own onResume on to activityObservable, after AppCompatActivity has done its resume
 * work, so registered observers run once the activity is resumed.
 */
package com.sydato.android.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * An AppCompatActivity whose views can follow its lifecycle by registering with
 * activityObservable.
 */
public class ObservableActivity extends AppCompatActivity {

    public final ActivityDelegate activityObservable = new ActivityDelegate();

    @Override
    protected void onResume() {
        super.onResume();
        activityObservable.onResume();
    }
}
