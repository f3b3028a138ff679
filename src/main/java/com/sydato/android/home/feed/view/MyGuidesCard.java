/*
 * Shows the guides held by the shared GuideSet in one of two GuidesRecyclerView instances: a rows
 * list inside a CardView for short lists, and a cards list with edge masks for longer ones. The
 * constructor builds every child view in code. bindObject and three bus events all end in
 * setItems, which re-reads the set, trims the list to a resource limit, toggles the header's
 * view-all link, and cross-fades the containers when the mode flips. Events arrive only between
 * registerSticky on attach and unregister on detach.
 */
package com.sydato.android.home.feed.view;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sydato.android.R;
import com.sydato.android.home.feed.model.MyGuidesItem;
import com.sydato.android.home.feed.view.header.MyGuidesCardHeaderView;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.messaging.event.GuideSaveStarted;
import com.sydato.android.messaging.event.GuideSetUpdated;
import com.sydato.android.ui.animation.EmptyAnimatorListener;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.GuideSet;
import com.sydato.android.util.GuideUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyGuidesCard extends HomeCard<MyGuidesItem> {

    private GuidesRecyclerView rowsRecyclerView;
    private GuidesRecyclerView cardsRecyclerView;
    private View foregroundMaskStart;
    private View foregroundMaskEnd;
    private MyGuidesCardHeaderView headerView;
    private CardView recyclerViewRowsContainer;
    private FrameLayout recyclerViewCardsContainer;
    private SharedPreferences sharedPreferences;

    private List<HomeGuide> items;
    /**
     * Each refresh re-reads this set's home iterator instead of keeping a copy between updates.
     */
    private GuideSet guideSet = GuideSet.get();
    /**
     * Records which list holds the data. It starts false, which matches the rows container
     * starting hidden and the cards container visible.
     */
    private boolean usingRows;

    /**
     * Children are added in the order header, cards container, rows container, which fixes their
     * order. Each mode has its own list instance, so switching mode swaps which container is
     * visible rather than rebuilding views.
     */
    public MyGuidesCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        recyclerViewCardsContainer = createRecyclerViewCardsContainer(context, attrs);
        recyclerViewRowsContainer = createRecyclerViewRowsContainer(context, attrs);
        rowsRecyclerView = createRecyclerView(context, attrs, true);
        cardsRecyclerView = createRecyclerView(context, attrs, false);
        foregroundMaskStart = createForegroundMask(context, attrs, true);
        foregroundMaskEnd = createForegroundMask(context, attrs, false);
        headerView = createHeaderView(context, attrs);

        recyclerViewRowsContainer.addView(rowsRecyclerView);
        recyclerViewRowsContainer.setVisibility(GONE); // Start with the rows container hidden.

        recyclerViewCardsContainer.addView(cardsRecyclerView);
        // The masks are added after the list, so inside the FrameLayout they draw on top of its
        // edges.
        recyclerViewCardsContainer.addView(foregroundMaskStart);
        recyclerViewCardsContainer.addView(foregroundMaskEnd);

        addView(headerView);
        addView(recyclerViewCardsContainer);
        addView(recyclerViewRowsContainer);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    }

    @Override
    public void bindObject(MyGuidesItem item) {
        headerView.bindObject(item);

        setItems(guideSet.getHomeIterator());
    }

    public void onEventMainThread(GuideSetUpdated event) {
        setItems(guideSet.getHomeIterator());
    }

    /**
     * In cards mode a new save scrolls smoothly back to position 0, bringing the start of the list
     * into view. In rows mode nothing moves.
     */
    public void onEventMainThread(GuideSaveStarted event) {
        if (!usingRows) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(getContext());
            scroller.setTargetPosition(0);
            cardsRecyclerView.getLayoutManager().startSmoothScroll(scroller);
        }
    }

    public void onEventMainThread(GuideUtil.GuideOrderUpdatedEvent event) {
        // Sticky events stay stored on the bus and are redelivered on each registerSticky.
        // Removing this one keeps a reorder from being replayed on every later attach.
        EventBus.getDefault().removeStickyEvent(event);

        setItems(guideSet.getHomeIterator());
        cardsRecyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Sticky registration delivers the latest stored event of each subscribed type at once, so a
     * reorder posted while the card was detached is still applied.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Subscribe to events.
        EventBus.getDefault().registerSticky(this);

    }

    /**
     * Pairs with the registration on attach, so bus events stop reaching the card once it leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {

        // Unsubscribe from events.
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    /**
     * E.g. with a maximum row length of 3, lists of 0 to 3 guides use rows and lists of 4 or more
     * use cards.
     */
    private boolean shouldUseRows(int numberOfGuides) {
        return numberOfGuides <= rowsRecyclerView.getMaxRowLength();
    }

    /**
     * Copies the iterator into a new list, so the trimming in the list overload only touches this
     * copy.
     */
    private void setItems(Iterator<HomeGuide> iterator) {
        List<HomeGuide> result = new ArrayList<>();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        setItems(result);
    }

    private void setItems(List<HomeGuide> guides) {

        this.items = guides;

        // An empty list hides the whole card, but the mode logic below still runs.
        setIsShowing(guides.size() > 0);

        // E.g. with a limit of 5 and 7 guides, the link shows and the loop removes indexes 6 and
        // 5, leaving 5. The limit is re-read from resources on each pass.
        boolean useViewAll = guides.size() > getMaxVisibleDownloadedGuides();
        headerView.setViewAllVisible(useViewAll);

        if (useViewAll) {
            // Remove extra items.
            for (int i = guides.size() - 1; i >= getMaxVisibleDownloadedGuides(); i--) {
                guides.remove(i);
            }
        }

        // The mode is decided on the trimmed size. If it matches the current mode, only the data
        // changes and nothing animates.
        if (usingRows == shouldUseRows(guides.size())) {
            // The type of recycler view that is currently being used is fine so just set the data.
            if (usingRows) {
                rowsRecyclerView.setItems(guides);
            } else {
                cardsRecyclerView.setItems(guides);
            }
        } else if (shouldUseRows(guides.size())) {
            usingRows = true;
            rowsRecyclerView.setItems(guides);
            animateIn(recyclerViewRowsContainer);
            animateOut(recyclerViewCardsContainer);
        } else {
            usingRows = false;
            cardsRecyclerView.setItems(guides);
            // Entering cards mode resets the scroll, so the list reappears at its first item.
            cardsRecyclerView.getLayoutManager().scrollToPosition(0);
            animateIn(recyclerViewCardsContainer);
            animateOut(recyclerViewRowsContainer);
        }
    }

    /**
     * The fade-in waits 300 ms, the length of the fade-out, so the outgoing container is fully
     * transparent before the incoming one starts to appear.
     */
    private void animateIn(View view) {
        animate(view, true, 300);
    }

    private void animateOut(View view) {
        animate(view, false, 0);
    }

    private void animate(final View view, final boolean in, int startDelay) {
        // Setting the start alpha and VISIBLE first lets a GONE view fade in. It also makes a
        // fade-out start from fully opaque even if an earlier animation left the view part-way.
        view.setAlpha(in ? 0 : 1);
        view.setVisibility(VISIBLE);

        // Animate alpha and then set visibility when animation is complete.
        BaseInterpolator interpolator = in ? new DecelerateInterpolator() : new AccelerateInterpolator();
        view.animate()
                .alpha(in ? 1 : 0)
                .setInterpolator(interpolator)
                .setStartDelay(startDelay)
                .setDuration(300)
                .setListener(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // On end the final alpha is pinned, and an outgoing view becomes GONE so
                        // it stops taking layout space.
                        view.setAlpha(in ? 1 : 0);
                        view.setVisibility(in ? VISIBLE : GONE);
                    }
                })
                .start();
    }

    /**
     * Builds one edge strip: a left-to-right gradient between the app background colour (adjusted
     * by 0.03) and that same colour at zero alpha. The start strip is opaque at its left end and
     * the end strip at its right end.
     */
    private View createForegroundMask(Context context, AttributeSet attrs, boolean isStart) {
        final View view = new View(context, attrs);

        int color = ContextCompat.getColor(context, R.color.app_bgd);
        color = ColorUtil.lightenOrDarkenColorByAmount(color, 0.03f, true);
        int invisibleColor = ColorUtil.applyAlpha(color, 0);
        int[] colors = isStart ? new int[]{color, invisibleColor} : new int[]{invisibleColor, color};

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ViewCompat.setBackground(view, drawable);

        FrameLayout.LayoutParams layoutParams;
        // With the flag off the strip still exists but is 0 by 0 pixels, so it draws nothing. With
        // the flag on it is 12 dp wide and as tall as its container.
        if (getResources().getBoolean(R.bool.app_home_show_guides_card_gradients)) {
            layoutParams = new FrameLayout.LayoutParams(DimensionUtil.dpToPx(context, 12.0f), FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            // Foreground mask is disabled.
            layoutParams = new FrameLayout.LayoutParams(0, 0);
        }

        layoutParams.gravity = isStart ? Gravity.LEFT : Gravity.RIGHT;
        view.setLayoutParams(layoutParams);

        return view;
    }

    private FrameLayout createRecyclerViewCardsContainer(Context context, AttributeSet attrs) {
        FrameLayout view = new FrameLayout(context, attrs);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private CardView createRecyclerViewRowsContainer(Context context, AttributeSet attrs) {
        CardView view = new CardView(context, attrs);
        view.setCardElevation(getResources().getDimension(R.dimen.card_elevation));
        view.setRadius(getResources().getDimensionPixelSize(R.dimen.base_corner_radius));
        view.setUseCompatPadding(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.base_v_padding_super_tight);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.base_v_padding_extra_tight);
        layoutParams.leftMargin = layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.base_h_padding);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * One view class serves both modes, told apart by the flag passed to setUsingRows. Only the
     * cards list gets a bottom margin.
     */
    private GuidesRecyclerView createRecyclerView(Context context, AttributeSet attrs, boolean usingRows) {
        GuidesRecyclerView view = new GuidesRecyclerView(context, attrs);
        view.setUsingRows(usingRows);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = usingRows ? 0 : getResources().getDimensionPixelSize(R.dimen.base_v_padding_super_tight);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private MyGuidesCardHeaderView createHeaderView(Context context, AttributeSet attrs) {
        MyGuidesCardHeaderView view = new MyGuidesCardHeaderView(context, attrs);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private int getMaxVisibleDownloadedGuides() {
        return getResources().getInteger(R.integer.app_home_max_visible_downloaded_guides);
    }
}
