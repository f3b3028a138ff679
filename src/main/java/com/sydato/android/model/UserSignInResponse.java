/*
 * Holds the sign-in payload, parsed by Gson from the jwt and user keys, which can also travel
 * through a Parcel.
 */
package com.sydato.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sydato.android.rest.model.User;

/**
 * Response of a sign-in.
 */
public class UserSignInResponse {

    /**
     * The sign-in payload: the token and the user. Parcelable, so it can be passed in an Intent.
     */
    public static class Data implements Parcelable {

        @SerializedName("jwt")
        private String jwt;

        @SerializedName("user")
        private User user;

        /**
         * No-argument constructor for Gson, and for callers that fill the payload with setJwt.
         */
        public Data() {
        }

        /**
         * Reads the fields in the order writeToParcel writes them, jwt then user; changing one
         * order without the other breaks unparcelling.
         */
        protected Data(Parcel in) {
            jwt = in.readString();
            // The User class loader is needed to recreate the nested Parcelable.
            user = in.readParcelable(User.class.getClassLoader());
        }

        public String getJwt() {
            return jwt;
        }

        public void setJwt(String jwt) {
            this.jwt = jwt;
        }

        public User getUser() {
            return user;
        }

        @Override
        public int describeContents() {
            // Holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(jwt);
            dest.writeParcelable(user, flags);
        }

        /**
         * Android finds this static field by name to rebuild Data from a Parcel.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
