package com.pribetro.school.util.pay;

/**
 * 支付宝下单结果：payInfo 为交给支付宝 SDK 的订单串
 */
public class AlipayRep {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
