/*
 * Loads a fixed fallback feed from the app's bundled asset home_feed_no_connection.json when the
 * fetcher is created. Every get emits those same parsed items, whatever the key.
 */
package com.sydato.android.home.feed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.repository.Fetcher;

import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class HomeFeedNoNetworkFetcher implements Fetcher<HomeKey, HomeFeedItem> {

    private List<HomeFeedItem> items;

    public HomeFeedNoNetworkFetcher(Context context) {
        // Both the stream and the reader are closed when the try block ends.
        try (InputStream is = context.getAssets().open("home_feed_no_connection.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {

            // The TypeToken keeps the generic List type so Gson can parse a list of feed items.
            Type type = new TypeToken<List<HomeFeedItem>>() {}.getType();
            items = RetrofitProvider.getGson().fromJson(reader, type);
        } catch (IOException e) {
            // A missing or unreadable asset is thrown as an unchecked exception, so creating the
            // fetcher fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public Observable<HomeFeedItem> get(HomeKey key) {
        return Observable.fromIterable(items);
    }
}
