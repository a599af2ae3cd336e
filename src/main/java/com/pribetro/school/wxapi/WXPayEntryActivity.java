/*
 * The WeChat SDK opens this activity with the result of a payment. onCreate and onNewIntent both
 * pass the intent to the IWXAPI, which calls back onResp. A pay answer with ERR_OK posts a
 * MessageBean on the default EventBus; any other answer only closes the screen.
 */
package com.pribetro.school.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribetro.school.eventbus.MessageBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat Pay's answer to the PayReq sent by PayUtil; a successful payment posts a
 * MessageBean for the waiting screens, and every answer finishes this activity.
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument false leaves the SDK's signature check of the calling app off.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when an already running instance receives a new answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed payments post nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            //支付成功
            EventBus.getDefault().post(new MessageBean());
        }
        // Runs for every answer so this screen never stays open.
        finish();
    }
}
