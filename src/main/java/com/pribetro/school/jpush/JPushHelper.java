/*
 * Thin instance wrapper over the static JPushInterface calls. Every call passes the application
 * context of the stored context, so the SDK never receives an Activity directly. The alias, tag
 * and mobile-number calls take a caller-chosen sequence number, and their results arrive
 * asynchronously in the JPushMessageReceiver callbacks tagged with that number rather than as
 * return values.
 */
package com.pribetro.school.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

public class JPushHelper {
    /**
     * Only the application context is ever derived from this field, one call at a time.
     */
    private Context context;

    public JPushHelper(Context context) {
        this.context = context;
    }

    public void stopPush() {
        JPushInterface.stopPush(context.getApplicationContext());
    }

    public void resumePush() {
        JPushInterface.resumePush(context.getApplicationContext());
    }

    public void isPushStopped() {
        JPushInterface.isPushStopped(context.getApplicationContext());
    }

    public void setChannel(String channel) {
        JPushInterface.setChannel(context.getApplicationContext(), channel);
    }


    public void setAlias(int sequence, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), sequence, alias);
    }

    public void deleteAlias(int sequence) {
        JPushInterface.deleteAlias(context.getApplicationContext(), sequence);
    }

    /**
     * The alias is not returned; it comes back later in onAliasOperatorResult, matched by
     * sequence.
     */
    public void getAlias(int sequence) {
        JPushInterface.getAlias(context.getApplicationContext(), sequence);
    }

    public void setTags(int sequence, Set<String> tags) {
        JPushInterface.setTags(context.getApplicationContext(), sequence, tags);
    }

    public void addTags(int sequence, Set<String> tags) {
        JPushInterface.addTags(context.getApplicationContext(), sequence, tags);
    }

    public void deleteTags(int sequence, Set<String> tags) {
        JPushInterface.deleteTags(context.getApplicationContext(), sequence, tags);
    }

    public void cleanTags(int sequence) {
        JPushInterface.cleanTags(context.getApplicationContext(), sequence);
    }

    /**
     * The tags arrive later in onTagOperatorResult, not as a return value.
     */
    public void getAllTags(int sequence) {
        JPushInterface.getAllTags(context.getApplicationContext(), sequence);
    }

    public void checkTagBindState(int sequence, String tag) {
        JPushInterface.checkTagBindState(context.getApplicationContext(), sequence, tag);
    }

    public void setMobileNumber(int sequence, String mobileNumber) {
        JPushInterface.setMobileNumber(context.getApplicationContext(), sequence, mobileNumber);
    }

    /**
     * This is the only method here that hands back the SDK's answer directly.
     */
    public String getRegistrationID() {
        return JPushInterface.getRegistrationID(context.getApplicationContext());
    }

    public void clearAllNotification() {
        JPushInterface.clearAllNotifications(context.getApplicationContext());
    }
}
