/*
 * Shows the venue text, and hides itself when there is none.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * The guide's venue as a line of text; hidden when the guide has none.
 */
public class DownloadLocationView extends AppCompatTextView {

    public DownloadLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(String locationText) {
        setText(locationText);
        // Both null and "" hide the view, so an empty row takes no space.
        setVisibility(TextUtils.isEmpty(locationText) ? GONE : VISIBLE);
    }
}
