// Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver (not served here): only the
// callbacks this app overrides. The push host (JPushInterface's stand-in, or a push delivered by a
// test) sends a broadcast with action ACTION_RECEIVE_MESSAGE, a KIND_* in EXTRA_KIND and the
// message object in EXTRA_MESSAGE; this receiver hands it to the matching callback. Subclasses must
// be declared in the app manifest with an intent-filter for ACTION_RECEIVE_MESSAGE.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "kind";
    public static final String EXTRA_MESSAGE = "message";

    public static final String KIND_MESSAGE = "message";
    public static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String KIND_NOTIFICATION_OPENED = "notification_opened";
    public static final String KIND_NOTIFICATION_DISMISSED = "notification_dismissed";
    public static final String KIND_REGISTER = "register";
    public static final String KIND_CONNECTED = "connected";
    public static final String KIND_COMMAND = "command";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_TAG = "tag";
    public static final String KIND_CHECK_TAG = "check_tag";
    public static final String KIND_MOBILE_NUMBER = "mobile_number";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (kind) {
            case KIND_MESSAGE:
                onMessage(context, (CustomMessage) message);
                break;
            case KIND_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, (NotificationMessage) message);
                break;
            case KIND_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) message);
                break;
            case KIND_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, (NotificationMessage) message);
                break;
            case KIND_REGISTER:
                onRegister(context, (String) message);
                break;
            case KIND_CONNECTED:
                onConnected(context, Boolean.TRUE.equals(message));
                break;
            case KIND_COMMAND:
                onCommandResult(context, (CmdMessage) message);
                break;
            case KIND_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) message);
                break;
            case KIND_TAG:
                onTagOperatorResult(context, (JPushMessage) message);
                break;
            case KIND_CHECK_TAG:
                onCheckTagOperatorResult(context, (JPushMessage) message);
                break;
            case KIND_MOBILE_NUMBER:
                onMobileNumberOperatorResult(context, (JPushMessage) message);
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    /**
     * onReceive never calls this method, so no broadcast kind reaches it, unlike the SDK, which
     * calls it when a button on a notification is tapped.
     */
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
