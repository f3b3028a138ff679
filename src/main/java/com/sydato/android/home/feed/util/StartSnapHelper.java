/*
 * Snap logic for horizontal feed rows. findSnapView chooses the card to settle on, then
 * calculateDistanceToFinalSnap measures how far to scroll so that card's start meets the list's
 * padded start. Both depend on a LinearLayoutManager.
 */
package com.sydato.android.home.feed.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a horizontal list so that a card lines up with the list's start edge, not its centre.
 * Vertical lists are left alone.
 */
public class StartSnapHelper extends LinearSnapHelper {

    /**
     * Returns {dx, dy}. dy is always 0. dx stays 0 when the manager cannot scroll horizontally, so
     * nothing moves.
     */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            // For example, a card whose decorated start is 120 px in a list with 16 px start
            // padding gives 104, so the list scrolls 104 px. A card already aligned gives 0.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    /**
     * The first visible card when at least half of it shows, else the next one. Nothing snaps once
     * the last card shows whole, so the end of the list can be reached.
     */
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Any other kind of layout manager fails this cast.
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // NO_POSITION means nothing is laid out, as in an empty list. When the last item is fully
        // visible, returning null stops the snap from pulling the list back off its end.
        if (!manager.canScrollHorizontally() || first == RecyclerView.NO_POSITION
                || manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // This compares how much of the first card remains past the padded start with half its
        // width. For a 300 px card and 16 px padding, an end at 170 leaves 154 ≥ 150, so it snaps
        // back to this card; an end at 160 leaves 144, so it moves on.
        if (helper.getDecoratedEnd(firstView) - helper.getStartAfterPadding() >= helper.getDecoratedMeasurement(firstView) / 2) {
            return firstView;
        }
        // findViewByPosition gives null if that position is not laid out, and then no snap
        // happens.
        return manager.findViewByPosition(first + 1);
    }
}
