/*
 * Gson model of the access check answer; a missing "has_access" key leaves it false.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a guide access check: whether the signed-in user may open the guide.
 */
public class GuideAccessResponse {

    @SerializedName("has_access")
    public boolean hasAccess;
}
