// Stand-in for JPush's Android client API, cn.jpush.android.api.JPushInterface (not served here):
// only the members this app calls. The push service is a host: this stand-in keeps the device's
// push state (registration id, stopped flag, alias, tags, mobile number, channel) in
// SharedPreferences and reports every operation to the app's JPushMessageReceivers by broadcast,
// with the caller's sequence. Operations made while push is stopped fail with code 6012. The
// registration id is made on first use (a random id for this install) and announced through
// onRegister. No tray notifications are posted, so there are none to clear.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    /** Result code of an alias/tag/mobile operation made while push is stopped. */
    public static final int ERROR_PUSH_STOPPED = 6012;

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REG_ID = "registrationId";
    private static final String KEY_STOPPED = "stopped";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_CHANNEL = "channel";

    public static String getRegistrationID(Context context) {
        return ensureRegistered(context);
    }

    public static void stopPush(Context context) {
        ensureRegistered(context);
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
        send(context, JPushMessageReceiver.KIND_CONNECTED, Boolean.FALSE);
    }

    public static void resumePush(Context context) {
        ensureRegistered(context);
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
        send(context, JPushMessageReceiver.KIND_CONNECTED, Boolean.TRUE);
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void setChannel(Context context, String channel) {
        prefs(context).edit().putString(KEY_CHANNEL, channel).apply();
    }

    public static void clearAllNotifications(Context context) {
    }

    /**
     * The real SDK rejects an alias that breaks its format or length rules with an error code;
     * this stub stores any alias given, null included, whenever push is running.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushMessage result = operation(context, sequence);
        if (result.errorCode == 0) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        result.alias = prefs(context).getString(KEY_ALIAS, null);
        send(context, JPushMessageReceiver.KIND_ALIAS, result);
    }

    public static void deleteAlias(Context context, int sequence) {
        JPushMessage result = operation(context, sequence);
        if (result.errorCode == 0) {
            prefs(context).edit().remove(KEY_ALIAS).apply();
        }
        result.alias = prefs(context).getString(KEY_ALIAS, null);
        send(context, JPushMessageReceiver.KIND_ALIAS, result);
    }

    public static void getAlias(Context context, int sequence) {
        JPushMessage result = operation(context, sequence);
        result.alias = prefs(context).getString(KEY_ALIAS, null);
        send(context, JPushMessageReceiver.KIND_ALIAS, result);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, sequence, tags, true, true);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, sequence, tags, false, true);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, sequence, tags, false, false);
    }

    public static void cleanTags(Context context, int sequence) {
        changeTags(context, sequence, new HashSet<String>(), true, true);
    }

    public static void getAllTags(Context context, int sequence) {
        JPushMessage result = operation(context, sequence);
        result.tags = tags(context);
        send(context, JPushMessageReceiver.KIND_TAG, result);
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage result = operation(context, sequence);
        result.checkTag = tag;
        result.tagCheckStateResult = tags(context).contains(tag);
        send(context, JPushMessageReceiver.KIND_CHECK_TAG, result);
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
        JPushMessage result = operation(context, sequence);
        if (result.errorCode == 0) {
            prefs(context).edit().putString(KEY_MOBILE, mobileNumber).apply();
        }
        result.mobileNumber = prefs(context).getString(KEY_MOBILE, null);
        send(context, JPushMessageReceiver.KIND_MOBILE_NUMBER, result);
    }

    private static void changeTags(Context context, int sequence, Set<String> tags, boolean replace, boolean add) {
        JPushMessage result = operation(context, sequence);
        Set<String> current = replace ? new HashSet<String>() : tags(context);
        if (result.errorCode == 0) {
            if (add) {
                current.addAll(tags);
            } else {
                current.removeAll(tags);
            }
            prefs(context).edit().putStringSet(KEY_TAGS, current).apply();
        }
        result.tags = tags(context);
        send(context, JPushMessageReceiver.KIND_TAG, result);
    }

    /**
     * Unlike the real JPush SDK, which sends these operations to its servers and can report
     * failures such as timeouts or network errors, this stub fails an operation only when push is
     * stopped.
     */
    private static JPushMessage operation(Context context, int sequence) {
        ensureRegistered(context);
        JPushMessage result = new JPushMessage();
        result.sequence = sequence;
        result.errorCode = isPushStopped(context) ? ERROR_PUSH_STOPPED : 0;
        return result;
    }

    private static Set<String> tags(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    private static String ensureRegistered(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REG_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REG_ID, id).apply();
            send(context, JPushMessageReceiver.KIND_REGISTER, id);
            send(context, JPushMessageReceiver.KIND_CONNECTED, Boolean.TRUE);
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void send(Context context, String kind, Serializable message) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_KIND, kind);
        intent.putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
