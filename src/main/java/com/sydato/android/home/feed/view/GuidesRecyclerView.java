/*
 * A single RecyclerView that can show guides as vertical rows or as horizontal cards. setUsingRows
 * picks the matching adapter, padding, orientation and divider, and setItems routes the list to
 * that adapter. Both adapters share one diff delegate, so list updates animate through the
 * ListItemAnimator. A start snap helper aligns cards, and nested scrolling is off.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;

import animation.recyclerview.item.animators.ListItemAnimator;

import com.sydato.android.R;
import com.sydato.android.home.feed.util.StartSnapHelper;
import com.sydato.android.home.model.HomeGuide;
import com.sydato.android.ui.recyclerview.GuidebookRecyclerView;
import com.sydato.bindableadapter.BindableAdapter;

import java.util.List;

public class GuidesRecyclerView extends GuidebookRecyclerView {
    private GuideCardAdapter<GuideRowView> rowAdapter;
    private GuideCardAdapter<GuideCardView> cardAdapter;
    private ItemAnimator animator;
    private boolean usingRows;
    private Drawable divider;
    private SnapHelper snapHelper;
    private SharedPreferences sharedPreferences;

    /**
     * Identity is the guide id and content is equals(), so a changed guide that keeps its id
     * animates as a change rather than as a remove plus an add.
     */
    private BindableAdapter.DiffDelegate<HomeGuide> diffDelegate = new BindableAdapter.DiffDelegate<HomeGuide>() {

        @Override
        public boolean areItemsTheSame(HomeGuide item1, HomeGuide item2) {
            return item1.getId() == item2.getId();
        }

        @Override
        public boolean areContentsTheSame(HomeGuide item1, HomeGuide item2) {
            return item1.equals(item2);
        }
    };

    public GuidesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        usingRows = false;
        rowAdapter = new GuideCardAdapter<>(R.layout.home_feed_guide_item_row);
        cardAdapter = new GuideCardAdapter<>(R.layout.home_guide_item_card);
        rowAdapter.setDiffDelegate(diffDelegate);
        cardAdapter.setDiffDelegate(diffDelegate);
        // The change duration is set to 0, so rebinding an item with new content happens
        // instantly, while adds, moves and removes take 500 ms.
        animator = createRowAnimator();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        snapHelper = new StartSnapHelper();
        snapHelper.attachToRecyclerView(this);
        setNestedScrollingEnabled(false);
        setItemAnimator(animator);

        divider = ContextCompat.getDrawable(getContext(), R.drawable.card_keyline_margin_start);
    }

    /**
     * Forwarded to both adapters, so the type survives a later switch between rows and cards.
     */
    public void setMethodType(String methodType) {
        rowAdapter.setMethodType(methodType);
        cardAdapter.setMethodType(methodType);
    }

    /**
     * Must be called before setItems, because setItems chooses the adapter from this flag.
     */
    public void setUsingRows(boolean usingRows) {
        this.usingRows = usingRows;

        if (usingRows) {
            setAdapter(rowAdapter);
        } else {
            setAdapter(cardAdapter);
        }

        // Requires getLayoutManager to return a LinearLayoutManager, because changeLayoutManager
        // casts it without a check.
        updatePadding(usingRows);
        changeLayoutManager(usingRows);
        setDivider(usingRows ? divider : null);
    }

    public void setItems(List<HomeGuide> items) {
        if (usingRows) {
            rowAdapter.setItems(items);
        } else {
            cardAdapter.setItems(items);
        }
    }

    public int getMaxRowLength() {
        return getResources().getInteger(R.integer.app_home_max_guide_rows);
    }

    private void updatePadding(boolean usingRows) {
        int padding = (usingRows)
                ? 0 : getResources().getDimensionPixelSize(R.dimen.base_h_padding_medium);

        // Card mode pads left and right, and clipToPadding is false, so the first and last cards
        // are inset but can scroll into the padding.
        setPadding(padding, 0, padding, 0);
        setClipToPadding(false);
    }

    private void changeLayoutManager(boolean usingRows) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        layoutManager.setOrientation((usingRows)
                ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
    }

    private ItemAnimator createRowAnimator() {
        ItemAnimator itemAnimator = new ListItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(500);
        itemAnimator.setRemoveDuration(500);
        return itemAnimator;
    }
}
