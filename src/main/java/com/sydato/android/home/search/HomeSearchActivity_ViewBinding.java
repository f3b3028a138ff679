/*
 * Assigns each bound view field of HomeSearchActivity from a lookup by id and type under a root
 * view, and nulls them all again on unbind. The single-argument constructor uses the activity
 * window's decor view as the root. Each lookup is required, so a missing or mistyped view fails
 * during binding rather than later.
 */
package com.sydato.android.home.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.admin.notifications.ui.ComponentSearchView;
import com.sydato.android.home.view.HomeAppBarLayout;
import com.sydato.android.ui.recyclerview.GuidebookRecyclerView;

public class HomeSearchActivity_ViewBinding implements Unbinder {
    private HomeSearchActivity target;

    public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
        // Searches the whole window, which holds the content view once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps the target so unbind can clear the same fields later.
     */
    public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
        this.target = target;

        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.searchAppBar, "field 'appBarLayout'", HomeAppBarLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.searchHeader, "field 'header'", SearchCollapsingToolbar.class);
        target.actionStrip = Utils.findRequiredViewAsType(source, R.id.searchActionStrip, "field 'actionStrip'", SearchActionStripView.class);
        target.recyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recyclerViewContainer, "field 'recyclerViewContainer'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchRecyclerView, "field 'recyclerView'", GuidebookRecyclerView.class);
        target.searchViewContainer = Utils.findRequiredViewAsType(source, R.id.searchViewContainer, "field 'searchViewContainer'", FrameLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", ComponentSearchView.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.homeSearchEmptyStateMessage, "field 'emptyMessage'", TextView.class);
    }

    /**
     * Allowed once: the target is dropped first, so a second call throws IllegalStateException.
     */
    @Override
    public void unbind() {
        HomeSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.header = null;
        target.actionStrip = null;
        target.recyclerViewContainer = null;
        target.recyclerView = null;
        target.searchViewContainer = null;
        target.searchView = null;
        target.emptyMessage = null;
    }
}
