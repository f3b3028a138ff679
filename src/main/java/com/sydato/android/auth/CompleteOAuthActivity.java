/*
 * Acts as a go-between for a sign-in flow that runs in a browser custom tab. When started with a
 * URL extra, it opens that URL in a custom tab. An intent carrying a code extra then either
 * reaches the running instance through onNewIntent or starts a fresh one, and the code is returned
 * to the caller as RESULT_OK. If the user closes the tab without a code, a later onResume still
 * finds the URL in the start intent and finishes with RESULT_CANCELED.
 */
package com.sydato.android.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.sydato.android.R;

public class CompleteOAuthActivity extends AppCompatActivity {

    /**
     * Extra key for the URL to open. It is private, so only createStartIntent sets it.
     */
    private static final String KEY_URL = "url";
    public static final String KEY_CODE = "code";

    /**
     * Stays false until the first onResume has run, so that call is not mistaken for the custom
     * tab closing.
     */
    private boolean once = false;

    /**
     * Builds the intent that carries the code back. CLEAR_TOP brings an existing instance in the
     * task to the front, where onNewIntent receives it. FORWARD_RESULT moves the sender's result
     * target to this activity when the sender was itself started for a result.
     */
    public static Intent createFinishIntent(Context context, String code) {
        Intent i = new Intent(context, CompleteOAuthActivity.class);
        i.putExtra(KEY_CODE, code);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        return i;
    }

    public static Intent createStartIntent(Context context,  String url) {
        Intent i = new Intent(context, CompleteOAuthActivity.class);
        i.putExtra(KEY_URL, url);
        return i;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (once && getIntent().hasExtra(KEY_URL)) {
            // when the custom tab closes onResume is triggered while the intent still has the url
            // this results in an infinite loop of opening the web view
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        once = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_oauth);
        // A launch with the URL opens the tab; any other launch is treated as the finish intent
        // and returns its code at once.
        if (getIntent().hasExtra(KEY_URL)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = builder.enableUrlBarHiding()
                    .setToolbarColor(ContextCompat.getColor(this, R.color.navbar_bgd))
                    .setShowTitle(true)
                    .setInstantAppsEnabled(false)
                    .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_actionbar_close))
                    .build();

            // The tab opens over this activity, which stays in the back stack and resumes when the
            // tab is closed.
            customTabsIntent.launchUrl(this, Uri.parse(getIntent().getStringExtra(KEY_URL)));
        } else {
            // Reached when the finish intent creates a new instance rather than reaching a running
            // one; a missing code extra yields null in the result.
            String code = getIntent().getStringExtra(KEY_CODE);
            Intent result = new Intent();
            result.putExtra(KEY_CODE, code);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Intents without a code extra are ignored, and the activity keeps waiting.
        if (intent.hasExtra(KEY_CODE)) {
            String code = intent.getStringExtra(KEY_CODE);
            Intent result = new Intent();
            result.putExtra(KEY_CODE, code);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }
}
