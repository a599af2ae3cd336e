/*
 * Logging helpers that print only when the app's ApplicationInfo has the debuggable flag,
 * splitting long messages into chunks of 3072 characters. If reading the flag fails, the app is
 * treated as not debuggable.
 */
package com.pribetro.school.base;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.pribetro.school.app.App;

public class L {
    private final static String defaultTag = "test";
    private final static boolean isPrint = false;
    private final static int MaxLength = 1024 * 3;//can output Max Length

    public static void i(String tag, Object msg) { //信息太长,分段打印
        if (isApkInDebug()) {
            // A null msg becomes the text null, so only an empty or missing tag, or an empty
            // message, suppresses output.
            String content = msg + "";
            if (tag == null || tag.length() == 0
                    || content == null || content.length() == 0)
                return;
            long length = content.length();
            if (length <= MaxLength) {
                Log.i(tag, content);
            } else {
                // A 7000-character message, for example, is logged as 3072, 3072, then 856
                // characters.
                while (content.length() > MaxLength) {
                    String logContent = content.substring(0, MaxLength);
                    content = content.substring(MaxLength);
                    Log.i(tag, logContent);
                }
                Log.i(tag, content);
            }
        }
    }

    /**
     * default tag is "test"
     * print long msg
     *
     * @param msg
     */
    public static synchronized void i(Object msg) {
        if (isApkInDebug()) { //打开debug模式中打印
            i(defaultTag, msg);
        }

    }

    public static boolean isApkInDebug() { //is open Debug model
        try {
            ApplicationInfo info = App
                    .getInstance().getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }


}
