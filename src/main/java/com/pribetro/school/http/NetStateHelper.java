/*
 * Watches connectivity for one activity and shows a toast whenever a connectivity broadcast
 * arrives while no network is connected. init registers one receiver, and destroy unregisters it.
 * The receiver field is shared between the two methods and doubles as the "registered" flag, so
 * calls must pair up: init, then destroy.
 */
package com.pribetro.school.http;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribetro.school.base.ToastUtil;

/**
 * 网络状态监听：页面在前台期间网络断开时提示一次
 */
public class NetStateHelper {
    private final Activity activity;
    /**
     * Non-null exactly while registered with the activity.
     */
    private BroadcastReceiver receiver;

    public NetStateHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // A second init would register another receiver, and destroy could unregister only one of
        // them.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isConnected()) {
                    ToastUtil.showToast("网络连接已断开，请检查网络");
                }
            }
        };
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive can run right at registration
        // and toast if the device is already offline.
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void destroy() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Cleared so that a repeated destroy does nothing and a later init registers again.
            receiver = null;
        }
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected.
        return info != null && info.isConnected();
    }
}
