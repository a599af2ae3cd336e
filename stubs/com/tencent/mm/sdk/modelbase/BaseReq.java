// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (not served here; the
// served com.tencent.mm.opensdk is a different package): a request from WeChat.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
    public String transaction;
}
