/*
 * Returns the device's model and brand as android.os.Build reports them.
 */
package com.pribetro.school.http;

import android.os.Build;

/**
 * 手机型号与品牌（请求头与开锁记录里带上）
 */
public class SystemUtil {
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
