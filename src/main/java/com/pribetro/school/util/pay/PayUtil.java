/*
 * Starts Alipay and WeChat payments for an order. Each flow stores the caller's listener and asks
 * the app server for payment data, sending the saved user, token and college values. It then hands
 * that data to the payment SDK. The Alipay result is checked directly, while WeChat success
 * arrives as an EventBus message to this singleton. The singleton registers on the bus when
 * created, and cancel() unregisters and discards it, so the next getInstance() builds a fresh,
 * registered one.
 */
package com.pribetro.school.util.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.eventbus.MessageBean;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.alipay.PayResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayUtil {

    public static final String REPAIR = "13";

    public static final String DOCTOR = "14";

    /**
     * Shared by both flows and overwritten on each call, so only the most recent caller's listener
     * is notified.
     */
    private PayListener payListener;

    private static PayUtil instance = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances that each register
     * with the bus.
     */
    public static synchronized PayUtil getInstance(){
        if(instance == null){
            instance = new PayUtil();
        }
        return instance;
    }

    private PayUtil(){
        EventBus.getDefault().register(this);
    }

    /**
     * The parameter order here is orderId, fee, orderType, while pay() takes orderType before fee.
     * The fee is sent exactly as given.
     */
    public void turePay(final Activity activity, String orderId, String fee, String orderType, PayListener payListener){
        this.payListener = payListener;
        Map<String,Object> param = new HashMap<>(8);
        param.put("userId", SPUtil.getInstance().getValue("userId", ""));
        param.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        param.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo",""));
        param.put("orderId",orderId);
        param.put("fee",fee);
        param.put("orderType",orderType);

        String url = AskServer.url_pro + "/app/alipay/turePay";
        HttpUtil.getInstance().httpGet(url, param, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            // Request failures and error responses only show a toast, and the listener is not
            // called.
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast("支付失败");
            }

            @Override
            public void onSuccess(Response response, String rep) {
                // The server response is parsed as AlipayRep, and its payInfo string is what the
                // SDK receives.
                AlipayRep alipayRep = new Gson().fromJson(rep, AlipayRep.class);
                alipay(activity, alipayRep.getPayInfo());
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    private void alipay(final Activity activity, final String info){
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(info, true);
        Log.i("msp", result.toString());

        // Only a resultStatus of "9000" calls the listener. Any other status just shows a failure
        // toast.
        PayResult payResult = new PayResult(result);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            ToastUtil.showToast("支付成功");
            if(payListener != null){
                payListener.success();
            }
        } else {
            ToastUtil.showToast("支付失败");

        }
    }



    public void pay(final Activity activity, String orderId, String orderType, String fee, PayListener payListener){
        this.payListener = payListener;
        Map<String,Object> param = new HashMap<>(8);
        param.put("userId", SPUtil.getInstance().getValue("userId", ""));
        param.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        param.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo",""));
        param.put("orderId",orderId);
        param.put("fee",fee);
        param.put("orderType",orderType);
        // fee must be "" or numeric, since parseDouble throws on anything else before the request
        // is sent. A non-empty fee is replaced by an integer count of hundredths, so "9.99"
        // becomes 999. An empty fee is sent as "".
        if(!"".equals(fee)){
            //传值的单位为分
            param.put("fee",(int)Math.round(100*Double.parseDouble(fee)));
        }
        param.put("ip",AskServer.url_ip);
        param.put("appId","WECHAT_APP_ID");

        String url = AskServer.url_pro + "/app/wepay/pay";
        HttpUtil.getInstance().httpGet(url, param, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.showToast("支付失败");
            }

            @Override
            public void onSuccess(Response response, String rep) {
                WeChatRep weChatRep = new Gson().fromJson(rep, WeChatRep.class);

                // The activity serves only as context. sendReq hands the request to WeChat, and
                // the outcome is not known here: success comes back later through onGetMessage.
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID", false);
                PayReq request = new PayReq();

                request.appId = weChatRep.getAppId();
                request.partnerId = weChatRep.getPartnerId();
                request.prepayId = weChatRep.getPrepayId();
                request.packageValue = weChatRep.getPkg();
                request.nonceStr = weChatRep.getNonceStr();
                request.timeStamp = weChatRep.getTimeStamp();
                request.sign = weChatRep.getPaySign(); //签名

                api.sendReq(request);

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    public void cancel(){
        instance = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any MessageBean posted to the bus counts as success, whatever its content. The listener is
     * called on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageBean bean){
        if(payListener != null){
            payListener.success();
        }
    }

}
