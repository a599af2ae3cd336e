/*
 * Shows one page in an X5WebView, taking the title, url and showTitleBar from the intent that show
 * builds. initView finds the header and web view, and initData then fills them from the extras and
 * hands the url to a WebHelper. Tapping the header's left area closes the screen.
 */
package com.pribetro.school.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.web.WebHelper;
import com.pribetro.school.web.X5WebView;

/**
 * Shows one web page under a title. showTitleBar false hides the header bar (back key closes).
 */
public class ActivityWeb extends BaseActivity {

    //---------------------------------view--------------------------------------
    private RelativeLayout back;
    private TextView title;
    private View titleBar;
    private X5WebView activity_web_wv;

    //--------------------------------override-------------------------------------

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These ids belong to the shared header layout, and ui_header_titleBar_leftrl is also the
        // id that onClick checks.
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        titleBar = findViewById(R.id.ui_header_titleBar);
        activity_web_wv = (X5WebView) findViewById(R.id.activity_web_wv);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no "title" extra the header text is set to null.
        title.setText(getIntent().getStringExtra("title"));
        // An intent without this extra shows the bar, because it defaults to true.
        titleBar.setVisibility(getIntent().getBooleanExtra("showTitleBar", true) ? View.VISIBLE : View.GONE);
        // The WebHelper is not kept in a field; it only loads the url into the view.
        new WebHelper(activity_web_wv, activity).loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                // Only the back area closes the page here; any other id goes to super.onClick
                // alone.
                finish();
                break;
        }
    }

    /**
     * Opens the page at url under title. From a context that is not an activity it starts a new task.
     */
    public static void show(Context context, String title, String url, boolean showTitleBar) {
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
