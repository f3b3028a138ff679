/*
 * A web view that renders a guide's description HTML inside a transparent body with the class
 * 'card'. It re-renders whenever update stores a new description and whenever it is attached, and
 * shows a faded placeholder when the description is null or empty.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sydato.android.R;
import com.sydato.android.ui.view.GBWebView;

public class DownloadDescriptionView extends GBWebView {

    private final DownloadDetailsContext context;
    private String description;

    public DownloadDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires this view to be inflated with a DownloadDetailsContext; it is also
        // used to load the placeholder string.
        this.context = (DownloadDetailsContext) context;
        setVerticalScrollBarEnabled(false);
    }

    public void update(String description) {
        this.description = description;
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stored description is reloaded on each attach, so content set before attachment is
        // shown.
        refresh();
    }

    private void refresh() {
        String html = description;

        if (TextUtils.isEmpty(html)) {
            // A null or empty description is replaced with the localized placeholder at 40%
            // opacity.
            html = "<p style='opacity:.4'>" + context.getString(R.string.NO_DESC_PROVIDED) + "</p>";
        } else {
            html = html.trim();
            // Visibility is only ever set to visible here; nothing in this view hides it.
            this.setVisibility(VISIBLE);
        }

        html = wrap(html);
        loadData(html, "text/html", "UTF-8", GBWebView.EVENTDETAIL);
        // requestLayout follows loading so that the view can be measured again for the new
        // content.
        requestLayout();
    }

    private String wrap(String preparedHtml) {
        return "<html><head></head><body style=\"background-color:transparent\" bgcolor=\"transparent\" class='card'>" + preparedHtml + "</body></html>";
    }
}
