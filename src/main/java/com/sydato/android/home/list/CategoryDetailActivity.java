/*
 * Shows a list of guides from one of three sources chosen by the start overload: a category id, a
 * URL, or, with neither, the user's own guides from GuideSet. Category and URL lists load page by
 * page through helper and paginatorListener, and every loaded guide is also kept in guides; the My
 * Guides list is filled locally and redrawn on GuideSetUpdated. Search mode swaps the toolbar for
 * searchView and hands the list to searchHelper and searchAdapter, which combine server results
 * with local matches from searchGuides. setSearchMode switches adapters, paginators,
 * pull-to-refresh and query state together.
 */
package com.sydato.android.home.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.admin.notifications.ui.ComponentSearchView;
import com.sydato.android.controller.Build;
import com.sydato.android.home.feed.HomeFeedApi;
import com.sydato.android.home.feed.view.HomeGuideFactory;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.messaging.event.GuideSetUpdated;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.PaginatedResponse;
import com.sydato.android.ui.recyclerview.GuidebookRecyclerView;
import com.sydato.android.util.ActionBarUtil;
import com.sydato.android.util.Guide;
import com.sydato.android.util.GuideSet;
import com.sydato.android.util.PaginatorHelper;
import com.sydato.bindableadapter.BindableAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;

public class CategoryDetailActivity extends ObservableActivity implements BindableAdapter.EmptyStateListener {

    private static final int MIN_CHARACTERS = 1;
    private static final int PAGINATION_THRESHOLD = 10;
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CARD_TYPE = "cardType";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE_RES = "titleRes";

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.searchView) ComponentSearchView searchView;
    @BindView(R.id.recyclerView) GuidebookRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.emptyText) TextView emptyText;

    /**
     * Holds -1 when the activity was started without a category id; getFirstPage uses it to choose
     * between the category endpoint and url.
     */
    private int categoryId;
    private boolean isInSearchMode = false;
    /**
     * True only when the intent carries neither a URL nor a category id extra, which is the case
     * for the title-only start overload.
     */
    private boolean isMyGuides;
    private String url;
    private String title;
    private String cardType;
    private final GuideSet guideSet = GuideSet.get();
    private HomeFeedApi api;
    private CategoryGuideAdapter adapter;
    private GuideSearchAdapter searchAdapter;
    /**
     * Copy of every page loaded into adapter for category and URL lists; local search filters this
     * list. It stays empty for My Guides.
     */
    private List<HomeGuide> guides = new ArrayList<>();
    /**
     * Read by the search getFirstPage; it is empty outside search mode because
     * setSearchMode(false) resets it.
     */
    private String currentQuery = "";

    private PaginatorHelper.PaginatorListener<HomeGuide> paginatorListener = new PaginatorHelper.PaginatorListener<HomeGuide>() {
        @Override
        public Call<PaginatedResponse<HomeGuide>> getFirstPage() {
            // The refresh spinner stays on until onPageLoaded or onPageLoadFailed turns it off.
            swipeRefreshLayout.setRefreshing(true);

            // For example, starting with category 12 calls getCategory with the app uid and 12;
            // starting with a URL leaves categoryId at -1, so the first page comes from
            // getMoreGuides(url).
            if (categoryId > -1) {
                return api.getCategory(getString(R.string.app_uid), categoryId);
            } else {
                return api.getMoreGuides(url);
            }
        }

        @Override
        public Call<PaginatedResponse<HomeGuide>> getNextPage(String nextPageUrl) {
            swipeRefreshLayout.setRefreshing(true);
            return api.getMoreGuides(nextPageUrl);
        }

        @Override
        public void onPageLoaded(List<HomeGuide> pageItems, boolean refresh) {
            // A refresh replaces the adapter items and clears guides, and both then receive the
            // same pageItems; two pages of 10 give 20 entries in each, and a later refresh resets
            // both to the new first page.
            if (refresh) {
                guides.clear();
                adapter.setItems(pageItems);
            } else {
                adapter.addItems(pageItems);
            }
            swipeRefreshLayout.setRefreshing(false);

            guides.addAll(pageItems);
        }

        @Override
        public void onPageLoadFailed(Throwable throwable) {
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    // Search Paginator
    private PaginatorHelper.PaginatorListener<HomeGuide> searchPaginatorListener = new PaginatorHelper.PaginatorListener<HomeGuide>() {

        @Override
        public Call<PaginatedResponse<HomeGuide>> getFirstPage() {
            searchView.setLoading(true);
            return api.searchGuides(currentQuery);
        }

        @Override
        public Call<PaginatedResponse<HomeGuide>> getNextPage(String nextPageUrl) {
            return api.searchGuidesNextPage(nextPageUrl);
        }

        @Override
        public void onPageLoaded(List<HomeGuide> pageItems, boolean refresh) {
            if (refresh) {
                // Runs only on the first page of each query: the server page goes in with false,
                // then the local matches with true; later server pages are only appended.
                searchAdapter.setSearchResults(pageItems, false);
                // matches from the locally known guides
                searchAdapter.setSearchResults(searchGuides(currentQuery), true);
            } else {
                searchAdapter.addSearchResults(pageItems);
            }

            searchView.setLoading(false);
        }

        @Override
        public void onPageLoadFailed(Throwable throwable) {
            searchView.setLoading(false);
        }
    };

    /**
     * Category paging and search paging use separate helpers so each keeps its own state;
     * setSearchMode attaches at most one of them to recyclerView at a time.
     */
    private PaginatorHelper<HomeGuide> helper = new PaginatorHelper(paginatorListener, PAGINATION_THRESHOLD);

    private PaginatorHelper<HomeGuide> searchHelper =
            new PaginatorHelper<>(searchPaginatorListener, PAGINATION_THRESHOLD);

    private ComponentSearchView.SearchListener searchListener = new ComponentSearchView.SearchListener() {
        @Override
        public void onBack() {
            setSearchMode(false);
            searchView.setLoading(false);
        }

        @Override
        public void onClear() {
            searchView.setLoading(false);
        }

        @Override
        public void onQueryChanged(String query) {
            search(query);
        }

        @Override
        public void onQuerySubmitted(String query) {
            search(query);
        }

        // Shared by query change and submit. cancel is called on the previous search first;
        // currentQuery is set before searchHelper.refresh() because getFirstPage reads it, and
        // setSearchMode(true) runs first so the now non-empty query switches the list to
        // searchAdapter.
        private void search(String query) {
            searchHelper.cancel();
            currentQuery = query;
            setSearchMode(true);
            searchHelper.refresh();
        }
    };

    public void onEventMainThread(GuideSetUpdated event) {
        // Only handles events for My Guides
        if (!isMyGuides) {
            return;
        }

        // My Guides has no paging, so the whole list is rebuilt from guideSet.
        adapter.setItems(HomeGuideFactory.utilGuidesToHomeGuides(guideSet));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.search) {
            // Falls through to super; with an empty currentQuery the normal list stays under the
            // search view until the user types.
            setSearchMode(true);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Category source: the title is passed as a plain string and stored under KEY_TITLE.
     */
    public static void start(Context context, int categoryId, String title, String cardType) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CARD_TYPE, cardType);
        context.startActivity(intent);
    }

    /**
     * URL source: the title is passed as a string resource id.
     */
    public static void start(Context context, String url, int titleRes, String cardType) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE_RES, titleRes);
        intent.putExtra(KEY_CARD_TYPE, cardType);
        context.startActivity(intent);
    }

    /**
     * With no URL or category id extra, onCreate treats this start as the My Guides list.
     */
    public static void start(Context context, int titleRes, String cardType) {
        Intent intent = new Intent(context, CategoryDetailActivity.class);
        intent.putExtra(KEY_TITLE_RES, titleRes);
        intent.putExtra(KEY_CARD_TYPE, cardType);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guide_search, menu);
        ActionBarUtil.tintIcon(toolbar, R.id.search, R.color.navbar_icon_primary);
        if (Build.isLoginEnabled(getApplicationContext())) {
            MenuItem avatarMenu = menu.findItem(R.id.avatarMenu);
            avatarMenu.setVisible(true);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back leaves search mode first; only a second back leaves the activity.
        if (isInSearchMode) {
            setSearchMode(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        // Only searchAdapter registers this listener, and the empty text is shown only while in
        // search mode.
        if (isInSearchMode) {
            emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_detail);

        // ButterKnife.bind fills the @BindView fields, so it must run before any of those views is
        // used below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        searchView.setVisibility(View.GONE);

        swipeRefreshLayout.setColorSchemeResources(R.color.app_bgd_icon_primary);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_bgd);

        // Tests whether the extras are present, not their values.
        isMyGuides = !getIntent().hasExtra(KEY_URL) && !getIntent().hasExtra(KEY_CATEGORY_ID);
        url = getIntent().getStringExtra(KEY_URL);
        categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, -1);
        cardType = getIntent().getStringExtra(KEY_CARD_TYPE);

        int titleRes = getIntent().getIntExtra(KEY_TITLE_RES, 0);
        // titleRes defaults to 0, so a positive value means a resource-based start; only the
        // category overload supplies the plain KEY_TITLE string.
        if (titleRes > 0) {
            title = getString(titleRes);
        } else {
            title = getIntent().getStringExtra(KEY_TITLE);
        }

        adapter = new CategoryGuideAdapter(title, cardType);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ActionBarUtil.setBackButtonIcon(this, R.drawable.ic_actionbar_back, R.color.navbar_icon_primary);

        api = RetrofitProvider.newBuilderApi(HomeFeedApi.class);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        // My Guides is filled from guideSet at once with no paging; other sources attach helper
        // here and request their first page at the end of onCreate.
        if (isMyGuides) {
            adapter.setItems(HomeGuideFactory.utilGuidesToHomeGuides(guideSet));
        } else {
            helper.attach(recyclerView);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the category or URL list; the gesture is disabled for My Guides and in
                // search mode.
                helper.refresh();
            }
        });

        swipeRefreshLayout.setEnabled(!isMyGuides);

        searchAdapter = new GuideSearchAdapter(this, title, cardType);
        searchAdapter.addEmptyStateListener(this);

        searchView.setMinCharacters(MIN_CHARACTERS);
        searchView.setDebounceMillis(500L);
        searchView.addSearchListener(searchListener);
        // Both the activity's listener and searchAdapter receive search view events.
        searchView.addSearchListener(searchAdapter);

        if (!isMyGuides) {
            // Starts the first page request; getFirstPage turns the refresh spinner on.
            helper.refresh();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while paused are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    private void setSearchMode(boolean isActive) {
        isInSearchMode = isActive;
        searchView.setVisibility(isInSearchMode ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(isInSearchMode ? View.GONE : View.VISIBLE);

        // For example, opening search from the menu with an empty query keeps the normal adapter;
        // the first typed character (MIN_CHARACTERS is 1) reaches search(), which switches to
        // searchAdapter.
        if (isInSearchMode && currentQuery.length() > 0) {
            recyclerView.setAdapter(searchAdapter);
        } else {
            recyclerView.setAdapter(adapter);
        }

        // Entering search detaches the category helper (never attached for My Guides) and attaches
        // searchHelper; leaving reverses this.
        if (isInSearchMode) {
            if (!isMyGuides) {
                helper.detach();
            }
            searchHelper.attach(recyclerView);
        } else {
            searchHelper.detach();
            if (!isMyGuides) {
                helper.attach(recyclerView);
            }
            emptyText.setVisibility(View.GONE);
            // Reset after the adapter choice above, so the next entry into search starts from the
            // normal list.
            currentQuery = "";
        }

        // Pull-to-refresh is enabled only for category and URL lists outside search mode.
        swipeRefreshLayout.setEnabled(!isInSearchMode && !isMyGuides);
    }

    private List<HomeGuide> searchGuides(String query) {
        List<HomeGuide> results;

        // An empty query yields all known guides: a fresh conversion of guideSet for My Guides, or
        // the guides list itself for other sources.
        if (TextUtils.isEmpty(query)) {
            if (isMyGuides) {
                results = HomeGuideFactory.utilGuidesToHomeGuides(guideSet);
            } else {
                results = guides;
            }
        } else {
            if (isMyGuides) {
                results = getMyGuidesContaining(query);
            } else {
                results = getCategoryGuidesContaining(query);
            }

            final String queryLower = query.toLowerCase();

            // sort by position of query in guide name
            Collections.sort(results, new Comparator<HomeGuide>() {
                @Override
                public int compare(HomeGuide guideA, HomeGuide guideB) {
                    int aIndex = guideA.getName().toLowerCase().indexOf(queryLower);
                    int bIndex = guideB.getName().toLowerCase().indexOf(queryLower);

                    // Both filters keep only names containing the query, so both indexes are
                    // normally 0 or more; a negative index sorts last. With query "ca", "Cats"
                    // (index 0) comes before "Arcade" (index 2), and Collections.sort is stable,
                    // so equal positions keep their source order.
                    if (aIndex >= 0 || bIndex >= 0) {
                        if (aIndex < 0) {
                            return 1;
                        } else if (bIndex < 0) {
                            return -1;
                        } else if (aIndex == bIndex) {
                            return 0;
                        } else {
                            return aIndex > bIndex ? 1 : -1;
                        }
                    } else {
                        return 0;
                    }
                }
            });
        }

        return results;
    }

    private List<HomeGuide> getMyGuidesContaining(String text) {
        List<HomeGuide> results = new ArrayList<>();

        // Lower-casing both sides makes the substring match case-insensitive; each match is
        // converted to a HomeGuide.
        String queryLower = text.toLowerCase();
        for (Guide guide : guideSet) {
            if (guide.getName().toLowerCase().contains(queryLower)) {
                results.add(HomeGuideFactory.utilGuideToHomeGuide(guide));
            }
        }

        return results;
    }

    private List<HomeGuide> getCategoryGuidesContaining(String text) {
        List<HomeGuide> results = new ArrayList<>();

        String queryLower = text.toLowerCase();
        // Only pages already loaded into guides are searched here.
        for (HomeGuide guide : guides) {
            if (guide.getName().toLowerCase().contains(queryLower)) {
                results.add(guide);
            }
        }

        return results;
    }
}
