// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.exception.OCRError (not served here).
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
