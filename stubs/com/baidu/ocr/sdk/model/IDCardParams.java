// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.model.IDCardParams (not served here).
package com.baidu.ocr.sdk.model;

import java.io.File;

/**
 * Values are only stored; the stub OCR's recognizeIDCard never reads them, unlike the SDK, which
 * sends them.
 */
public class IDCardParams {
    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
