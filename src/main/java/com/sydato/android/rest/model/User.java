/*
 * Read from JSON by Gson and passed between components as a Parcel; both forms carry the same
 * three fields.
 */
package com.sydato.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile. Parcelable, so it travels inside UserSignInResponse.Data.
 */
public class User implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * No-argument constructor that Gson can use. Fields absent from the JSON keep their defaults,
     * so a missing id reads as 0.
     */
    public User() {
    }

    protected User(Parcel in) {
        // Reads in the order writeToParcel writes: id, first name, last name. Changing one order
        // without the other mixes up the fields.
        id = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
