/*
 * A text view that fills in its footer text once, when it is created. Binding later changes
 * nothing.
 */
package com.sydato.android.home.feed.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.sydato.android.BuildConfig;
import com.sydato.android.R;
import com.sydato.android.home.feed.model.FooterItem;
import com.sydato.bindableadapter.ViewBinder;

/**
 * The end of the feed: the app's name and version.
 */
public class FooterItemView extends AppCompatTextView implements ViewBinder<FooterItem> {

    public FooterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The HOME_FOOTER string is formatted with the app's full name and the build's version
        // name as its two arguments.
        setText(getResources().getString(R.string.HOME_FOOTER, getResources().getString(R.string.app_full_name), BuildConfig.VERSION_NAME));
    }

    /**
     * The footer carries no data.
     */
    @Override
    public void bindObject(FooterItem item) {
    }
}
