/*
 * Builds and keeps the single home feed Repository for the process. The repository combines a
 * network fetcher, a fetcher that reads a bundled fallback feed, an in-memory cache and the
 * default cache policy. Fetching and caching run on the io scheduler, and results are delivered on
 * the Android main thread.
 */
package com.sydato.android.home.feed;

import android.content.Context;

import com.sydato.android.R;
import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.repository.CachePolicy;
import com.sydato.repository.Repository;
import com.sydato.repository.RepositoryCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeFeedManager {

    private final Context context;
    private final HomeFeedApi api;
    private final String appUid;

    /**
     * Static, so every caller of getRepository shares one repository and its cache for the life of
     * the process.
     */
    private static Repository<HomeKey, HomeFeedItem> repository;

    public HomeFeedManager(Context context) {
        this.context = context;
        this.appUid = context.getResources().getString(R.string.app_uid);
        this.api = RetrofitProvider.newBuilderApi(HomeFeedApi.class);
    }

    public static Repository<HomeKey, HomeFeedItem> getRepository(Context context) {
        // Built on the first call only; the context from that first call is the one the no-network
        // fetcher reads its asset from.
        if (repository == null) {
            repository = new Repository.Builder<HomeKey, HomeFeedItem>()
                    .fetcher(new HomeFeedFetcher(RetrofitProvider.newBuilderApi(HomeFeedApi.class)))
                    .noNetworkFetcher(new HomeFeedNoNetworkFetcher(context))
                    .cache(new RepositoryCache())
                    .cachePolicy(new CachePolicy.Default())
                    .observeScheduler(AndroidSchedulers.mainThread())
                    .fetchScheduler(Schedulers.io())
                    .cacheScheduler(Schedulers.io())
                    .build();
        }

        return repository;
    }
}
