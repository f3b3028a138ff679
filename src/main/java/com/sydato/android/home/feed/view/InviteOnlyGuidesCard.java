/*
 * A guides card for invite-only items. It binds exactly like GuidesCard and then asks
 * GuideAccessManager to check access for every guide in the item, including guides hidden by the
 * GuideSet filter, because the loop reads the unfiltered list.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.home.feed.model.InviteOnlyGuidesItem;
import com.sydato.android.home.model.HomeGuide;

public class InviteOnlyGuidesCard extends GuidesCard<InviteOnlyGuidesItem> {
    public InviteOnlyGuidesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindObject(InviteOnlyGuidesItem item) {

        // The displayed list is set up first, and access checks start only after that.
        super.bindObject(item);

        // Check access to each guide of the item
        GuideAccessManager guideAccessManager = GuideAccessManager.get();
        for (HomeGuide guide : item.getGuides()) {
            guideAccessManager.checkGuideAccess(guide.getId());
        }
    }
}
