/*
 * Base adapter for search results that binds each item to a view through BindableAdapter and
 * listens to the search view. The screen feeds it: setResults replaces the list with a first page,
 * and addResults appends later pages. Of the search callbacks only onClear acts, emptying the
 * list; back, query changes and submits are left to the screen.
 */
package com.sydato.android.home.search;

import android.view.View;

import com.sydato.android.admin.notifications.ui.ComponentSearchView;
import com.sydato.bindableadapter.BindableAdapter;
import com.sydato.bindableadapter.ViewBinder;

import java.util.List;

/**
 * Holds the results of a search that its screen runs. Clearing the search view empties it.
 */
public abstract class SearchAdapter<DATA, VIEW extends View & ViewBinder<DATA>> extends BindableAdapter<DATA, VIEW>
        implements ComponentSearchView.SearchListener {

    public SearchAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Replaces the results with a first page.
     */
    public void setResults(List<DATA> results) {
        setItems(results);
    }

    /**
     * Appends a later page.
     */
    public void addResults(List<DATA> results) {
        addItems(results);
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onClear() {
        clear();
    }

    @Override
    public void onQueryChanged(String query) {
    }

    @Override
    public void onQuerySubmitted(String query) {
    }
}
