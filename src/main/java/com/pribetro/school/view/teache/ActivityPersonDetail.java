/*
 * Shows a detail screen for one person. It sets the layout, then parses the JSON in the "data"
 * intent extra into a map whose "name" entry becomes the screen title.
 */
package com.pribetro.school.view.teache;

import android.os.Bundle;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;

import java.util.Map;

public class ActivityPersonDetail extends BaseActivity {

    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teacheperson_detail);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title is set only when parsing produced a map; otherwise this screen sets no title.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(data != null){
            // The "" + concatenation turns a missing name into the text "null" rather than passing
            // null on.
            setTitleParams(data.get("name")+"",null,null);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
