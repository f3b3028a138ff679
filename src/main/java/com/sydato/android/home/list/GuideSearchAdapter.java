/*
 * Keeps two separate result lists, local and remote, and merges them into the adapter's items on
 * every change. The list's own matches keep their order. Each server result follows unless a guide
 * with the same id is already listed.
 */
package com.sydato.android.home.list;

import android.content.Context;

import com.sydato.android.admin.notifications.ui.ComponentSearchView;
import com.sydato.android.home.model.HomeGuide;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results inside a guide list: the matches among the list's own guides first, then the
 * server's results that are not among them. Rows are tagged like the list's own.
 */
public class GuideSearchAdapter extends CategoryGuideAdapter implements ComponentSearchView.SearchListener {

    /**
     * Both lists start empty and are replaced or extended by the setters, never shared with
     * callers.
     */
    private List<HomeGuide> remoteResults = new ArrayList<>();
    private List<HomeGuide> localResults = new ArrayList<>();

    public GuideSearchAdapter(Context context, String categoryName, String methodType) {
        super(categoryName, methodType);
    }

    /**
     * Replaces the server's results (local false) or the local matches (local true).
     */
    public void setSearchResults(List<HomeGuide> items, boolean local) {
        if (local) {
            // Copying here means later changes to the caller's list do not alter these results.
            localResults = new ArrayList<>(items);
        } else {
            remoteResults = new ArrayList<>(items);
        }
        showResults();
    }

    /**
     * Appends a later page of the server's results.
     */
    public void addSearchResults(List<HomeGuide> items) {
        // Adds to the current remote list; that list is always this adapter's own copy, so
        // callers' lists are never changed.
        remoteResults.addAll(items);
        showResults();
    }

    /**
     * Guides are matched by id only, so one with the same id but different details is still
     * dropped. For example, local [3, 5] with remote [5, 7, 3, 9] gives [3, 5, 7, 9]. Because
     * results grows as remote guides are added, a repeated remote id is dropped too.
     */
    private void showResults() {
        List<HomeGuide> results = new ArrayList<>(localResults);
        for (HomeGuide remote : remoteResults) {
            boolean shown = false;
            for (HomeGuide result : results) {
                shown |= result.getId() == remote.getId();
            }
            if (!shown) {
                results.add(remote);
            }
        }
        setItems(results);
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onClear() {
        // Both lists are emptied, so the adapter ends up showing no rows.
        remoteResults.clear();
        localResults.clear();
        showResults();
    }

    @Override
    public void onQueryChanged(String query) {
    }

    @Override
    public void onQuerySubmitted(String query) {
    }
}
