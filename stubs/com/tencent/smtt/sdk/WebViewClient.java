// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient (not served here): only the callback
// this app overrides, called by the X5 WebView stand-in when android.webkit.WebView finishes a page.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public void onPageFinished(WebView view, String url) {
    }
}
