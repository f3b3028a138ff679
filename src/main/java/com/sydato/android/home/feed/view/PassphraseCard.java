/*
 * A home feed card that invites the user to enter a passphrase. Its empty-state button posts an
 * EnterPassphraseEvent and records the use, and each bind shows or hides the card according to
 * HomePreferencesUtil. onFinishInflate must run before bindObject, because bindObject uses the
 * header it looks up.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.component.ComponentEmptyState;
import com.sydato.android.home.event.EnterPassphraseEvent;
import com.sydato.android.home.feed.model.PassphraseItem;
import com.sydato.android.home.feed.view.header.PassphraseCardHeaderView;
import com.sydato.android.home.util.HomePreferencesUtil;

public class PassphraseCard extends HomeCard<PassphraseItem> {

    private PassphraseCardHeaderView headerView;

    public PassphraseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindObject(PassphraseItem object) {
        headerView.bindObject(object);
        hideCardIfUsed();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerView = findViewById(R.id.cardHeader);
        ComponentEmptyState emptyState = findViewById(R.id.passphraseEmptyState);
        // Nothing in this handler hides the card; visibility changes only when bindObject next
        // calls hideCardIfUsed.
        emptyState.getButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new EnterPassphraseEvent(true).post();

                // Record that the passphrase card has been used.
                HomePreferencesUtil.onPassphraseUsed(view.getContext());
            }
        });
    }

    private void hideCardIfUsed() {
        if (HomePreferencesUtil.shouldShowPassphraseCard(getContext())) {
            setIsShowing(true);
        } else {
            setIsShowing(false);
        }
    }
}
