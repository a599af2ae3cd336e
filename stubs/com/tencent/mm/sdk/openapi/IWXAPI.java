// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served here): only the
// member this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Passes a response or request that WeChat sent in the intent to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
