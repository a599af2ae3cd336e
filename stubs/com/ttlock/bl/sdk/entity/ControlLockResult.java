// Stand-in for the TTLock BLE SDK's com.ttlock.bl.sdk.entity.ControlLockResult (not served here):
// the app only receives it.
package com.ttlock.bl.sdk.entity;

public class ControlLockResult {
    private final int controlAction;

    public ControlLockResult(int controlAction) {
        this.controlAction = controlAction;
    }

    @Override
    public String toString() {
        return "ControlLockResult{controlAction=" + controlAction + "}";
    }
}
