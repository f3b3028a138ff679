/*
 * Gson reads one page of the API body into these fields; only the next-page URL and the results
 * are exposed.
 */
package com.sydato.android.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list. next and previous are absolute URLs of the neighbouring pages, or null.
 */
public class PaginatedResponse<T> {

    @SerializedName("count")
    private int count;

    @SerializedName("next")
    private String next;

    @SerializedName("previous")
    private String previous;

    @SerializedName("results")
    private List<T> results;

    public String getNext() {
        return next;
    }

    public List<T> getResults() {
        // Null when the body has no results field, since Gson leaves absent fields unset.
        return results;
    }
}
