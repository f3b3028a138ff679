/*
 * Loads sessions from the admin endpoint for GlobalsUtil.GUIDE_ID and keeps two lists: all
 * sessions, from loads with no query, and search results, from loads with a query. The adapter
 * always shows the list that matches the current mode, both when the mode changes and when a load
 * answers. Only one request is live at a time: a new load cancels the previous one, and a
 * cancelled request reports nothing.
 */
package com.sydato.android.admin.sessions.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.R;
import com.sydato.android.admin.sessions.util.Session;
import com.sydato.android.rest.GBAuthAPI;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.ui.recyclerview.GuidebookRecyclerView;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.bindableadapter.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The open guide's sessions (GlobalsUtil.GUIDE_ID) from the server's admin list, as
 * SessionListItemView rows. In search mode it shows the results of the last search instead; they
 * are dropped when search mode ends. Each load is reported to the RefreshListener, true then false.
 */
public class ScheduleRecyclerView extends GuidebookRecyclerView {

    public interface RefreshListener {
        void onRefresh(boolean refreshing);
    }

    /**
     * The query parameter is left out of the request when it is null, which is how refresh asks
     * for every session.
     */
    interface SessionsApi {
        @GBAuthAPI
        @GET("service/v3/guides/{guide_id}/sessions/")
        Call<List<Session>> getSessions(@Path("guide_id") int guideId, @Query("query") String query);
    }

    private final BindableAdapter<Session, SessionListItemView> adapter =
            new BindableAdapter<>(R.layout.admin_session_list_item);
    /**
     * Filled only by loads with no query; kept across search mode, so ending a search shows the
     * last full list at once.
     */
    private List<Session> sessions = new ArrayList<>();
    /**
     * Filled only by loads with a query.
     */
    private List<Session> results = new ArrayList<>();
    private boolean searchMode;
    private RefreshListener refreshListener;
    /**
     * The latest request, kept so the next load can cancel it.
     */
    private Call<List<Session>> call;

    public ScheduleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Reloads all sessions.
     */
    public void refresh() {
        load(null);
    }

    /**
     * Loads the sessions whose name contains the query.
     */
    public void search(String query) {
        load(query);
    }

    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
        if (!searchMode) {
            // Ending search mode empties the results, so the next search starts from an empty list
            // rather than stale matches.
            results = new ArrayList<>();
        }
        // The adapter is handed the list itself, so which list it shows changes right away.
        adapter.setItems(searchMode ? results : sessions);
    }

    /**
     * A new load cancels the one under way; query null loads all sessions.
     */
    private void load(final String query) {
        // Cancelling stops an older answer from overwriting the newer one in the same list.
        if (call != null) {
            call.cancel();
        }
        refreshListener.onRefresh(true);
        call = RetrofitProvider.newBuilderApi(SessionsApi.class).getSessions(GlobalsUtil.GUIDE_ID, query);
        call.enqueue(new Callback<List<Session>>() {
            @Override
            public void onResponse(Call<List<Session>> call, Response<List<Session>> response) {
                if (response.isSuccessful()) {
                    // The query captured when the request was made decides the list, not the mode
                    // at the time of the answer.
                    if (query == null) {
                        sessions = response.body();
                    } else {
                        results = response.body();
                    }
                    // An unsuccessful answer leaves both lists as they were.
                    adapter.setItems(searchMode ? results : sessions);
                }
                // Sent for every answer, successful or not, which ends the true sent when the load
                // began.
                refreshListener.onRefresh(false);
            }

            @Override
            public void onFailure(Call<List<Session>> call, Throwable t) {
                // A cancelled call stays silent: the load that cancelled it has already sent true
                // and will send its own false.
                if (!call.isCanceled()) {
                    refreshListener.onRefresh(false);
                }
            }
        });
    }
}
