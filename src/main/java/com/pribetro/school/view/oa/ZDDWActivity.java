/*
 * Edits a team's automatic location sign-in settings, an interval and an effective distance. On
 * start it GETs the current config for the teamId extra and shows the returned effectiveDistance
 * in the distance field. Save checks that both fields have input, then POSTs teamId, intervalMin
 * and effectiveDistance and closes the screen from the response callback.
 */
package com.pribetro.school.view.oa;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.Map;

public class ZDDWActivity extends BaseActivity {
    private EditText et_fenzhong,et_juli;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zddwactivity);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("自动定位签到参数",spUtil.getValue("unitNameTwo", ""),"保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The teamId extra is read on each click and sent both as a query parameter and in
                // the body.
                getMobileSignIn(getIntent().getStringExtra("teamId"));
            }
        });
        et_fenzhong = (EditText) findViewById(R.id.et_fenzhong);
        et_juli = (EditText) findViewById(R.id.et_juli);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getWaichuCanShu();
    }
    private void getMobileSignIn(String teamId){
        // Common request parameters are copied into a new map, so adding teamId does not alter the
        // map returned by getPostInfo.
        Map mapGet = new HashMap();
        mapGet.putAll(askServer.getPostInfo());
        mapGet.put("teamId", teamId);
        // The trimmed text goes through StringUtil_LX.toNull, and an empty result stops the save
        // with a toast before any request is sent; the distance field is checked the same way
        // next.
        final String fenzhong =  StringUtil_LX.toNull(et_fenzhong.getText().toString().trim());
        if (fenzhong.equals("")){
            ToastUtil.showToast("请输入时长");
            return;
        }
        final String juli =  StringUtil_LX.toNull(et_juli.getText().toString().trim());
        if (juli.equals("")){
            ToastUtil.showToast("请输入距离");
            return;
        }
        //下面为post请求的数据
        HashMap mapPost = new HashMap();
        mapPost.put("teamId", teamId);
        // Both values are sent as strings read again from the fields.
        mapPost.put("intervalMin", et_fenzhong.getText().toString().trim());
        mapPost.put("effectiveDistance", et_juli.getText().toString().trim());
        showLoading();
        requestPostData(mapGet,mapPost, "/smartoffice/mobilesign/out/config/set", new RequestData() {
            @Override
            public void onObject(Object obj) {
                showLoading();
                // The screen closes from inside the response callback.
                finish();
            }
        });
    }
    private void getWaichuCanShu(){
        final Map mapGet = new HashMap();
        mapGet.putAll(askServer.getPostInfo());
        mapGet.put("teamId", getIntent().getStringExtra("teamId"));
        requestGetData(mapGet, "/smartoffice/mobilesign/out/config/get", new RequestData() {
            @Override
            public void onObject(Object obj) {
                Map map = objToMap(obj);
                et_juli.setText(StringUtil_LX.toNull(map.get("effectiveDistance")));
            }
        });
    }
}
