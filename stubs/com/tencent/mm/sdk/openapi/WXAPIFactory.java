// Stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not served here). The
// returned API reads what WeChat put in the intent extras, in the bundle layout of the served
// com.tencent.mm.opensdk (its BaseResp.fromBundle reads the response): an intent with a response
// reaches onResp, one with only a command type reaches onReq, anything else is not handled.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static final String KEY_COMMAND_TYPE = "_wxapi_command_type";
    private static final String KEY_RESP_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_REQ_TRANSACTION = "_wxapi_basereq_transaction";

    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || handler == null || !extras.containsKey(KEY_COMMAND_TYPE)) {
                    return false;
                }
                if (extras.containsKey(KEY_RESP_ERR_CODE)) {
                    final int type = extras.getInt(KEY_COMMAND_TYPE);
                    com.tencent.mm.opensdk.modelbase.BaseResp served = new com.tencent.mm.opensdk.modelbase.BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }

                        @Override
                        public boolean checkArgs() {
                            return true;
                        }
                    };
                    served.fromBundle(extras);
                    BaseResp resp = new BaseResp();
                    resp.errCode = served.errCode;
                    resp.errStr = served.errStr;
                    resp.transaction = served.transaction;
                    handler.onResp(resp);
                } else {
                    BaseReq req = new BaseReq();
                    req.transaction = extras.getString(KEY_REQ_TRANSACTION);
                    handler.onReq(req);
                }
                return true;
            }
        };
    }
}
