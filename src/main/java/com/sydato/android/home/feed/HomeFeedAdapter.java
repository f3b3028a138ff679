/*
 * Holds the home feed cards and maps each item class to a card view and layout. refresh posts a
 * loading-started event and reads items from the shared repository. It drops the passphrase card
 * unless the preferences allow it and the login card unless login is enabled, then collects
 * everything into one list. It replaces the adapter contents with that list and appends a footer.
 * It posts a loading-complete event whether the load succeeds or fails. The adapter also acts as
 * its own diff delegate: cards are matched by card type, and guide and category cards are also
 * compared with equals.
 */
package com.sydato.android.home.feed;

import android.content.Context;

import com.sydato.android.R;
import com.sydato.android.controller.Build;
import com.sydato.android.home.event.HomeLoadingCompleteEvent;
import com.sydato.android.home.event.HomeLoadingStartedEvent;
import com.sydato.android.home.feed.model.CategoriesItem;
import com.sydato.android.home.feed.model.FeaturedGuideItem;
import com.sydato.android.home.feed.model.FooterItem;
import com.sydato.android.home.feed.model.GuidesItem;
import com.sydato.android.home.feed.model.HappeningNowGuidesItem;
import com.sydato.android.home.feed.model.HomeFeedItem;
import com.sydato.android.home.feed.model.InviteOnlyGuidesItem;
import com.sydato.android.home.feed.model.LoginItem;
import com.sydato.android.home.feed.model.MyGuidesItem;
import com.sydato.android.home.feed.model.NoConnectionItem;
import com.sydato.android.home.feed.model.PassphraseItem;
import com.sydato.android.home.feed.model.PublicGuidesItem;
import com.sydato.android.home.feed.model.UpcomingGuidesItem;
import com.sydato.android.home.feed.view.CategoriesCard;
import com.sydato.android.home.feed.view.FeaturedGuideCard;
import com.sydato.android.home.feed.view.FooterItemView;
import com.sydato.android.home.feed.view.HappeningNowGuidesCard;
import com.sydato.android.home.feed.view.InviteOnlyGuidesCard;
import com.sydato.android.home.feed.view.LoginCard;
import com.sydato.android.home.feed.view.MyGuidesCard;
import com.sydato.android.home.feed.view.NoConnectionCard;
import com.sydato.android.home.feed.view.PassphraseCard;
import com.sydato.android.home.feed.view.PublicGuidesCard;
import com.sydato.android.home.feed.view.UpcomingGuidesCard;
import com.sydato.android.home.util.HomePreferencesUtil;
import com.sydato.bindableadapter.BindableAdapter;
import com.sydato.bindableadapter.BindingDelegate;
import com.sydato.bindableadapter.DelegatingAdapter;
import com.sydato.repository.Repository;

import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class HomeFeedAdapter extends DelegatingAdapter<HomeFeedItem> implements BindableAdapter.DiffDelegate<HomeFeedItem> {

    private final Context context;
    /**
     * Built from the context's app uid; HomeKey equality depends only on that uid, so every
     * adapter reads the same repository entry.
     */
    private final HomeKey homeKey;
    private final Repository<HomeKey, HomeFeedItem> repository;

    public HomeFeedAdapter(Context context) {
        super();

        this.context = context;
        homeKey = new HomeKey(context);

        // Each delegate pairs an item class with the card class and layout that render it; an item
        // whose class has no delegate here has no card to show.
        registerDelegate(new BindingDelegate<>(
                MyGuidesItem.class,
                MyGuidesCard.class,
                R.layout.home_feed_my_guides));

        registerDelegate(new BindingDelegate<>(
                PublicGuidesItem.class,
                PublicGuidesCard.class,
                R.layout.home_feed_public_guides));

        registerDelegate(new BindingDelegate<>(
                NoConnectionItem.class,
                NoConnectionCard.class,
                R.layout.home_feed_no_connection));

        registerDelegate(new BindingDelegate<>(
                FooterItem.class,
                FooterItemView.class,
                R.layout.home_feed_footer));

        registerDelegate(new BindingDelegate<>(
                UpcomingGuidesItem.class,
                UpcomingGuidesCard.class,
                R.layout.home_feed_upcoming_guides));

        registerDelegate(new BindingDelegate<>(
                PassphraseItem.class,
                PassphraseCard.class,
                R.layout.home_feed_passphrase));

        registerDelegate(new BindingDelegate<>(
                InviteOnlyGuidesItem.class,
                InviteOnlyGuidesCard.class,
                R.layout.home_feed_invite_only_guides));

        registerDelegate(new BindingDelegate<>(
                LoginItem.class,
                LoginCard.class,
                R.layout.home_feed_login));

        registerDelegate(new BindingDelegate<>(
                FeaturedGuideItem.class,
                FeaturedGuideCard.class,
                R.layout.home_feed_featured_guide));

        registerDelegate(new BindingDelegate<>(
                CategoriesItem.class,
                CategoriesCard.class,
                R.layout.home_feed_categories));

        registerDelegate(new BindingDelegate<>(
                HappeningNowGuidesItem.class,
                HappeningNowGuidesCard.class,
                R.layout.home_feed_happening_now_guides));

        // The adapter compares old and new items itself, using the two methods at the end of this
        // class.
        setDiffDelegate(this);

        // This is the process-wide repository from HomeFeedManager, so it is shared with any other
        // user of that method.
        this.repository = HomeFeedManager.getRepository(context);
    }

    public void refresh(final boolean shouldShowLoading, boolean clearCache) {
        // Sticky, so a loading view that subscribes after this call still learns that a load began
        // and whether to show it.
        new HomeLoadingStartedEvent(shouldShowLoading).postSticky();

        Observable<HomeFeedItem> stream = null;
        if (clearCache) {
            // clearCache chooses repository.fetch; otherwise repository.get is used.
            stream = repository.fetch(homeKey);
        } else {
            stream = repository.get(homeKey);
        }

        stream
                .filter(new Predicate<HomeFeedItem>() {
                    @Override
                    public boolean test(HomeFeedItem homeFeedItem) throws Exception {
                        if (homeFeedItem instanceof PassphraseItem) {
                            return HomePreferencesUtil.shouldShowPassphraseCard(context);
                        } else {
                            return true;
                        }
                    }
                })
                .filter(new Predicate<HomeFeedItem>() {
                    @Override
                    public boolean test(HomeFeedItem homeFeedItem) throws Exception {
                        if (homeFeedItem instanceof LoginItem) {
                            return Build.isLoginEnabled(context);
                        } else {
                            return true;
                        }
                    }
                })
                .toList()
                .subscribe(new SingleObserver<List<HomeFeedItem>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(List<HomeFeedItem> items) {
                        // The footer is appended after every successful load, so it is always the
                        // last item.
                        setItems(items);

                        addItem(new FooterItem());

                        // Posted non-sticky, unlike the started event.
                        new HomeLoadingCompleteEvent().post();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error the current items stay in place, and the complete event still
                        // ends the loading state.
                        throwable.printStackTrace();

                        new HomeLoadingCompleteEvent().post();
                    }
                });
    }

    @Override
    public boolean areItemsTheSame(HomeFeedItem item1, HomeFeedItem item2) {
        if (item1.getCardType().equals(item2.getCardType())) {
            if (item1 instanceof GuidesItem || item1 instanceof CategoriesItem) {
                return item1.equals(item2);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(HomeFeedItem item1, HomeFeedItem item2) {
        if (item1.getCardType().equals(item2.getCardType())) {
            if (item1 instanceof GuidesItem || item1 instanceof CategoriesItem) {
                return item1.equals(item2);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
}
