/*
 * Gson model sent as the password change body, with both passwords under snake_case keys.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a password change.
 */
public class ChangePasswordBody {

    /**
     * Final and set only by the constructor; Gson reads it through reflection.
     */
    @SerializedName("current_password")
    private final String currentPassword;

    @SerializedName("new_password")
    private final String newPassword;

    public ChangePasswordBody(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
