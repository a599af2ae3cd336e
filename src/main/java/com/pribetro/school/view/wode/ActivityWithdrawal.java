/*
 * Withdraws wallet balance to WeChat when the type extra is 1, which is the default, and to Alipay
 * for any other value. The Alipay path first validates the amount and fetches a signed auth string
 * from the server. It then runs the SDK's blocking authorization on a worker thread and returns
 * the result to the main thread through mHandler. Finally it exchanges the auth code for the
 * Alipay user id and posts the transfer. The WeChat path only sends a SendAuth request through
 * msgApi.
 */
package com.pribetro.school.view.wode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.alipay.AuthResult;

import java.util.Map;

public class ActivityWithdrawal extends BaseActivity{
    private TextView tv_open;
    private EditText et_money;
    private ImageView iv_delete;
    private TextView tv_balance;
    private TextView tv_all_balance;
    //IWXAPI 是第三方app和微信通信的openapi接口
    public IWXAPI msgApi;
    /**
     * Amount saved once validation passes; aliPayTransfer reads it at the end of the chain, after
     * the asynchronous auth steps.
     */
    private String checkedMoney;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withdrawal);
        tv_open = findViewById(R.id.tv_open);
        et_money = findViewById(R.id.et_money);
        iv_delete = findViewById(R.id.iv_delete);
        tv_balance = findViewById(R.id.tv_balance);
        tv_all_balance = findViewById(R.id.tv_all_balance);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title follows the same type rule as onClick: 1 or absent means WeChat.
        setTitleHeader(getIntent().getIntExtra("type",1)==1?"微信提现":"支付宝提现");
        msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID",false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_delete, true);
        setClickListener(tv_all_balance, true);
        setClickListener(tv_open, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // This balance text is shown to the user and later parsed as the withdrawal ceiling, so it
        // must be a plain number for Alipay withdrawals to go ahead.
        tv_balance.setText(getIntent().getStringExtra("balance"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_delete:
                et_money.setText("");
                break;
            case R.id.tv_all_balance:
                // Fills the input with the full displayed balance.
                et_money.setText(tv_balance.getText().toString().trim());
                break;
            case R.id.tv_open:
                if(getIntent().getIntExtra("type",1)==1) {
                    // Requests WeChat user-info authorization; this path does no amount check.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    msgApi.sendReq(req);
                }else{
                    // Empty input is rejected before parsing; text that fails to parse, in either
                    // field, gets the same toast.
                    if("".equals(et_money.getText().toString().trim())){
                        ToastUtil.showToast("请输入提现金额");
                        return;
                    }
                    Double money;
                    Double balance;
                    try {
                        money= Double.parseDouble(et_money.getText().toString().trim());
                        balance= Double.parseDouble(tv_balance.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUtil.showToast("请输入提现金额");
                        return;
                    }
                    // For example, a balance of 50.00 and an input of 60 gives 60.0 > 50.0 and
                    // stops here, while an input of 50 passes because equal amounts are allowed.
                    if(money>balance){
                        ToastUtil.showToast("超过可提现金额");
                        return;
                    }
                    checkedMoney = et_money.getText().toString().trim();
                    getAuthSignCode();
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Message code that marks an Alipay auth result in mHandler.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created on the main thread, so results posted from the auth thread are handled there, where
     * the toasts and follow-up requests run.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        getAlipayAccessToken(authResult.getAuthCode());
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtil.showToast("授权失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private void getAuthSignCode() {
        Map infoMap= askServer.getPostInfo();
        requestGetData(infoMap, "/app/alipay/getAuthSignCode", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The server's response object, as text, is the auth string passed to the Alipay
                // SDK.
                alipay(object.toString());
            }
        });
    }
    public void alipay(final String authInfo) {
        // authV2 blocks until the user finishes in the Alipay UI, so it runs on a new thread and
        // sends its result back as a message.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(ActivityWithdrawal.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    //获取蚂蚁会员的userID
    private void getAlipayAccessToken(String authCode){
        showLoading();
        Map infoMap= askServer.getPostInfo();
        infoMap.put("authCode",authCode);
        requestGetData(infoMap, "/app/alipay/getAlipayAccessToken", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map=objToMap(object);
                // The userId from the token response becomes the transfer account.
                aliPayTransfer(map.get("userId"));
            }
        });
    }
    //调用提现接口
    private void aliPayTransfer(Object account){
        Map infoMap= askServer.getPostInfo();
        infoMap.put("account",account);
        // The amount is the one that passed the earlier check, not re-read from the input.
        infoMap.put("money",checkedMoney);
        requestPostData(infoMap, "/social/user/wallet/aliPayTransfer", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("提现成功");
                // RESULT_OK tells the caller the withdrawal succeeded before this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
