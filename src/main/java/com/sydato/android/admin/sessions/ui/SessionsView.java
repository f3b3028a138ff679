/*
 * Hosts the admin sessions list and switches between a toolbar mode and a search mode, keeping the
 * refresh spinners, a loading overlay and the empty state in step with the list's loading status.
 * The list reports its loading through onRefresh(boolean), while the search box drives
 * setSearchMode and recyclerView.search as the query changes. The hosting screen must forward
 * options-menu selections and back presses; the boolean results tell it whether the event was
 * consumed.
 */
package com.sydato.android.admin.sessions.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.admin.notifications.ui.ComponentSearchView;
import com.sydato.android.component.ComponentEmptyState;
import com.sydato.android.controller.analytics.TrackerEventBuilder;
import com.sydato.android.util.AnalyticsTrackerUtil;
import com.sydato.android.util.EmptyViewHelper;
import com.sydato.android.util.GlobalsUtil;

public class SessionsView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, ScheduleRecyclerView.RefreshListener {
    private static final long QUERY_DELAY_MILLIS = 500;
    /**
     * This threshold also chooses the empty-state text and decides whether setSearchMode
     * reattaches the empty view.
     */
    private static final int MIN_QUERY_LENGTH = 3;

    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) ScheduleRecyclerView recyclerView;
    @BindView(R.id.emptyView) ComponentEmptyState emptyView;
    @BindView(R.id.loadingOverlay) View loadingOverlay;
    @BindView(R.id.sessionViewToolbar) Toolbar toolbar;
    @BindView(R.id.searchView) ComponentSearchView searchView;

    private boolean searchMode = false;
    private EmptyViewHelper emptyViewHelper;

    /**
     * Set to false once a load finishes outside search mode.
     */
    private boolean isFirstLoad = true;

    public SessionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void trackSessionsView() {
        AnalyticsTrackerUtil.trackEvent(
                new TrackerEventBuilder()
                        .setEvent("MobileAdminSessionsView")
                        .addProperty("guide_id", GlobalsUtil.GUIDE_ID)
                        .addProperty("organization_id", GlobalsUtil.GUIDE_OWNER_ID)
                        .build());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.search) {
            setSearchMode(true);
            searchView.focusEditText();
            handled = true;
        }

        return handled;
    }

    /**
     * Returns true only when leaving search mode; otherwise the host handles the back press
     * itself.
     */
    public boolean onBackPressed() {
        boolean handled = false;

        if (isInSearchMode()) {
            setSearchMode(false);
            handled = true;
        }

        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        // Hidden at first because the screen opens in toolbar mode; setSearchMode toggles it
        // afterwards.
        searchView.setVisibility(GONE);

        recyclerView.setRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        emptyViewHelper = new EmptyViewHelper(recyclerView, emptyView);

        searchView.setMinCharacters(MIN_QUERY_LENGTH);
        searchView.setDebounceMillis(QUERY_DELAY_MILLIS);
        searchView.addSearchListener(new ComponentSearchView.SearchListener() {

            @Override
            public void onBack() {
                setSearchMode(false);
            }

            @Override
            public void onClear() {
                // Clearing stays in search mode with a query length of 0, which takes the list out
                // of search mode and restores the default empty text.
                setSearchMode(true, 0);
            }

            @Override
            public void onQueryChanged(String query) {
                setSearchMode(true, query.length());
                recyclerView.search(query);
            }

            @Override
            public void onQuerySubmitted(String query) {
                setSearchMode(true, query.length());
                recyclerView.search(query);
            }
        });

        searchView.setQueryLengthListener(new ComponentSearchView.QueryLengthListener() {
            @Override
            public void onQueryLengthChanged(int queryLength) {
                // Length changes update only the mode and the empty text; the search itself runs
                // from onQueryChanged and onQuerySubmitted.
                setSearchMode(true, queryLength);
            }
        });
    }

    // ---------------------------------------------------------------------------------------------
    // Refresh Listener
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onRefresh() {
        recyclerView.refresh();
    }

    @Override
    public void onRefresh(boolean refreshing) {
        // The empty view is detached for the length of a load and attached again when refreshing
        // turns false.
        if (refreshing) {
            emptyViewHelper.detach();
        }

        // Outside search the pull-to-refresh spinner shows progress; in search the search box
        // shows it instead, and any swipe spinner still running is stopped, since swiping is
        // disabled in search mode.
        if (!searchMode) {
            swipeRefreshLayout.setRefreshing(refreshing);
        } else {
            searchView.setLoading(refreshing);
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        if (!searchMode && isFirstLoad && !refreshing) {
            loadingOverlay.setVisibility(GONE);
            isFirstLoad = false;
        }

        // In search mode the overlay follows the loading state both ways; outside it, this code
        // only ever hides the overlay.
        if (searchMode) {
            loadingOverlay.setVisibility(refreshing ? VISIBLE : GONE);
        } else if (!refreshing) {
            loadingOverlay.setVisibility(GONE);
        }

        if (!refreshing) {
            emptyViewHelper.attach();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Interface
    // ---------------------------------------------------------------------------------------------

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void refresh() {
        recyclerView.refresh();
    }

    // ---------------------------------------------------------------------------------------------
    // Search Mode
    // ---------------------------------------------------------------------------------------------

    private boolean isInSearchMode() {
        return searchMode;
    }

    private void setSearchMode(boolean searchMode) {
        setSearchMode(searchMode, 0);
    }

    private void setSearchMode(boolean searchMode, int queryLength) {
        this.searchMode = searchMode;
        toolbar.setVisibility(searchMode ? GONE : VISIBLE);
        searchView.setVisibility(searchMode ? VISIBLE : GONE);
        // The list enters search mode only once the query has at least one character.
        recyclerView.setSearchMode(searchMode && queryLength > 0);
        swipeRefreshLayout.setEnabled(!searchMode);

        int emptyTitle = R.string.NO_SESSIONS_TITLE;
        int emptyMessage = R.string.NO_SESSIONS_MESSAGE;

        // For example, a two-character query picks the short-query title and message, while a
        // three-character query picks the no-results search texts.
        if (searchMode && queryLength > 0) {
            emptyTitle = queryLength >= MIN_QUERY_LENGTH ? R.string.NO_SESSIONS_SEARCH_TITLE : R.string.NO_SESSIONS_SEARCH_SHORT_QUERY_TITLE;
            emptyMessage = queryLength >= MIN_QUERY_LENGTH ? R.string.NO_SESSIONS_SEARCH_MESSAGE : R.string.NO_SESSIONS_SEARCH_SHORT_QUERY_MESSAGE;
        }

        if (emptyViewHelper != null) {
            emptyViewHelper.detach();
            // At MIN_QUERY_LENGTH characters or more the empty view stays detached here, and only
            // onRefresh(false) attaches it again.
            if (queryLength < MIN_QUERY_LENGTH) {
                emptyViewHelper.attach();
            }
        }
        emptyView.setTitle(getResources().getString(emptyTitle));
        emptyView.setSubtitle(getResources().getString(emptyMessage));
    }
}
