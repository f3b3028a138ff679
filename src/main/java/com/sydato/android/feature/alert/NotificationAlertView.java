/*
 * Shows the alert count on a badge child and, after each layout, shifts itself sideways to line up
 * with an anchor view. refresh reads the count from the app database's alert table, or uses 0
 * while signed out, and hides the view at zero. setAnchorViewInfo asks for a new layout, and
 * onLayout adds the remaining horizontal gap between the two chosen edges to the current
 * translation. Only the x axis moves; the vertical place comes from the parent layout.
 */
package com.sydato.android.feature.alert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydato.android.DaoMaster;
import com.sydato.android.R;
import com.sydato.android.feature.schedule.adhoc.CreateAdHocEventActivity;
import com.sydato.android.util.GlobalsUtil;

/**
 * A badge with the number of stored alerts, shown only while signed in, laid over the corner of
 * its anchor. Hidden while there are none.
 */
public class NotificationAlertView extends FrameLayout {

    private final TextView badge;
    private AnchorViewInfo anchorViewInfo;

    public NotificationAlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The badge takes the same attributes and default style as this view.
        badge = new TextView(context, attrs, defStyleAttr);
        badge.setBackgroundResource(R.drawable.alert_badge_bgd);
        badge.setGravity(Gravity.CENTER);
        addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Hidden until refresh finds alerts.
        setVisibility(GONE);
    }

    /**
     * Lines this view's edge up with the anchor's edge: its start with the anchor's start, or its
     * end with the anchor's end.
     */
    public void setAnchorViewInfo(AnchorViewInfo info) {
        anchorViewInfo = info;
        requestLayout();
    }

    /**
     * Counts the alerts again and shows the number; animate pops the badge in.
     */
    public void refresh(boolean animate) {
        // A fresh greenDAO session on each refresh, so the count is the table's count at that
        // moment.
        long count = GlobalsUtil.CURRENT_USER == null ? 0
                : DaoMaster.newDevSession(getContext(), CreateAdHocEventActivity.DATABASE_NAME).getAlertDao().count();
        badge.setText(String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
        // The pop scales the badge from 0 to 1 over 300 ms, and only when it is shown.
        if (animate && count > 0) {
            badge.setScaleX(0f);
            badge.setScaleY(0f);
            badge.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (anchorViewInfo != null) {
            // Window coordinates already include the current translation, so adding the remaining
            // gap settles. With the anchor at x 400 and width 48 and this view at x 420 and width
            // 20, END gives 400+48-(420+20)=8; the translation grows by 8, and the next layout
            // finds a gap of 0.
            int[] anchor = new int[2];
            int[] self = new int[2];
            anchorViewInfo.anchor.getLocationInWindow(anchor);
            getLocationInWindow(self);
            float x = getTranslationX() + (anchorViewInfo.alignment == AnchorViewInfo.ALIGNMENT.END
                    ? anchor[0] + anchorViewInfo.anchor.getWidth() - (self[0] + getWidth())
                    : anchor[0] - self[0]);
            setTranslationX(x);
        }
    }
}
