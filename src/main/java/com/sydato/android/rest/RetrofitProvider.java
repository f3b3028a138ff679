/*
 * Holds the app's shared HTTP client, its Gson and a main-thread executor, and combines them into
 * Retrofit instances on demand. An interface built here sends its calls through the client, whose
 * interceptor adds auth headers for annotated methods. Response bodies are parsed with the Gson,
 * whose factory picks the home feed card classes, and callbacks of enqueued calls are delivered on
 * the main thread. Every call to newBuilderApi builds a new Retrofit.
 */
package com.sydato.android.rest;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.sydato.android.app.GuidebookApplication;
import com.sydato.android.app.activity.settings.Settings;
import com.sydato.android.home.feed.model.CategoriesItem;
import com.sydato.android.home.feed.model.FeaturedGuideItem;
import com.sydato.android.home.feed.model.FooterItem;
import com.sydato.android.home.feed.model.HappeningNowGuidesItem;
import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.android.home.feed.model.InviteOnlyGuidesItem;
import com.sydato.android.home.feed.model.LoginItem;
import com.sydato.android.home.feed.model.MyGuidesItem;
import com.sydato.android.home.feed.model.NoConnectionItem;
import com.sydato.android.home.feed.model.PassphraseItem;
import com.sydato.android.home.feed.model.PublicGuidesItem;
import com.sydato.android.home.feed.model.UpcomingGuidesItem;
import com.sydato.android.network.ApiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST interfaces against the API host of the settings.
 */
public class RetrofitProvider {

    /**
     * The one HTTP client of the app. Callers that need more derive their own with newBuilder().
     * Calls of @GBAuthAPI methods carry the secure headers (ApiUtils.setSecureHeaders).
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                // Retrofit tags each request it builds with the Invocation of the interface
                // method, which is how the interceptor sees the annotation. Requests made without
                // Retrofit carry no tag and pass through unchanged.
                Invocation invocation = chain.request().tag(Invocation.class);
                return chain.proceed(invocation != null && invocation.method().isAnnotationPresent(GBAuthAPI.class)
                        ? ApiUtils.setSecureHeaders(chain.request().newBuilder()) : chain.request());
            })
            .build();

    /**
     * Shared by the REST converters and by SessionState, so the same parsing rules apply to both.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new HomeFeedItemAdapterFactory())
            .create();

    /**
     * Callbacks of enqueued calls run on the main thread, as Retrofit does by itself only when it
     * recognises the Dalvik VM.
     */
    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            // A new Handler is created for each command and bound to the main looper, so this
            // works from any calling thread.
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Reads the API host at each call, so an interface built after the setting changed uses the
     * new host.
     */
    public static <T> T newBuilderApi(Class<T> api) {
        return newBuilderApi(api, client);
    }

    /**
     * As newBuilderApi(api), with calls made by the given client.
     */
    public static <T> T newBuilderApi(Class<T> api, OkHttpClient client) {
        // Retrofit requires the base URL to end with a slash, so one is appended to the host.
        return new Retrofit.Builder()
                .baseUrl(Settings.getAPIHost(GuidebookApplication.INSTANCE) + "/")
                .client(client)
                .callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }

    /**
     * Reads a HomeFeedItem as the subclass its "card_type" names; an unknown or missing card type
     * reads as null.
     */
    public static Gson getGson() {
        return gson;
    }

    /**
     * Registered for the abstract HomeFeedItem type only; each JSON card is routed to the concrete
     * class its card_type names.
     */
    private static class HomeFeedItemAdapterFactory implements TypeAdapterFactory {

        /**
         * Maps card type to class. If two classes shared a CARD_TYPE, the one put later would win.
         */
        private static final Map<String, Class<? extends HomeFeedItem>> CARD_TYPES = new HashMap<>();

        static {
            CARD_TYPES.put(MyGuidesItem.CARD_TYPE, MyGuidesItem.class);
            CARD_TYPES.put(PublicGuidesItem.CARD_TYPE, PublicGuidesItem.class);
            CARD_TYPES.put(NoConnectionItem.CARD_TYPE, NoConnectionItem.class);
            CARD_TYPES.put(FooterItem.CARD_TYPE, FooterItem.class);
            CARD_TYPES.put(UpcomingGuidesItem.CARD_TYPE, UpcomingGuidesItem.class);
            CARD_TYPES.put(PassphraseItem.CARD_TYPE, PassphraseItem.class);
            CARD_TYPES.put(InviteOnlyGuidesItem.CARD_TYPE, InviteOnlyGuidesItem.class);
            CARD_TYPES.put(LoginItem.CARD_TYPE, LoginItem.class);
            CARD_TYPES.put(FeaturedGuideItem.CARD_TYPE, FeaturedGuideItem.class);
            CARD_TYPES.put(CategoriesItem.CARD_TYPE, CategoriesItem.class);
            CARD_TYPES.put(HappeningNowGuidesItem.CARD_TYPE, HappeningNowGuidesItem.class);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // its other factories. The subclasses reach this point too and are passed on.
            if (type.getRawType() != HomeFeedItem.class) {
                return null;
            }

            final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
            final Map<String, TypeAdapter<? extends HomeFeedItem>> subclassAdapters = new HashMap<>();
            for (Map.Entry<String, Class<? extends HomeFeedItem>> entry : CARD_TYPES.entrySet()) {
                // getDelegateAdapter skips this factory, so each subclass gets the adapter Gson
                // would otherwise use for it rather than this one.
                subclassAdapters.put(entry.getKey(), gson.getDelegateAdapter(this, TypeToken.get(entry.getValue())));
            }

            return (TypeAdapter<T>) new TypeAdapter<HomeFeedItem>() {
                @Override
                public void write(JsonWriter out, HomeFeedItem item) throws IOException {
                    // Writing picks the subclass adapter by the item's own card type.
                    if (item == null) {
                        out.nullValue();
                    } else {
                        ((TypeAdapter<HomeFeedItem>) subclassAdapters.get(item.getCardType())).write(out, item);
                    }
                }

                @Override
                public HomeFeedItem read(JsonReader in) throws IOException {
                    // The whole element is read first because card_type may come after other
                    // fields, and the chosen adapter then reads from that tree.
                    JsonElement element = elementAdapter.read(in);
                    // A JSON null, array or primitive reads as null instead of failing.
                    if (!element.isJsonObject()) {
                        return null;
                    }
                    JsonElement cardType = ((JsonObject) element).get("card_type");
                    // A card_type that is not a primitive, such as an object, selects no adapter.
                    // A number is looked up by its text, so 3 matches the key "3".
                    TypeAdapter<? extends HomeFeedItem> adapter = cardType != null && cardType.isJsonPrimitive()
                            ? subclassAdapters.get(cardType.getAsString()) : null;
                    // For example, a card whose card_type matches no key gives null, so a parsed
                    // list keeps a null entry in that card's place.
                    return adapter != null ? adapter.fromJsonTree(element) : null;
                }
            };
        }
    }
}
