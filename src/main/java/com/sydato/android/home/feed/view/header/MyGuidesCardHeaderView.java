/*
 * Header for the My Guides card; it shows "view all" only when the guide count reaches a threshold
 * from home preferences. The check runs on each bind and on every GuideSetUpdated event received
 * while attached. A click opens CategoryDetailActivity through the title-only start overload,
 * which that activity treats as the My Guides list.
 */
package com.sydato.android.home.feed.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.sydato.android.R;
import com.sydato.android.home.feed.model.MyGuidesItem;
import com.sydato.android.home.list.CategoryDetailActivity;
import com.sydato.android.home.util.HomePreferencesUtil;
import com.sydato.android.messaging.event.GuideSetUpdated;
import com.sydato.android.util.GuideSet;

import de.greenrobot.event.EventBus;

public class MyGuidesCardHeaderView extends BaseCardHeaderView<MyGuidesItem> {

    private GuideSet guideSet = GuideSet.get();

    public MyGuidesCardHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
        CategoryDetailActivity.start(view.getContext(), R.string.MY_GUIDES, currentItem.getCardType());
    }

    @Override
    public void bindObject(MyGuidesItem object) {
        super.bindObject(object);
        refresh();
    }

    /**
     * EventBus delivers to this method on the main thread because of its name; registration is
     * limited to the time the view is attached to a window.
     */
    public void onEventMainThread(GuideSetUpdated event) {
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    private void refresh() {
        // For example, with a threshold of 5, four guides hide the button and five show it.
        setViewAllVisible(guideSet.size() >= getViewAllThreshold());
    }

    private int getViewAllThreshold() {
        return HomePreferencesUtil.getViewAllThreshold(getContext());
    }
}
