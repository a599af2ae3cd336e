/*
 * Holds the order reply fields that a client pay request needs: the app and partner ids, prepay
 * id, package, nonce, timestamp and signature. It offers only getters for them.
 */
package com.pribetro.school.util.pay;

/**
 * 微信统一下单结果，填入 PayReq
 */
public class WeChatRep {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String pkg;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
