/*
 * Holds the app id given to the WeChat SDK, plus merchant settings.
 */
package com.pribetro.school.wxapi;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 商户号
    public static final String MCH_ID = "";
    // API 密钥
    public static final String API_KEY = "";
}
