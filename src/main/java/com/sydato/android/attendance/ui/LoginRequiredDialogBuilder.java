/*
 * Builds the login-required dialog with its title, message and a single OK button; it keeps no
 * state of its own.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.sydato.android.R;

/**
 * Tells the user that the guide opens only for signed-in users.
 */
public class LoginRequiredDialogBuilder extends AlertDialog.Builder {

    public LoginRequiredDialogBuilder(Context context) {
        super(context);
        setTitle(R.string.LOGIN_REQUIRED_TITLE);
        setMessage(R.string.LOGIN_REQUIRED_MESSAGE);
        // A null listener makes OK just dismiss the dialog.
        setPositiveButton(R.string.OK, null);
    }
}
