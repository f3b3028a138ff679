/*
 * Adds a loadData variant that injects a CSS string into the page and loads it with no base URL.
 */
package com.sydato.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view for the app's HTML texts, shown in one of the app's page styles.
 */
public class GBWebView extends WebView {

    /**
     * Page style of an event's details, as shown on its card.
     */
    public static final String EVENTDETAIL = "body{margin:0;font-family:sans-serif;font-size:15px;color:#424242}"
            + "a{color:#1565C0}img{max-width:100%;height:auto}";

    public GBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads an HTML page with the style sheet added to its head.
     */
    public void loadData(String data, String mimeType, String encoding, String style) {
        // Only the first exact, lowercase <head> tag is matched, so a page without one, or with
        // attributes on its head tag, loads unstyled.
        String styled = data.replaceFirst("<head>", "<head><style>" + style + "</style>");
        loadDataWithBaseURL(null, styled, mimeType, encoding, null);
    }
}
