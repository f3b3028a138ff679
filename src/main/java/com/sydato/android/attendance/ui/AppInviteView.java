/*
 * Adds nothing to GuideInviteView, so its own type gives the app invite layout a separate class.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The invite card of a standalone app's own guide; it works as any guide's invite card.
 */
public class AppInviteView extends GuideInviteView {

    public AppInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
