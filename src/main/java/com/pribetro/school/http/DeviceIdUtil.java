/*
 * Reads the ANDROID_ID value from secure settings through the given context's content resolver and
 * gives callers a non-null string.
 */
package com.pribetro.school.http;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：取系统的 ANDROID_ID，取不到时为 ""
 */
public class DeviceIdUtil {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
