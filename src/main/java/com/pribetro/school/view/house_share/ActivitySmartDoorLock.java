/*
 * Shows the user's current smart lock with its battery level, area name and time window, and opens
 * it over Bluetooth through the TTLock client. The lock comes either from the server's lock list
 * or from a map handed over by ActivitySwitchLock, chosen by the stored isLock flag; both paths
 * fill lockMac and lockData, which the open command needs. A tap on the lock image plays an
 * animation and sends the open command, and a successful unlock posts an open record to the
 * server, whose reply decides the image shown next. The Bluetooth service is prepared in setView
 * and stopped in onDestroy.
 */
package com.pribetro.school.view.house_share;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.ttlock.bl.sdk.api.TTLockClient;
import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.SystemUtil;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 智能门锁
 */
public class ActivitySmartDoorLock extends BaseActivity implements View.OnClickListener{

    private ImageView im_lock_door,iv_electricity;
    private BaseTextView tv_electricity1,tv_areaName,tv_startTime,tv_endTime;
    private LinearLayout ly_lock_record,ly_switch_lock;
    private AlertDialog.Builder builder;
    /**
     * Filled by initData or setData and read when the lock is opened, so they stay null until the
     * lock data has arrived.
     */
    private String lockMac,lockData,electricQuantity;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_door_lock);
        TTLockClient.getDefault().prepareBTService(getApplicationContext());//传入上下文
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("智能门锁");
        im_lock_door=findViewById(R.id.im_lock_door);
        tv_electricity1=findViewById(R.id.tv_electricity1);
        tv_areaName=findViewById(R.id.tv_areaName);
        tv_startTime=findViewById(R.id.tv_startTime);
        tv_endTime=findViewById(R.id.tv_endTime);
        iv_electricity=findViewById(R.id.iv_electricity);
        ly_lock_record=findViewById(R.id.ly_lock_record);
        ly_switch_lock=findViewById(R.id.ly_switch_lock);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(im_lock_door,true);
        setClickListener(ly_lock_record,true);
        setClickListener(ly_switch_lock,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A stored "0" loads the lock list from the server; any other value makes the screen read
        // the chosen lock from the "map" extra, which ActivitySwitchLock supplies after storing
        // "1".
        if("0".equals(SPUtil.getInstance().getValue("isLock",""))){
            getData();
        }else{
            Map map=(Map) getIntent().getSerializableExtra("map");
            electricQuantity=StringUtil.formatNullTo_(map.get("electricQuantity"));
            tv_electricity1.setText(electricQuantity+"%");
            // Battery icon thresholds: 30 or less gets the low icon, 60 or more the full one,
            // anything between the middle one; for example 45 fails both tests and gets
            // lock_electricity60.
            if(!TextUtils.isEmpty(electricQuantity)){
                if(Integer.valueOf(electricQuantity)<=30){
                    iv_electricity.setImageResource(R.mipmap.lock_electricity30);
                }else if(Integer.valueOf(electricQuantity)>=60){
                    iv_electricity.setImageResource(R.mipmap.lock_electricity);
                }else{
                    iv_electricity.setImageResource(R.mipmap.lock_electricity60);
                }
            }
            tv_areaName.setText(StringUtil.formatNullTo_(map.get("lockAliasName")));
            tv_startTime.setText(StringUtil.formatNullTo_(map.get("startTime")));
            tv_endTime.setText(StringUtil.formatNullTo_(map.get("endTime")));
            // Keeps the lock's address and data for the open command in resetEKey.
            lockMac=StringUtil.formatNullTo_(map.get("lockMac"));
            lockData=StringUtil.formatNullTo_(map.get("lockData"));
        }
    }

    /**
     * 获取用户门锁列表
     */
    private void getData(){
        Map post=askServer.getPostInfo();
        askServer.request_get(activity, "api", AskServer.url_pro+"/app/lock/getUserLockList", post,
                new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)result;
                // Only a reply with code 200 reaches setData; other codes leave the screen
                // unchanged, and transport failures go to onFailer.
                if(apiResultEntity.getCode()==200){
                    setData(objToList(apiResultEntity.getBody()));
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void setData(List list) {
        // Applies each entry flagged isLastUse "1"; the outer loop repeats the same scan, and when
        // several entries carry the flag the last one in list order wins.
        if(list==null)return;
        for(int i=0;i<list.size();i++){
            for(Object object:list){
                Map map=objToMap(object);
                if("1".equals(StringUtil.formatNullTo_(map.get("isLastUse")))){
                    String electricQuantity=StringUtil.formatNullTo_(map.get("electricQuantity"));
                    tv_electricity1.setText(electricQuantity+"%");
                    if(!TextUtils.isEmpty(electricQuantity)){
                        // Same battery thresholds as in initData.
                        if(Integer.valueOf(electricQuantity)<=30){
                            iv_electricity.setImageResource(R.mipmap.lock_electricity30);
                        }else if(Integer.valueOf(electricQuantity)>=60){
                            iv_electricity.setImageResource(R.mipmap.lock_electricity);
                        }else{
                            iv_electricity.setImageResource(R.mipmap.lock_electricity60);
                        }
                    }
                    tv_areaName.setText(StringUtil.formatNullTo_(map.get("lockAliasName")));
                    tv_startTime.setText(StringUtil.formatNullTo_(map.get("startTime")));
                    tv_endTime.setText(StringUtil.formatNullTo_(map.get("endTime")));
                    lockMac=StringUtil.formatNullTo_(map.get("lockMac"));
                    lockData=StringUtil.formatNullTo_(map.get("lockData"));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The lock image opens the lock; the two rows lead to the record list and the lock
            // switcher.
            case R.id.im_lock_door://门锁
                resetEKey();
                break;
            case R.id.ly_lock_record://开锁记录
                startActivity(ActivityOpenLockRecord.class ,false );
                break;
            case R.id.ly_switch_lock://切换门锁
                startActivity(ActivitySwitchLock.class ,true );
                break;
        }
    }

    /**
     * 按下门锁开门
     */
    private void resetEKey() {
        // Shows the unlock animation while the command runs; the callbacks in updateLockData swap
        // it for the success or idle image.
        Glide.with(this).load(R.drawable.unlock_animation).into(im_lock_door);
        ensureBluetoothIsEnabled();
        // Sends the open command with the stored lockData and lockMac; only a successful unlock
        // leads to the server report, and a failure shows the lock error as a toast.
        TTLockClient.getDefault().controlLock(3,lockData, lockMac, new ControlLockCallback() {
            @Override
            public void onControlLockSuccess(ControlLockResult controlLockResult) {
                updateLockData(lockData);
            }

            @Override
            public void onFail(LockError error) {
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * 开锁后向服务器上报开锁记录
     */
    private void updateLockData(String lockData) {
        Map post=askServer.getPostInfo();
        Map map=new HashMap();
        map.put("lockMac",lockMac);
        map.put("userId",SPUtil.getInstance().getValue("userId",""));
        map.put("recordType","1");//记录类型
        map.put("success","1");//操作是否成功
        // Each record says that an open of type "1" succeeded, who did it, when, and on which
        // phone brand and model.
        map.put("lockDate", DateUtil.getCurrent12DateTotal());//开锁时间
        map.put("brand", SystemUtil.getDeviceBrand());
        map.put("model",SystemUtil.getSystemModel());
        // The record map and the common post info both go to /app/lock/open, and the reply decides
        // which image follows.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/lock/open", map,post,new AskServer.OnResult(){
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed report puts the idle lock image back right away.
                onFailer(call,e,response);
                Glide.with(ActivitySmartDoorLock.this).load(R.mipmap.im_lock_door).into(im_lock_door);
            }

            @Override
            public void success(Object result) {
                ToastUtil.showToast("开锁成功");
                Glide.with(ActivitySmartDoorLock.this).load(R.mipmap.lock_success).into(im_lock_door);
                // On success the success image stays for 2000 ms, then the handler restores the
                // idle image.
                handler.postDelayed(() -> Glide.with(ActivitySmartDoorLock.this).load(R.mipmap.im_lock_door).into(im_lock_door), 2000);
            }

            @Override
            public void complete() {
            }
        },0);

    }

    /**
     * Holds the delayed image reset so that onDestroy can cancel it.
     */
    Handler handler=new Handler();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the delayed image reset from running after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        // 使用完需要停止服务
        TTLockClient.getDefault().stopBTService();//停用
    }
}
