/*
 * Loads nine on/off message settings into switches and writes them all back in one PUT. getData
 * fetches a map from the server, and setData sets each switch from the Boolean under its fixed
 * key. save reads every switch, puts each value under the same key and sends the map, closing the
 * screen on a 200 reply. The switch-to-key pairs in setData and save must match; otherwise a
 * setting would be read from one key and saved under another.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.swh.SwitchHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWxSettingNoti extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Each switch stands for one key of the settings map: shenhe check, xiangying response,
     * paigong dispatch, weixiuzhong repairing, wangong finish, guanbi close, and, further down,
     * daweixiu overhaul, yifanxiu rework, pingjia evaluate.
     */
    private SwitchCompat activity_wxsetting_noti_shenhe;
    private SwitchCompat activity_wxsetting_noti_xiangying;
    private SwitchCompat activity_wxsetting_noti_paigong;
    private SwitchCompat activity_wxsetting_noti_weixiuzhong;
    private SwitchCompat activity_wxsetting_noti_wangong;
    private SwitchCompat activity_wxsetting_noti_guanbi;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsetting_noti);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_wxsetting_noti_shenhe = findViewById(R.id.activity_wxsetting_noti_shenhe);
        activity_wxsetting_noti_xiangying = findViewById(R.id.activity_wxsetting_noti_xiangying);
        activity_wxsetting_noti_paigong = findViewById(R.id.activity_wxsetting_noti_paigong);
        activity_wxsetting_noti_weixiuzhong = findViewById(R.id.activity_wxsetting_noti_weixiuzhong);
        activity_wxsetting_noti_wangong = findViewById(R.id.activity_wxsetting_noti_wangong);
        activity_wxsetting_noti_guanbi = findViewById(R.id.activity_wxsetting_noti_guanbi);
        // These last three switches are declared lower in the class, beside save, but are looked
        // up and styled here like the other six.
        activity_wxsetting_noti_daweixiu = findViewById(R.id.activity_wxsetting_noti_daweixiu);
        activity_wxsetting_noti_yifanxiu = findViewById(R.id.activity_wxsetting_noti_yifanxiu);
        activity_wxsetting_noti_pingjia = findViewById(R.id.activity_wxsetting_noti_pingjia);
        new SwitchHelper(activity_wxsetting_noti_shenhe).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_xiangying).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_paigong).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_weixiuzhong).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_wangong).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_guanbi).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_daweixiu).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_yifanxiu).setClassicalStyle();
        new SwitchHelper(activity_wxsetting_noti_pingjia).setClassicalStyle();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loading starts as soon as the screen is set up. Until the reply arrives, the switches
        // show whatever state the layout gives them.
        getData();

    }

    private void getData(){
        Map<String,String> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_get(activity,"api", AskServer.url_pro + "/app/repair/system/setting/getMessageSwitchSetting",params,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode() == 200){
                    // setData casts each value straight to Boolean, so the body has to carry real
                    // booleans under these nine keys, not strings.
                    Map data = objToMap(entity.getBody());
                    setData(data);
                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void setData(Map data){
        // A null map leaves every switch as it was, so the user sees the layout defaults and a
        // later save sends those.
        if(data == null){
            return;
        }
        // The order of these calls does not matter; each line touches only its own switch and its
        // own key.
        activity_wxsetting_noti_shenhe.setChecked((Boolean) data.get("check"));
        activity_wxsetting_noti_xiangying.setChecked((Boolean) data.get("response"));
        activity_wxsetting_noti_paigong.setChecked((Boolean) data.get("dispatch"));
        activity_wxsetting_noti_weixiuzhong.setChecked((Boolean) data.get("repairing"));
        activity_wxsetting_noti_wangong.setChecked((Boolean) data.get("finish"));
        activity_wxsetting_noti_guanbi.setChecked((Boolean) data.get("close"));
        activity_wxsetting_noti_daweixiu.setChecked((Boolean) data.get("overhaul"));
        activity_wxsetting_noti_yifanxiu.setChecked((Boolean) data.get("rework"));
        activity_wxsetting_noti_pingjia.setChecked((Boolean) data.get("evaluate"));
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    private SwitchCompat activity_wxsetting_noti_daweixiu;
    private SwitchCompat activity_wxsetting_noti_yifanxiu;
    private SwitchCompat activity_wxsetting_noti_pingjia;

    private void save(){
        // States are read at the moment of saving, so whatever the user toggled since the load is
        // what gets sent.
        boolean shenhe = activity_wxsetting_noti_shenhe.isChecked();
        boolean xiangying = activity_wxsetting_noti_xiangying.isChecked();
        boolean paigong = activity_wxsetting_noti_paigong.isChecked();
        boolean weixiuzhong = activity_wxsetting_noti_weixiuzhong.isChecked();
        boolean wangong = activity_wxsetting_noti_wangong.isChecked();
        boolean guanbi = activity_wxsetting_noti_guanbi.isChecked();
        boolean daweixiu = activity_wxsetting_noti_daweixiu.isChecked();
        boolean yifanxiu = activity_wxsetting_noti_yifanxiu.isChecked();
        boolean pingjia = activity_wxsetting_noti_pingjia.isChecked();

        // Values go in as Booleans, mirroring the casts in setData, and the map itself becomes the
        // request body. The post-info params are passed separately.
        Map data = new HashMap();
        data.put("check",shenhe);
        data.put("response",xiangying);
        data.put("dispatch",paigong);
        data.put("repairing",weixiuzhong);
        data.put("finish",wangong);
        data.put("close",guanbi);
        data.put("overhaul",daweixiu);
        data.put("rework",yifanxiu);
        data.put("evaluate",pingjia);

        Map<String,String> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        showLoading();
        // All nine keys go out on every save, changed or not. On a 200 reply the screen closes;
        // otherwise apiNotDone handles the reply and the screen stays open for another try.
        askServer.request_content(activity, "PUT_CONTENT","api", AskServer.url_pro + "/app/repair/system/setting/updateMessageSwitchSetting",data,params,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode() == 200){
                    ToastUtil.showToast("保存成功");
                    finish();
                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }
}
