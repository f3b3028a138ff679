/*
 * Fetches the home feed from the network for a key's app uid and turns the returned list into a
 * stream of single items. A null list becomes an empty stream. Null entries are removed from the
 * list before it is emitted, so every emitted item is non-null. The fetcher holds no state besides
 * the API it is given.
 */
package com.sydato.android.home.feed;

import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.repository.Fetcher;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.List;

public class HomeFeedFetcher implements Fetcher<HomeKey, HomeFeedItem> {

    private HomeFeedApi api;

    public HomeFeedFetcher(HomeFeedApi api) {
        this.api = api;
    }

    @Override
    public Observable<HomeFeedItem> get(HomeKey key) {
        return api
                .getFeedRx(key.getAppUid())
                .flatMap(new Function<List<HomeFeedItem>, ObservableSource<HomeFeedItem>>() {
                    @Override
                    public ObservableSource<HomeFeedItem> apply(List<HomeFeedItem> items) throws Exception {
                        Observable<HomeFeedItem> stream = null;

                        if (items != null) {
                            // Drop null items before emitting the list
                            Iterator<HomeFeedItem> iter = items.iterator();
                            while (iter.hasNext()) {
                                HomeFeedItem homeFeedItem = iter.next();
                                if (homeFeedItem == null) {
                                    // Removes the entry from the received list itself through the
                                    // iterator.
                                    iter.remove();
                                }
                            }

                            stream = Observable.fromIterable(items);
                        } else {
                            // A null body yields no items instead of an error.
                            stream = Observable.empty();
                        }

                        return stream;
                    }
                });
    }
}
