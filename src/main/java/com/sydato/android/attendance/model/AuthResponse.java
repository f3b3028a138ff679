/*
 * Gson model of the password change answer, whose token arrives under "jwt".
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a password change: the new token.
 */
public class AuthResponse {

    @SerializedName("jwt")
    public String jwt;
}
