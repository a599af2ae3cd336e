/*
 * Receives JPush events. Custom messages, arriving notifications and dismissed notifications are
 * stored through SPUtil and then forwarded to one static listener. An opened notification is
 * forwarded, then parsed from its extras and routed by module code to one of four OA activities.
 * The remaining callbacks only delegate to the SDK base class.
 */
package com.pribetro.school.jpush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.oa.lx.ActivityAddWorkLog;
import com.pribetro.school.view.oa.lx.ActivityWorkApplicationApproval;
import com.pribetro.school.view.oa.lx.ActivityWorkArrangePlan;
import com.pribetro.school.view.oa.lx.ActivityWorkFilePlan;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends JPushMessageReceiver {

    /**
     * Static because the SDK creates the receiver instance. One listener at a time: setting a new
     * one replaces the old one, and null stops forwarding.
     */
    private static OnPushReceivedListener listener;

    public static void setOnPushReceivedListener(OnPushReceivedListener listener) {
        JpushReceiver.listener = listener;
    }

    /**
     * 保存推送的消息
     */
    private void saveMsg(String msg) {
        // The message text is used as both key and value. A repeated identical message overwrites
        // its entry, and each distinct message adds a new key.
        SPUtil.getInstance().setValue(msg, msg);
    }

    /**
     * 接收推送的自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // String concatenation stores the toString form of the message, or "null" when the message
        // is null.
        saveMsg("" + customMessage);
        if (listener != null) {
            listener.onMessage(context, customMessage);
        }
    }

    /**
     * 接收推送的通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        saveMsg("" + message);
        if (listener != null) {
            listener.onNotifyMessageArrived(context, message);
        }
    }

    /**
     * 通知点击事件
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        // The listener is told first. The routing below happens whether or not a listener is set.
        if (listener != null) {
            listener.onNotifyMessageOpened(context, message);
        }
        L.i(message.toString());
        try {
            // Each layer is read with getString and parsed again, so context and parameters may be
            // JSON objects or JSON-encoded strings. Any missing key throws JSONException, which is
            // caught below, and then no activity is opened.
            JSONObject messageJson = new JSONObject(message.notificationExtras);
            JSONObject cont = new JSONObject(messageJson.getString("context"));
            JSONObject parameters = new JSONObject(cont.getString("parameters"));
            Intent intent = new Intent();
            // teamId is read before the switch, so a notification without it opens nothing, even
            // for a known module.
            intent.putExtra("teamId", parameters.getString("teamId"));
            // Required because this context is not an Activity, and starting an activity from it
            // needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Module codes other than these four open nothing.
            switch (cont.getString("moduleCode")) {
                case "65"://工作计划
                    intent.putExtra("id", parameters.getString("id"));
                    intent.setClass(context, ActivityWorkFilePlan.class);
                    context.startActivity(intent);
                    break;
                case "75"://工作日志
                    // Module 75 passes the date parameter as todayTime, not an id.
                    intent.putExtra("todayTime", parameters.getString("date"));
                    intent.setClass(context, ActivityAddWorkLog.class);
                    context.startActivity(intent);
                    break;
                case "76"://工作布置
                    intent.putExtra("id", parameters.getString("id"));
                    intent.setClass(context, ActivityWorkArrangePlan.class);
                    context.startActivity(intent);
                    break;
                case "77"://工作申请审批

                    // The id is sent as applyId together with type and name, and page is fixed at
                    // 0.
                    intent.putExtra("applyId", parameters.getString("id"));
                    intent.putExtra("type", parameters.getString("type"));
                    intent.putExtra("name", parameters.getString("name"));
                    intent.putExtra("page", 0);
                    intent.setClass(context,ActivityWorkApplicationApproval.class);
                    context.startActivity(intent);
                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
            L.i(e.toString());
        }
    }

    /**
     * 通知被删除事件
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        // Dismissed notifications are also stored.
        saveMsg("" + message);
        if (listener != null) {
            listener.onNotifyMessageDismiss(context, message);
        }
    }

    /**
     * This and the following overrides only call super. Results of JPushHelper's alias, tag and
     * mobile-number calls arrive in them and are not forwarded to the listener.
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
    }

    /**
     * The methods mirror the four forwarding callbacks above and are called after the message has
     * been stored.
     */
    public interface OnPushReceivedListener {
        void onMessage(Context context, CustomMessage customMessage);

        void onNotifyMessageArrived(Context context, NotificationMessage message);

        void onNotifyMessageOpened(Context context, NotificationMessage message);

        void onNotifyMessageDismiss(Context context, NotificationMessage message);
    }
}
