package com.im.rongyunim;

import android.util.Log;

/**
 * 日志类
 */
public class L {
    private static final String DEFAULT_TAG = "test";
    private static final int MAX_LENGTH = 3072;//日志长度大于此值则分段输出
    /**
     * 是否打印
     */
    private static final boolean IS_PRINT = true;

    /**
     * 用默认TAG（DEFAULT_TAG）输出日志信息
     * @param msg 要输出的信息
     */
    public static void i(Object msg){
        i(DEFAULT_TAG, msg);
    }

    /**
     * 用指定 TAG输出日志信息
     * @param tag 日志 Tag
     * @param msg 要输出的信息
     */
    public static void i(String tag, Object msg){
        if (!IS_PRINT){
            //不允许打印，则直接 return
            return;
        }
        // Concatenation never yields null. A null msg logs as the text "null", and only an empty
        // string is skipped.
        String content = msg + "";//转成字符串，方便后面判断
        if (tag == null ||tag.length() == 0|| content == null || content.length() == 0){
            //Tag或消息为空，则直接 return
            return;
        }

        if (content.length() <= MAX_LENGTH){
            Log.i(tag, content);
        }else {
            // Splits the text into chunks of at most MAX_LENGTH characters. For example, 7000
            // characters log as 3072, 3072 and 856.
            while (content.length() > MAX_LENGTH){
                String logContent = content.substring(0,MAX_LENGTH);
                content = content.substring(MAX_LENGTH);//把已经拿去输出了的内容去掉
                Log.i(tag, logContent);
            }
            //输出最后剩余的内容
            Log.i(tag, content);
        }
    }

}
