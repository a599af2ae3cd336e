// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.model.IDCardResult (not served here).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final String jsonRes;

    public IDCardResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
