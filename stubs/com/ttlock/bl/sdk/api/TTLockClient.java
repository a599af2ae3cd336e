// Stand-in for the TTLock BLE SDK's com.ttlock.bl.sdk.api.TTLockClient (not served here): only the
// members this app calls. The smart lock is a device: this stand-in checks the Bluetooth adapter
// and the lock data, then answers through the callback on the main thread, as the lock's reply
// would arrive.
package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ttlock.bl.sdk.callback.ControlLockCallback;
import com.ttlock.bl.sdk.entity.ControlLockResult;
import com.ttlock.bl.sdk.entity.LockError;

public class TTLockClient {

    private static final int REQUEST_ENABLE_BT = 1;
    private static TTLockClient instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public static synchronized TTLockClient getDefault() {
        if (instance == null) {
            instance = new TTLockClient();
        }
        return instance;
    }

    public void prepareBTService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void stopBTService() {
        context = null;
    }

    public boolean isBLEEnabled(Context context) {
        BluetoothAdapter adapter = adapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public void requestBleEnable(Activity activity) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
    }

    public void controlLock(final int controlAction, String lockData, String lockMac, final ControlLockCallback callback) {
        final LockError error;
        if (context == null) {
            error = LockError.BT_SERVICE_NOT_PREPARED;
        } else if (!isBLEEnabled(context)) {
            error = LockError.BLE_DISABLED;
        } else if (TextUtils.isEmpty(lockData) || TextUtils.isEmpty(lockMac)) {
            error = LockError.LOCK_DATA_INVALID;
        } else {
            error = null;
        }
        // No Bluetooth connection is made here: once the checks pass, success with the asked
        // action is posted. The TTLock SDK instead sends the command to the lock and reports the
        // lock's own answer.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onFail(error);
                } else {
                    callback.onControlLockSuccess(new ControlLockResult(controlAction));
                }
            }
        });
    }

    private static BluetoothAdapter adapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
