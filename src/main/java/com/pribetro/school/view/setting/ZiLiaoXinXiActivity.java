/*
 * Edits the free-text info of one member record. initView parses the "data" intent extra into map,
 * and its id is used by both requests. initData then loads the stored text into the edit box, so
 * initView must run first. The header's save button posts the trimmed text with the same id and
 * the "type" extra, and the screen closes after a successful save.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ZiLiaoXinXiActivity extends BaseActivity {

    private Map map;
    private EditText et_content;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zi_liao_xin_xi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // Every later step reads the record id from this map: the header, getData and onSave.
        map = JsonHelper.getInstance().jsonToMap(data);
        Log.e("=====>>", "initView: " + map);
        // The header's right-hand action calls onSave.
        setTitleHeader("资料信息", StringUtil.formatNullTo_(map.get("name")), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        et_content = findViewById(R.id.et_content);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void onSave() {
        Map postInfo = askServer.getPostInfo();

        Map map1 = new HashMap();
        // Each value goes through formatNullTo_ before it is sent.
        map1.put("id", StringUtil.formatNullTo_(map.get("id")));
        map1.put("userType", StringUtil.formatNullTo_(getIntent().getStringExtra("type")));
        map1.put("dataInfo", StringUtil.formatNullTo_(et_content.getText().toString().trim()));
        requestPostData(postInfo, map1, "/app/member/dataInfo/setMemberDataInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
              // The screen closes only from the success callback.
              finish();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // Unlike onSave, this passes the "type" extra and the id through as they are, without
        // formatNullTo_.
        postInfo.put("userType", getIntent().getStringExtra("type"));
        postInfo.put("id", map.get("id"));
        requestGetData(postInfo, "/app/member/dataInfo/getMemberDataInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                // This local map shadows the field, so the parsed intent data stays as it was.
                Map map = objToMap(object);
                et_content.setText(StringUtil.formatNullTo_(map.get("dataInfo")));
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }
}
