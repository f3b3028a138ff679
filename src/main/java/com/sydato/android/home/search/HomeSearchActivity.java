/*
 * A full-screen search page that slides in over the home app bar, takes a typed query and lists
 * matching guides, or a list of upcoming guides while the query is empty. onCreate sets the app
 * bar to the caller's expanded state, waits for it to settle and for a layout pass, then measures
 * views and plays the enter animation. Back plays the same animation in reverse and finishes when
 * it ends. Two PaginatorHelpers share the one recycler view, and onQueryLengthChanged keeps
 * exactly one attached. The flags queryInFlight, currentEmptyState and hasQuery are shared by both
 * paginators and decide whether the empty-state message shows.
 */
package com.sydato.android.home.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.admin.notifications.ui.ComponentSearchView;
import com.sydato.android.home.feed.HomeFeedApi;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.home.view.HomeAppBarLayout;
import com.sydato.android.rest.RetrofitProvider;
import com.sydato.android.rest.model.PaginatedResponse;
import com.sydato.android.ui.animation.EmptyAnimatorListener;
import com.sydato.android.ui.recyclerview.GuidebookRecyclerView;
import com.sydato.android.util.AnimatorUtil;
import com.sydato.android.util.LayoutUtil;
import com.sydato.android.util.PaginatorHelper;
import com.sydato.android.util.SdkUtil;
import com.sydato.bindableadapter.BindableAdapter;

import java.util.List;

import retrofit2.Call;

public class HomeSearchActivity extends ObservableActivity implements ComponentSearchView.QueryLengthListener, ComponentSearchView.SearchListener, BindableAdapter.EmptyStateListener {

    /**
     * Intent extra written by start and read in onCreate, where it defaults to true when absent.
     */
    private static final String KEY_APP_BAR_EXPANDED = "appBarExpanded";
    /**
     * Milliseconds passed to the search view's debounce setting.
     */
    private static final int DEBOUNCE_LENGTH = 500;
    /**
     * Used both by the search view and by onQueryLengthChanged, so with 1 the page switches to
     * search results as soon as one character is typed and back when the field is empty.
     */
    private static final int MIN_CHARACTERS = 1;
    /**
     * Handed to both paginators as their page-load threshold.
     */
    private static final int PAGE_LOAD_THRESHOLD = 10;
    /**
     * Every animator gets this duration and START_DELAY from createAnimator, so the whole
     * transition takes 650 ms before focus or finish runs.
     */
    private static final int DURATION = 500;
    private static final int START_DELAY = 150;

    /**
     * The caller passes its own app bar state so this page opens with a matching app bar and its
     * transition lines up with the caller's.
     */
    public static void start(Context context, boolean expanded) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        intent.putExtra(KEY_APP_BAR_EXPANDED, expanded);
        context.startActivity(intent);
    }

    // -- Bound Views
    @BindView(R.id.searchHeader) SearchCollapsingToolbar header;
    @BindView(R.id.recyclerViewContainer) FrameLayout recyclerViewContainer;
    @BindView(R.id.searchViewContainer) FrameLayout searchViewContainer;
    @BindView(R.id.searchAppBar) HomeAppBarLayout appBarLayout;
    @BindView(R.id.searchActionStrip) SearchActionStripView actionStrip;
    @BindView(R.id.searchView) ComponentSearchView searchView;
    @BindView(R.id.searchRecyclerView) GuidebookRecyclerView recyclerView;
    @BindView(R.id.homeSearchEmptyStateMessage) TextView emptyMessage;

    /**
     * Read by the search paginator's first-page request; set by the search listener callbacks, and
     * reset to an empty string by onClear.
     */
    private String currentQuery;
    /**
     * This and the next two values stay zero until prepareAndStartAnimation measures them after
     * layout.
     */
    private float appBarDeltaY;
    private float searchContainerTranslationStart;
    private float searchButtonTranslationX;
    private HomeFeedApi api = RetrofitProvider.newBuilderApi(HomeFeedApi.class);
    private HomeSearchAdapter searchAdapter = new HomeSearchAdapter();
    private SearchEmptyAdapter emptyStateAdapter = new SearchEmptyAdapter();
    private PaginatorHelper<HomeGuide> searchPaginatorHelper;
    private PaginatorHelper<HomeGuide> emptyStatePaginatorHelper;
    /**
     * Shared by both paginators: set when a request is built and cleared when it loads or fails,
     * so the empty message never shows while results may still arrive.
     */
    private boolean queryInFlight = false;
    /**
     * Last empty state reported; the paginator callbacks replay it through onEmptyStateChanged
     * after clearing queryInFlight.
     */
    private boolean currentEmptyState = true;
    /**
     * True when the query is at least MIN_CHARACTERS long; picks the adapter, the paginator and
     * the empty-message text.
     */
    private boolean hasQuery = false;

    @Override
    public void finish() {
        // Replaces the default exit transition with a fast fade, the mirror of the fade-in set in
        // onCreate.
        super.finish();
        overridePendingTransition(0, R.anim.fade_out_fast);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the exit animation's end listener calls finish instead, so the page
        // closes only after sliding out.
        searchView.unfocusEditText();
        startAnimation(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fast fade-in replaces the default entry transition.
        overridePendingTransition(R.anim.fade_in_fast, 0);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);

        // Hidden until the enter animation fades it from 0 to 1.
        searchView.setAlpha(0);
        searchView.addSearchListener(this);

        /*
         * We expect the app bar to match the state of the app bar that called us. In order to start
         * our transition, we need the exact height of the elements, and Android takes a few layout
         * passes to settle and get us those measurements. So, we register a listener for the
         * app bar to finish animating if it's changing anything, then a layout listener on the
         * search view's container to catch the layout changes that happen once the app bar's settled.
         */

        final boolean expanded = getIntent().getBooleanExtra(KEY_APP_BAR_EXPANDED, true);
        // Waits until the app bar has reached the caller's state before measuring anything.
        appBarLayout.setExpanded(expanded, false, new HomeAppBarLayout.OnAnimationCompleteListener() {
            @Override public void onAnimationComplete() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) searchViewContainer.getLayoutParams();
                // Places the search container just under the app bar: expanded uses header height
                // minus toolbar height (a 300 px header with a 56 px toolbar gives a 244 px
                // margin), collapsed uses the toolbar height.
                if (expanded) {
                    params.topMargin = header.getPreferredHeight() - getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                } else {
                    params.topMargin = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
                }
                searchViewContainer.setLayoutParams(params);

                // The new margin only takes effect on the next layout pass, so measuring is
                // deferred until it has run.
                LayoutUtil.afterLayout(searchViewContainer, new LayoutUtil.LayoutListener() {
                    @Override public void onLayout() {
                        prepareAndStartAnimation();
                    }
                });
            }
        });

        searchView.setMinCharacters(MIN_CHARACTERS);
        searchView.setDebounceMillis(DEBOUNCE_LENGTH);
        // The adapter also listens to search events, next to this activity.
        searchView.addSearchListener(searchAdapter);
        searchView.setQueryLengthListener(this);
        // The adapter reports its empty state back so the message can update.
        searchAdapter.addEmptyStateListener(this);

        // hasQuery starts false, so the upcoming-guides list is shown first.
        recyclerView.setAdapter(emptyStateAdapter);
        // Stays hidden until the first load reports through onEmptyStateChanged.
        emptyMessage.setVisibility(View.GONE);

        // Search paginator: each request marks queryInFlight before returning the call, and the
        // first page uses the current query text.
        searchPaginatorHelper = new PaginatorHelper<>(new PaginatorHelper.PaginatorListener<HomeGuide>() {
            @Override public Call<PaginatedResponse<HomeGuide>> getFirstPage() {
                queryInFlight = true;
                return api.searchGuides(currentQuery);
            }

            @Override public Call<PaginatedResponse<HomeGuide>> getNextPage(String nextPageUrl) {
                queryInFlight = true;
                return api.searchGuidesNextPage(nextPageUrl);
            }

            @Override public void onPageLoaded(List<HomeGuide> items, boolean isFirstPage) {
                // A first page replaces the results and stops the loading indicator; later pages
                // are appended.
                if (isFirstPage) {
                    searchAdapter.setResults(items);
                    searchView.setLoading(false);
                } else {
                    searchAdapter.addResults(items);
                }
                // Clears the flag before replaying the empty state, since the result count has
                // just changed.
                queryInFlight = false;
                onEmptyStateChanged(currentEmptyState);
            }

            @Override public void onPageLoadFailed(Throwable throwable) {
                searchView.setLoading(false);
                queryInFlight = false;
                onEmptyStateChanged(currentEmptyState);
            }
        }, PAGE_LOAD_THRESHOLD);

        // Upcoming-guides paginator for the empty query, keyed by the app's uid string resource.
        emptyStatePaginatorHelper = new PaginatorHelper<>(new PaginatorHelper.PaginatorListener<HomeGuide>() {
            @Override public Call<PaginatedResponse<HomeGuide>> getFirstPage() {
                queryInFlight = true;
                return api.getUpcomingGuides(getString(R.string.app_uid));
            }

            @Override public Call<PaginatedResponse<HomeGuide>> getNextPage(String nextPageUrl) {
                queryInFlight = true;
                return api.getUpcomingGuidesNextPage(nextPageUrl);
            }

            @Override public void onPageLoaded(List<HomeGuide> items, boolean isFirstPage) {
                if (isFirstPage) {
                    emptyStateAdapter.setItems(items);
                } else {
                    emptyStateAdapter.addItems(items);
                }

                queryInFlight = false;
                onEmptyStateChanged(currentEmptyState);
            }

            @Override public void onPageLoadFailed(Throwable throwable) {
                queryInFlight = false;
                onEmptyStateChanged(currentEmptyState);
            }
        }, PAGE_LOAD_THRESHOLD);
        // Attached and loaded right away because it backs the initial adapter; the search
        // paginator is attached only once a query exists.
        emptyStatePaginatorHelper.attach(recyclerView);
        emptyStatePaginatorHelper.refresh();

        // Gives the search container the app bar's default elevation so both sit at the same
        // level.
        if (SdkUtil.supportsElevation()) {
            float defaultElevation = appBarLayout.getDefaultElevation();
            searchViewContainer.setElevation(defaultElevation);
        }
    }

    /**
     * Runs after layout so the measurements are final. With an app bar bottom of 300 and a
     * container height of 56, the container and app bar move up 244 while the results slide up
     * from 244 to 0; the search view starts at the action strip's search button x.
     */
    private void prepareAndStartAnimation() {
        // searchContainerTranslationStart and appBarDeltaY come from the same expression, so the
        // container and the app bar move together.
        searchContainerTranslationStart = appBarLayout.getBottom() - searchViewContainer.getHeight();
        searchButtonTranslationX = actionStrip.getSearchButton().getX();
        appBarDeltaY = appBarLayout.getBottom() - searchViewContainer.getHeight();
        startAnimation(true);
    }

    /**
     * Builds eight animators whose start and end values swap with entering, so leaving replays the
     * entry in reverse.
     */
    private void startAnimation(boolean entering) {
        // toggle between 0 - searchButtonTranslationX
        final float searchTranslationXStart = entering ? this.searchButtonTranslationX : 0;
        final float searchTranslationXEnd = entering ? 0 : this.searchButtonTranslationX;
        ObjectAnimator searchTranslationXAnimator = createAnimator(searchView, "translationX", searchTranslationXStart, searchTranslationXEnd);

        // toggle between 0 - 1
        final float searchAlphaStart = entering ? 0 : 1;
        final float searchAlphaEnd = entering ? 1 : 0;
        ObjectAnimator searchFadeAnimator = createAnimator(searchView, "alpha", searchAlphaStart, searchAlphaEnd);

        // toggle between 0 - -searchButtonTranslationX
        final float actionStripTranslationXStart = entering ? 0 : -this.searchButtonTranslationX;
        final float actionStripTranslationXEnd = entering ? -this.searchButtonTranslationX : 0;
        ObjectAnimator actionStripTranslationXAnimator = createAnimator(actionStrip, "translationX", actionStripTranslationXStart, actionStripTranslationXEnd);

        // toggle between 1 - 0
        final float actionStripAlphaStart = entering ? 1 : 0;
        final float actionStripAlphaEnd = entering ? 0 : 1;
        ObjectAnimator actionStripFadeAnimator = createAnimator(actionStrip, "alpha", actionStripAlphaStart, actionStripAlphaEnd);

        // toggle between 0 - -searchContainerTranslationStart
        final float searchContainerTranslationYStart = entering ? 0 : -this.searchContainerTranslationStart;
        final float searchContainerTranslationYEnd = entering ? -this.searchContainerTranslationStart : 0;
        ObjectAnimator searchContainerAnimator = createAnimator(searchViewContainer, "translationY", searchContainerTranslationYStart, searchContainerTranslationYEnd);

        // toggle between 0 - -appBarDeltaY
        final float appBarTranslationYStart = entering ? 0 : -this.appBarDeltaY;
        final float appBarTranslationYEnd = entering ? -this.appBarDeltaY : 0;
        ObjectAnimator appBarAnimator = createAnimator(appBarLayout, "translationY", appBarTranslationYStart, appBarTranslationYEnd);

        // toggle between searchContainerTranslationStart - 0
        final float recyclerViewTranslationYStart = entering ? searchContainerTranslationStart : 0;
        final float recyclerViewTranslationYEnd = entering ? 0 : searchContainerTranslationStart;
        ObjectAnimator recyclerViewContainerAnimator = createAnimator(recyclerViewContainer, "translationY", recyclerViewTranslationYStart, recyclerViewTranslationYEnd);

        // toggle between 0 - 1
        final float recyclerViewAlphaStart = entering ? 0 : 1;
        final float recyclerViewAlphaEnd = entering ? 1 : 0;
        ObjectAnimator recyclerViewFadeAnimator = createAnimator(recyclerViewContainer, "alpha", recyclerViewAlphaStart, recyclerViewAlphaEnd);

        // All animators run together with the same duration and delay, keeping the views in step.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(searchTranslationXAnimator, searchFadeAnimator, actionStripFadeAnimator, actionStripTranslationXAnimator, searchContainerAnimator, appBarAnimator, recyclerViewContainerAnimator, recyclerViewFadeAnimator);

        // When entering, the animation ends by focusing the search field.
        // When leaving, it ends by closing the activity.
        if (entering) {
            animatorSet.addListener(new EmptyAnimatorListener() {
                @Override public void onAnimationEnd(Animator animation) {
                    searchView.focusEditText();
                }
            });
        } else {
            animatorSet.addListener(new EmptyAnimatorListener() {
                @Override public void onAnimationEnd(Animator animation) {
                    finish();
                }
            });
        }

        animatorSet.start();
    }

    /**
     * Every animator gets the same duration, delay and path interpolator; values are the start and
     * end of the property.
     */
    private ObjectAnimator createAnimator(View view, String propertyName, float ... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, values);
        animator.setDuration(DURATION);
        animator.setStartDelay(START_DELAY);
        animator.setInterpolator(AnimatorUtil.createPathInterpolator());
        return animator;
    }

    /**
     * The search view's back action takes the same animated exit as the system back button.
     */
    @Override public void onBack() {
        onBackPressed();
    }

    @Override public void onClear() {
        currentQuery = "";
        searchView.setLoading(false);
        // Stops any pending search request so stale results don't arrive after the field is
        // cleared.
        searchPaginatorHelper.cancel();
    }

    /**
     * Stores the query, then refreshes the search paginator so its first-page request reads the
     * new value.
     */
    @Override public void onQueryChanged(String query) {
        currentQuery = query;
        searchPaginatorHelper.refresh();
    }

    @Override public void onQuerySubmitted(String query) {
        currentQuery = query;
        searchPaginatorHelper.refresh();
    }

    /**
     * isEmpty is only stored; visibility is decided by the active adapter's item count. With a
     * query, zero results and no request in flight, NO_RESULTS shows; while a request is running
     * it stays hidden.
     */
    @Override public void onEmptyStateChanged(boolean isEmpty) {
        currentEmptyState = isEmpty;
        RecyclerView.Adapter adapter = hasQuery ? searchAdapter : emptyStateAdapter;
        emptyMessage.setText(hasQuery ? R.string.NO_RESULTS : R.string.SEARCH_EMPTY_MESSAGE);
        emptyMessage.setVisibility(adapter.getItemCount() == 0 && !queryInFlight ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only when the length crosses MIN_CHARACTERS: going from 2 to 3 changes nothing, while
     * going from 1 to 0 swaps back to the upcoming-guides list.
     */
    @Override public void onQueryLengthChanged(int newLength) {
        boolean lengthChanged = hasQuery != (newLength >= MIN_CHARACTERS);
        hasQuery = newLength >= MIN_CHARACTERS;

        // If it hasn't crossed the threshold, then don't do anything.
        if (!lengthChanged) return;

        // Pick the adapter and paginator we're using
        recyclerView.setAdapter(hasQuery ? searchAdapter : emptyStateAdapter);
        // Cleared so the previous list's request doesn't hold back the new list's empty message.
        queryInFlight = false;

        // Detaches the old paginator before attaching the new one, so only one is attached to the
        // recycler view at a time.
        if (hasQuery) {
            emptyStatePaginatorHelper.detach();
            searchPaginatorHelper.attach(recyclerView);
        } else {
            searchPaginatorHelper.detach();
            emptyStatePaginatorHelper.attach(recyclerView);
        }
    }
}
