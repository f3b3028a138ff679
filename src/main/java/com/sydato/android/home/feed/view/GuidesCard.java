/*
 * Shows a home-feed item's guides either as vertical rows inside an elevated CardView or as a
 * horizontally scrolling strip of cards with faded edges, and picks the layout from how many
 * guides remain. bindObject drops every guide whose id is in the shared GuideSet, then hands the
 * list to setItems. setItems feeds the recycler view for the current mode, or cross-fades to the
 * other container when the count crosses the row limit, and hides the whole card when the list is
 * empty. While attached, the card listens on the default EventBus, and each GuideSetUpdated or
 * Removed event rebinds the current item so the filter is applied again.
 */
package com.sydato.android.home.feed.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sydato.android.R;
import com.sydato.android.home.feed.model.GuidesItem;
import com.sydato.android.home.feed.view.header.GuidesCardHeaderView;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.messaging.event.GuideSetUpdated;
import com.sydato.android.ui.animation.EmptyAnimatorListener;
import com.sydato.android.util.ColorUtil;
import com.sydato.android.util.DimensionUtil;
import com.sydato.android.util.GuideSet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GuidesCard<T extends GuidesItem> extends HomeCard<T> {

    private FrameLayout recyclerViewCardsContainer;
    private CardView recyclerViewRowsContainer;

    private GuidesRecyclerView rowsRecyclerView;
    private GuidesRecyclerView cardsRecyclerView;
    private View foregroundMaskStart;
    private View foregroundMaskEnd;
    private GuidesCardHeaderView headerView;
    /**
     * Starts false to match the initial state, where the cards container is visible and the rows
     * container is GONE.
     */
    private boolean usingRows;

    /**
     * Unfiltered guides from the bound item; filterItems reads this field rather than its
     * argument.
     */
    private List<HomeGuide> originalItems;
    /**
     * Guides left after filtering, i.e. what is actually displayed.
     */
    private List<HomeGuide> items;
    private GuideSet guideSet = GuideSet.get();
    private T currentItem;

    private int coverWidth;
    private int iconWidth;

    public GuidesCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each recycler view is built with a fixed mode here, so switching layouts later means
        // swapping which container is visible, not reconfiguring one view.
        recyclerViewCardsContainer = createRecyclerViewCardsContainer(context, attrs);
        recyclerViewRowsContainer = createRecyclerViewRowsContainer(context, attrs);
        rowsRecyclerView = createRecyclerView(context, attrs, true);
        cardsRecyclerView = createRecyclerView(context, attrs, false);
        foregroundMaskStart = createForegroundMask(context, attrs, true);
        foregroundMaskEnd = createForegroundMask(context, attrs, false);
        headerView = createHeaderView(context, attrs);

        recyclerViewRowsContainer.addView(rowsRecyclerView);
        recyclerViewCardsContainer.addView(cardsRecyclerView);
        // The masks are added after the recycler view, so the FrameLayout draws them on top of the
        // scrolling cards.
        recyclerViewCardsContainer.addView(foregroundMaskStart);
        recyclerViewCardsContainer.addView(foregroundMaskEnd);

        // Hiding the rows container here keeps it consistent with usingRows being false.
        recyclerViewRowsContainer.setVisibility(GONE);


        addView(headerView);
        addView(recyclerViewCardsContainer);
        addView(recyclerViewRowsContainer);

        coverWidth = getResources().getDimensionPixelSize(R.dimen.app_home_guide_card_cover_width);
        iconWidth = getResources().getDimensionPixelSize(R.dimen.app_home_guide_card_icon_width);
    }

    @Override
    public void bindObject(T item) {

        // preItems stays null on the first bind, and items.equals(null) is false, so the first
        // bind always reaches setItems.
        List<HomeGuide> preItems = null;
        if (currentItem != null && currentItem.getGuides() != null) {
            preItems = this.items;
        }
        currentItem = item;
        headerView.bindObject(item);

        // Must run before filterItems, which reads originalItems rather than its parameter.
        originalItems = item.getGuides();
        items = filterItems(originalItems);

        // The card type goes to both views every time, so it is already set on whichever view
        // becomes visible after a mode switch.
        rowsRecyclerView.setMethodType(item.getCardType());
        cardsRecyclerView.setMethodType(item.getCardType());

        // Skips the rebind when filtering gives an equal list, which avoids resetting the card
        // scroll or replaying animations; for example, [A, B] followed by [A, B] does nothing.
        if (!items.equals(preItems)) {
            setItems(items);
        }
    }

    /**
     * Delivered on the main thread, which lets the event rebind views directly.
     */
    public void onEventMainThread(GuideSetUpdated event) {
        bindObject(currentItem);
    }

    public void onEventMainThread(GuideSetUpdated.Removed event) {
        bindObject(currentItem);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With sticky registration, the latest GuideSetUpdated already posted is delivered at
        // once, so a card attached after the set changed still filters correctly.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super stops further events from reaching a detached view.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private boolean shouldUseRows(int count) {
        // Inclusive limit: with a maximum of 3, three guides show as rows and four switch to
        // cards. An empty list also counts as rows.
        return count <= rowsRecyclerView.getMaxRowLength();
    }

    private List<HomeGuide> filterItems(List<HomeGuide> items) {
        List<HomeGuide> filteredItems = new ArrayList<>();
        // An item without guides gives an empty list, never null, so callers can use size() and
        // equals safely.
        if (originalItems == null) return filteredItems;
        for (HomeGuide guide : originalItems) {
            if (!guideSet.contains(guide.getId())) {
                filteredItems.add(guide);
            }
        }
        return filteredItems;
    }

    private void setItems(List<HomeGuide> items) {
        this.items = items;
        // Hide card if we now have no items
        setIsShowing(items.size() > 0);

        // True when the new count keeps the current layout mode, so no container swap is needed.
        if (usingRows == shouldUseRows(items.size())) {
            // We can use the recycler view we're already using
            if (usingRows) {
                rowsRecyclerView.setItems(items);
            } else {
                cardsRecyclerView.setItems(items);
                // Resets the horizontal strip to the first card, so new content does not appear
                // part-scrolled.
                cardsRecyclerView.getLayoutManager().scrollToPosition(0);
            }
        } else {
            if (shouldUseRows(items.size())) {
                usingRows = true;

                rowsRecyclerView.setItems(items);
                // The incoming container fades in after a 300 ms delay, while the outgoing one
                // fades out over 300 ms starting at once, so the two never fully overlap.
                animateIn(recyclerViewRowsContainer);
                animateOut(recyclerViewCardsContainer);
            } else {
                usingRows = false;

                cardsRecyclerView.setItems(items);
                cardsRecyclerView.getLayoutManager().scrollToPosition(0);
                animateIn(recyclerViewCardsContainer);
                animateOut(recyclerViewRowsContainer);
            }
        }
    }

    private void animateIn(View view) {
        animate(view, true, 300);
    }

    private void animateOut(View view) {
        animate(view, false, 0);
    }

    private void animate(final View view, final boolean visible, int delay) {
        // Sets the start alpha and makes the view VISIBLE first, so an outgoing view fades from
        // opaque and an incoming one fades up from transparent.
        view.setAlpha(visible ? 0f : 1f);
        view.setVisibility(VISIBLE);

        BaseInterpolator interpolator;
        if (visible) {
            interpolator = new DecelerateInterpolator();
        } else {
            interpolator = new AccelerateInterpolator();
        }

        view.animate()
                .alpha(visible ? 1f : 0f)
                .setInterpolator(interpolator)
                .setStartDelay(delay)
                .setDuration(300)
                .setListener(new EmptyAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the final alpha and visibility at the end, so the faded-out
                        // container is GONE and takes no layout space.
                        view.setAlpha(visible ? 1f : 0f);
                        view.setVisibility(visible ? VISIBLE : GONE);
                    }
                })
                .start();
    }

    private FrameLayout createRecyclerViewCardsContainer(Context context, AttributeSet attrs) {
        FrameLayout container = new FrameLayout(context, attrs);

        // LinearLayout params, because the container is added straight to this card.
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        return container;
    }

    private CardView createRecyclerViewRowsContainer(Context context, AttributeSet attrs) {
        CardView cardView = new CardView(context, attrs);

        cardView.setCardElevation(getResources().getDimension(R.dimen.card_elevation));
        cardView.setRadius(getResources().getDimensionPixelSize(R.dimen.base_corner_radius));
        // Compat padding is off, so the CardView adds no extra inset around the rows on older
        // platforms.
        cardView.setUseCompatPadding(false);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.base_v_padding_super_tight);
        layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.base_v_padding_extra_tight);
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.base_h_padding);
        // Matching left and right margins keep the row card centred.
        layoutParams.rightMargin = layoutParams.leftMargin;

        cardView.setLayoutParams(layoutParams);

        return cardView;
    }

    private GuidesRecyclerView createRecyclerView(Context context, AttributeSet attrs, boolean isRows) {
        GuidesRecyclerView recyclerView = new GuidesRecyclerView(context, attrs);

        recyclerView.setUsingRows(isRows);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Only the card strip gets a bottom margin; rows sit flush inside their CardView.
        layoutParams.bottomMargin = (isRows) ? 0 :
                getResources().getDimensionPixelSize(R.dimen.base_v_padding_super_tight);

        recyclerView.setLayoutParams(layoutParams);

        return recyclerView;
    }

    /**
     * Edge fade drawn over the horizontal cards. With isStart true it sits on the left and goes
     * from a slightly lighter background to transparent. With false it sits on the right and runs
     * the other way.
     */
    private View createForegroundMask(Context context, AttributeSet attrs, boolean isStart) {
        View view = new View(context, attrs);

        int backgroundColor = ContextCompat.getColor(context, R.color.app_bgd);
        int lighterBackground = ColorUtil.lightenOrDarkenColorByAmount(backgroundColor, 0.03f, true);
        // The transparent end uses the same lightened colour with zero alpha, so the fade blends
        // into the background and does not turn grey.
        int invisibleBackgroundColor = ColorUtil.applyAlpha(lighterBackground, 0);
        int[] gradientColors = isStart ? new int[] {lighterBackground, invisibleBackgroundColor} : new int[] {invisibleBackgroundColor, lighterBackground};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        ViewCompat.setBackground(view, drawable);

        FrameLayout.LayoutParams layoutParams;
        // When the gradients resource flag is false, the mask is sized 0×0 and draws nothing.
        if (getResources().getBoolean(R.bool.app_home_show_guides_card_gradients)) {
            layoutParams = new FrameLayout.LayoutParams(DimensionUtil.dpToPx(context, 12f), LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(0,0);
        }

        layoutParams.gravity = isStart ? Gravity.LEFT : Gravity.RIGHT;
        view.setLayoutParams(layoutParams);

        return view;
    }

    /**
     * Full width, with height following the header's content.
     */
    private GuidesCardHeaderView createHeaderView(Context context, AttributeSet attrs) {
        GuidesCardHeaderView headerView = new GuidesCardHeaderView(context, attrs);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        headerView.setLayoutParams(layoutParams);

        return headerView;
    }
}
