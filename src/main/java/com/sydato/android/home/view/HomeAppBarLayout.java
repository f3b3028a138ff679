/*
 * Home screen app bar that listens on the EventBus for home, passphrase and search events, and
 * tracks whether it is fully expanded from its own offset callbacks. Passphrase and search events
 * start activities. The startingActivity flag guards them, so repeated events launch at most one
 * activity until the host activity resumes or the view is reattached. If the bar is collapsed when
 * a passphrase event arrives, it first expands with animation and starts the activity from the
 * completion callback of the listener-taking setExpanded. On Lollipop and later a state list
 * animator holds the elevation at the toolbar_elevation dimension.
 */
package com.sydato.android.home.view;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

import com.sydato.android.R;
import com.sydato.android.activity.ActivityDelegate;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.home.event.EnterPassphraseEvent;
import com.sydato.android.home.event.HomeEvent;
import com.sydato.android.home.event.SearchSelectedEvent;
import com.sydato.android.home.passphrase.EnterPassphraseActivity;
import com.sydato.android.home.search.HomeSearchActivity;
import com.sydato.android.util.ActionBarUtil;

import de.greenrobot.event.EventBus;

public class HomeAppBarLayout extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {
    /**
     * True only while the last reported offset was 0; it starts true, before any offset has been
     * reported.
     */
    private boolean isExpanded = true;
    private boolean startingActivity = false;

    public HomeAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // keep a constant elevation in every state
            setDefaultLayoutStateListAnimator(getDefaultElevation());
        }

        addOnOffsetChangedListener(this);

        ((ObservableActivity)context).activityObservable.register(new ActivityDelegate.Observer() {
            @Override    public void onResume() {
                super.onResume();
                startingActivity = false;       // allow starting an activity again once this one is resumed
            }
        }
    );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startingActivity = false;
        // Registered while attached and unregistered on detach, so events reach this view only
        // while it is in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public float getDefaultElevation() {
        return getResources().getDimension(R.dimen.toolbar_elevation);
    }

    public void onEventMainThread(HomeEvent event) {
        // Only events that ask to force the bar's state move it, and that move is animated.
        if (event.forceAppBarExpansion()) {
            setExpanded(event.isAppBarExpanded(), true);
        }
    }

    public void onEventMainThread(EnterPassphraseEvent event) {
        if (!startingActivity) {
            startingActivity = true;
            // A passphrase-card event passes "passphrase" as the method type; any other event
            // passes null.
            final String methodType = event.isPassphraseCard()?"passphrase":null;
            if (isExpanded) {
                EnterPassphraseActivity.start(getContext(), true, null, methodType);
            } else {
                setExpanded(true, true,
                    new OnAnimationCompleteListener() {
                        @Override
                        public void onAnimationComplete() {
                            EnterPassphraseActivity.start(getContext(), true, null, methodType);
                        }
                    }
                );
            }
        }
    }

    public void onEventMainThread(SearchSelectedEvent event) {
        if (!startingActivity) {
            startingActivity = true;
            // The current expansion state goes to the search activity as is, without expanding the
            // bar first.
            HomeSearchActivity.start(getContext(), isExpanded);
        }
    }

    public void setExpanded(final boolean expand, final OnAnimationCompleteListener listener) {
        setExpanded(expand, false, listener);
    }

    /**
     * listener must be non-null. It is called right away when the bar is already in the requested
     * state, and otherwise once the bar reaches that state. Example: on a collapsed bar with
     * expand true, the listener is registered, the bar opens, and onExpanded calls it once.
     */
    public void setExpanded(final boolean expand, boolean animate, final OnAnimationCompleteListener listener) {
        if (isExpanded == expand) {
            listener.onAnimationComplete();
            // The plain setExpanded call still runs, so the bar settles in that state even though
            // the listener has already fired.
            setExpanded(expand, animate);
            return;
        }

        ActionBarUtil.addAppBarLayoutListener(this, new ActionBarUtil.AppBarLayoutListener() {
            // The app bar listener is removed once the bar has dispatched the offset it fired on,
            // and this flag stops it from calling again until then.
            boolean runOnce = false;

            private void remove(final AppBarLayout.OnOffsetChangedListener offsetListener) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        removeOnOffsetChangedListener(offsetListener);
                    }
                });
            }

            @Override
            public void onExpandStarted(AppBarLayout.OnOffsetChangedListener offsetListener) {}

            @Override
            public void onCollapseStarted(AppBarLayout.OnOffsetChangedListener offsetListener) {}

            @Override
            public void onExpanded(AppBarLayout.OnOffsetChangedListener offsetListener) {
                if (expand && !runOnce) {
                    listener.onAnimationComplete();
                    runOnce = true;
                    remove(offsetListener);
                }

            }

            @Override
            public void onCollapsed(AppBarLayout.OnOffsetChangedListener offsetListener) {
                if (!expand && !runOnce) {
                    listener.onAnimationComplete();
                    runOnce = true;
                    remove(offsetListener);
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout layout, int offset, AppBarLayout.OnOffsetChangedListener offsetListener) {}
        });

        // The move starts only after the listener is registered, so the callback for reaching the
        // target state cannot be missed.
        setExpanded(expand, animate);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any nonzero offset, meaning the bar has moved up, counts as not expanded.
        isExpanded = verticalOffset == 0;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setDefaultLayoutStateListAnimator(float elevation) {
        StateListAnimator animator = new StateListAnimator();
        // An empty state set matches every view state, so this single zero-duration entry sets the
        // elevation instantly whatever the state.
        animator.addState(
            new int[] {},  // empty state
            ObjectAnimator.ofFloat(
                this, "elevation", elevation
            ).setDuration(0));

            setStateListAnimator(animator);
    }

    public interface OnAnimationCompleteListener {
        void onAnimationComplete();
    }
}
