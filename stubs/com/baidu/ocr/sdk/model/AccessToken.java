// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.model.AccessToken (not served here):
// the licence stand-in never issues one.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private AccessToken() {
    }
}
