/*
 * App bar view whose only behaviour of its own is setting the right margin of the profile name
 * view inside it.
 */
package com.sydato.android.feature.user.profile.ui;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sydato.android.R;

/**
 * The profile's app bar: a toolbar that shows the user's name.
 */
public class ProfileAvatarContainerView extends AppBarLayout {

    public ProfileAvatarContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the name clear of the toolbar's action icons at the end.
     */
    public void setNameMarginRight(int px) {
        // The name view is looked up on each call, and its layout params must be margin params or
        // the cast fails. Setting the params again makes the view lay out with the new margin.
        View name = findViewById(R.id.profileName);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) name.getLayoutParams();
        params.rightMargin = px;
        name.setLayoutParams(params);
    }
}
