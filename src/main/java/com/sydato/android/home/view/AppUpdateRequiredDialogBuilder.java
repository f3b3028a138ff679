/*
 * Alert dialog builder preset with the update-required message and a single OK button.
 */
package com.sydato.android.home.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.sydato.android.R;

/**
 * Tells the user that the guide needs a newer version of the app.
 */
public class AppUpdateRequiredDialogBuilder extends AlertDialog.Builder {

    public AppUpdateRequiredDialogBuilder(Context context) {
        super(context);
        setMessage(R.string.NEED_UPDATE);
        // A null listener means OK only dismisses the dialog.
        setPositiveButton(R.string.OK, null);
    }
}
