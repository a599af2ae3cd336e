// Stand-in for the TTLock BLE SDK's com.ttlock.bl.sdk.callback.ControlLockCallback (not served here).
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;

public interface ControlLockCallback {
    void onControlLockSuccess(ControlLockResult controlLockResult);

    void onFail(LockError error);
}
