package com.sydato.android.util;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Helpers for app bars and action bars.
 */
public class ActionBarUtil {

    /**
     * Told when an app bar starts and ends expanding or collapsing, and of every offset. The
     * last argument is the offset listener that watches the bar for it.
     */
    public interface AppBarLayoutListener {
        void onExpandStarted(AppBarLayout.OnOffsetChangedListener offsetListener);

        void onExpanded(AppBarLayout.OnOffsetChangedListener offsetListener);

        void onCollapseStarted(AppBarLayout.OnOffsetChangedListener offsetListener);

        void onCollapsed(AppBarLayout.OnOffsetChangedListener offsetListener);

        void onOffsetChanged(AppBarLayout appBarLayout, int offset, AppBarLayout.OnOffsetChangedListener offsetListener);
    }

    private enum State { EXPANDED, COLLAPSED, MOVING }

    /**
     * Offset 0 is expanded and the whole scroll range collapsed; leaving either starts the
     * opposite move. Returns the offset listener added to the bar.
     */
    public static AppBarLayout.OnOffsetChangedListener addAppBarLayoutListener(AppBarLayout appBarLayout, final AppBarLayoutListener listener) {
        AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
            private State state;

            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset) {
                listener.onOffsetChanged(layout, offset, this);
                State now = offset == 0 ? State.EXPANDED
                        : -offset >= layout.getTotalScrollRange() ? State.COLLAPSED : State.MOVING;
                if (now == state) {
                    return;
                }
                if (now == State.EXPANDED) {
                    listener.onExpanded(this);
                } else if (now == State.COLLAPSED) {
                    listener.onCollapsed(this);
                } else if (state == State.EXPANDED) {
                    listener.onCollapseStarted(this);
                } else if (state == State.COLLAPSED) {
                    listener.onExpandStarted(this);
                }
                state = now;
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        return offsetListener;
    }

    /**
     * Tints the icon of a toolbar menu item with a colour resource.
     */
    public static void tintIcon(Toolbar toolbar, int menuItemId, int colorRes) {
        MenuItem item = toolbar.getMenu().findItem(menuItemId);
        item.setIcon(DrawableUtil.tint(item.getIcon(), ContextCompat.getColor(toolbar.getContext(), colorRes)));
    }

    /**
     * The activity must be an AppCompatActivity with a support action bar.
     */
    public static void setBackButtonIcon(Activity activity, int drawableRes, int colorRes) {
        ((AppCompatActivity) activity).getSupportActionBar().setHomeAsUpIndicator(DrawableUtil.tint(activity, drawableRes, colorRes));
    }

    public static void setBackButtonIcon(Activity activity, int drawableRes) {
        ((AppCompatActivity) activity).getSupportActionBar().setHomeAsUpIndicator(drawableRes);
    }
}
