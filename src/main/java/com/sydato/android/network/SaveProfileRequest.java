package com.sydato.android.network;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a profile save: the user and session it is for, and the names to store.
 */
public class SaveProfileRequest {

    @SerializedName("user_id")
    private final int userId;

    @SerializedName("session")
    private final String session;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public SaveProfileRequest(int userId, String session) {
        this.userId = userId;
        this.session = session;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
