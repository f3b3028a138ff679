package com.sydato.android.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.sydato.android.rest.model.PaginatedResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Pages a list the API serves as PaginatedResponse pages. refresh() loads the first page; while
 * attached, scrolling to within threshold items of the list's end loads the page at the last
 * page's next URL, one page at a time.
 */
public class PaginatorHelper<T> {

    public interface PaginatorListener<T> {
        Call<PaginatedResponse<T>> getFirstPage();

        Call<PaginatedResponse<T>> getNextPage(String nextPageUrl);

        /**
         * firstPage is true for the page refresh() asked for, which replaces the list.
         */
        void onPageLoaded(List<T> items, boolean firstPage);

        void onPageLoadFailed(Throwable throwable);
    }

    private final PaginatorListener<T> listener;
    private final int threshold;
    private RecyclerView recyclerView;
    private Call<PaginatedResponse<T>> call;
    private String nextPageUrl;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            if (call == null && nextPageUrl != null
                    && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - threshold) {
                load(listener.getNextPage(nextPageUrl), false);
            }
        }
    };

    public PaginatorHelper(PaginatorListener<T> listener, int threshold) {
        this.listener = listener;
        this.threshold = threshold;
    }

    public void attach(RecyclerView recyclerView) {
        detach();
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void detach() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
    }

    /**
     * Cancels the page in flight and loads the first page again.
     */
    public void refresh() {
        cancel();
        nextPageUrl = null;
        load(listener.getFirstPage(), true);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    private void load(Call<PaginatedResponse<T>> pageCall, final boolean firstPage) {
        call = pageCall;
        pageCall.enqueue(new Callback<PaginatedResponse<T>>() {
            @Override
            public void onResponse(Call<PaginatedResponse<T>> answered, Response<PaginatedResponse<T>> response) {
                // A cancelled or replaced call reports nothing.
                if (answered != call) {
                    return;
                }
                call = null;
                if (response.isSuccessful()) {
                    nextPageUrl = response.body().getNext();
                    listener.onPageLoaded(response.body().getResults(), firstPage);
                } else {
                    listener.onPageLoadFailed(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<PaginatedResponse<T>> failed, Throwable throwable) {
                if (failed != call) {
                    return;
                }
                call = null;
                listener.onPageLoadFailed(throwable);
            }
        });
    }
}
