package com.pribetro.school.web;

import android.content.Context;

/**
 * Loads pages into an X5WebView; an address without a scheme is loaded as http.
 */
public class WebHelper {
    private X5WebView webView;
    private Context context;

    public WebHelper(X5WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void loadUrl(String url) {
        if (url == null || url.equals("") || url.equals("null")) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        webView.loadUrl(url);
    }
}
