// Stand-in for OkGo's com.lzy.okgo.utils.HttpUtils (not served here): only the member this app calls.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Posts the runnable to the main thread's queue. */
    public static void runOnUiThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
