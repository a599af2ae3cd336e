/*
 * Print screen. It loads a fixed web page into a WebView with JavaScript and zoom enabled and
 * keeps every link inside that WebView. The header's "打印" action hands whatever page the WebView
 * shows at that moment to the system print service as a print job.
 */
package com.pribetro.school.view.wode;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

public class DaYinActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_da_yin);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mWebView = (WebView) findViewById(R.id.wv_webview);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Returning false lets the WebView load every link itself instead of handing it to an
        // external browser; onPageFinished only logs.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("=====>>", "onPageFinished: " + url);
            }
        });
        // Settings are applied before loadUrl below, so they take effect for the first page.
        WebSettings webSettings = mWebView.getSettings();
        //设置使用宽视口
        webSettings.setUseWideViewPort(true);
        //设置支持加载 预览
        webSettings.setLoadWithOverviewMode(true);
        //设置支持缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏webview缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl("http://print.example:9999/#/");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The print action can be tapped before the page has finished loading, and the job then
        // prints whatever the WebView holds at that moment.
        setTitleHeader("标题", "打印", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createWebPrintJob(mWebView);
            }
        });
    }

    /**
     * Default print attributes are passed, so paper and layout are chosen in the system print
     * dialog. The job is named after the app, and its description is only logged.
     */
    private void createWebPrintJob(WebView webView){
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

        // Get a print adapter instance
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        // Create a print job with name and adapter instance
        PrintJob printJob = printManager.print(
                getString(R.string.app_name) + " Document", printAdapter, new PrintAttributes.Builder().build());
        String jobInfo = printJob.toString();
        Log.e("====>>", "createWebPrintJob: " + jobInfo);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
