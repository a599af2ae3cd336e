/*
 * Activity that receives results from the WeChat app through its SDK. onCreate builds an API
 * object with Constants.APP_ID and passes the launching intent to it, and the SDK then calls
 * onResp with the result. A successful response posts a refresh event on RxBus, and every response
 * code, success or not, closes the activity.
 */
package com.pribetro.school.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.util.RxBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new one.
        setIntent(intent);
        api.handleIntent(intent, this);
        // Closes the activity right after handing the intent to the SDK, even when onResp has
        // already called finish.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Every branch calls finish; only ERR_OK does more, so an error or a cancel closes the
        // screen without posting anything.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //分享成功
                RxBus.getInstance().post(new NameListBean("1","分享成功后刷新"));
                Log.e("=====>>", "onResp:123 ");
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消了分享
                finish();
                break;
            default:
                finish();
                break;
        }

    }
}
