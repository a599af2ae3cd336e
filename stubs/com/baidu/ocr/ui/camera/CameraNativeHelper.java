// Stand-in for the Baidu OCR UI module's com.baidu.ocr.ui.camera.CameraNativeHelper (not served
// here). Native quality control needs a licence; without one (the licence stand-in never gives
// one) init answers onError with code 11, "licence token not obtained".
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public static final int NATIVE_AUTH_FAIL = 11;
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        if ((license == null || license.length() == 0) && callback != null) {
            callback.onError(NATIVE_AUTH_FAIL, new IllegalStateException("no licence"));
        }
    }

    public static void release() {
    }
}
