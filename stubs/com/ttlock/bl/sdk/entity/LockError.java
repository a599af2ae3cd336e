// Stand-in for the TTLock BLE SDK's com.ttlock.bl.sdk.entity.LockError (not served here): the
// failures the smart-lock stand-in can report. The app shows it with toString().
package com.ttlock.bl.sdk.entity;

public enum LockError {
    BT_SERVICE_NOT_PREPARED("Bluetooth service not prepared"),
    BLE_DISABLED("Bluetooth is off"),
    LOCK_DATA_INVALID("Lock data or MAC is empty");

    private final String description;

    LockError(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
