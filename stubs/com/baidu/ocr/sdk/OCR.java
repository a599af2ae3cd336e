// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.OCR (not served here): only the
// members this app calls. Recognition needs an access token from Baidu's licence server; this
// stand-in is that server refusing: initAccessToken always fails through onError, no licence or
// token is ever issued, and recognizeIDCard fails for want of a token. Answers come a second later
// on the main thread, as a refused network call would.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {

    /** Error code of a refused licence / missing access token. */
    public static final int ERROR_NO_ACCESS_TOKEN = 110;
    private static final long ANSWER_DELAY_MS = 1000;

    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The licence server refuses: always answers through onError. */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        refuse(listener, "licence refused: no access token");
    }

    /** No licence is held, so there is none to give. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        refuse(listener, "no access token");
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    private void refuse(final OnResultListener<?> listener, final String message) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(ERROR_NO_ACCESS_TOKEN, message));
            }
        }, ANSWER_DELAY_MS);
    }
}
