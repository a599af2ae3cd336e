/*
 * Lets the user type a handler name and saves it as a bookkeeping setting for the stored user. The
 * save button runs save(), which checks the text, shows the loading indicator and posts the name
 * together with the user id. On a 200 reply the screen returns result code 2 to its caller and
 * closes. Other codes go to apiNotDone and transport errors go to onFailer. complete() stops the
 * loading indicator.
 */
package com.pribetro.school.view.note;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddJSR extends BaseActivity {
    private RelativeLayout back;
    private BaseEditText activity_addjsr_et;
    private BaseTextView activity_addjsr_save;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addjsr);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        setClickListener(back,true);
        ((TextView)findViewById(R.id.ui_header_titleBar_midtv)).setText("设置经手人");
        activity_addjsr_et = findViewById(R.id.activity_addjsr_et);
        activity_addjsr_save = findViewById(R.id.activity_addjsr_save);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(activity_addjsr_save,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {



    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:{
                finish();
            }break;
            case R.id.activity_addjsr_save:{
                save();
            }break;
        }
    }

    /**
     * Reads the typed name, posts it and reports the outcome through the AskServer callbacks. The
     * screen closes only on a 200 reply and stays open on any other outcome.
     */
    private void save() {
        String s = activity_addjsr_et.getText().toString();
        // Only an exactly empty string is rejected, so a name made only of spaces passes and is
        // sent as typed.
        if(s.equals("")){
            ToastUtil.showToast("经手人姓名不能为空");
            return;
        }
        showLoading();
        Map map = new HashMap();
        // The user id comes from spUtil with "" passed as the fallback, and the typed name goes in
        // as handlerName.
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("handlerName", s);
        Map map_header = new HashMap();
        // The headers are a new map filled from getPostInfo(), sent next to the body map.
        map_header.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", askServer.url_pro + "/wanwutech/bookkeeping/insertBookHandlerSetting", map, map_header, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    Intent intent = new Intent();
                    // Result code 2 with an empty intent tells the calling screen that the save
                    // worked. No data travels back.
                    setResult(2, intent);
                    ToastUtil.showToast("保存成功！");
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
