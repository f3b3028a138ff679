/*
 * Alert dialog builder preset with the preview rate-limit title and message and a single OK
 * button.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.sydato.android.R;

/**
 * Tells the user that too many guide previews were asked for, and to try again later.
 */
public class PreviewRateLimitDialogBuilder extends AlertDialog.Builder {

    public PreviewRateLimitDialogBuilder(Context context) {
        super(context);
        setTitle(R.string.PREVIEW_RATE_LIMIT_TITLE);
        setMessage(R.string.PREVIEW_RATE_LIMIT_MESSAGE);
        // With no listener, the OK button only dismisses the dialog.
        setPositiveButton(R.string.OK, null);
    }
}
