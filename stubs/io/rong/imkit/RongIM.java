// Stand-in for RongCloud's IM kit entry point, io.rong.imkit.RongIM (not served here): only the
// members this app calls, plus the few its stand-in screens (ConversationFragment,
// ConversationListFragment, RongExtension) use. The IM service is a host: this stand-in is a local
// loopback service kept in memory. A message sent goes through the registered OnSendMessageListener
// (onSend may change it or return null to drop it), is stored in its conversation, reported sent
// (onSent with no error code) and then delivered to the registered OnReceiveMessageListener, and
// counts as unread until its conversation is shown. connect accepts any non-empty token; the host
// keeps no accounts, so the token itself stands for the user id. Callbacks come on the main thread.
package io.rong.imkit;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {
        /** Returns the message to send, or null to drop it. */
        Message onSend(Message message);

        /** errorCode is null when the message was sent. */
        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    public enum SentMessageErrorCode {
        UNKNOWN
    }

    public interface ConversationClickListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link, Message message);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static ConversationClickListener conversationClickListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<Message>> conversations = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final List<Runnable> watchers = new ArrayList<>();
    private OnSendMessageListener sendMessageListener;
    private String currentUserId;

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        final RongIM im = getInstance();
        im.handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    if (callback != null) {
                        callback.onError(RongIMClient.ErrorCode.TOKEN_INCORRECT);
                    }
                    return;
                }
                im.currentUserId = token;
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public void disconnect() {
        currentUserId = null;
    }

    public void logout() {
        currentUserId = null;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConversationClickListener(ConversationClickListener listener) {
        conversationClickListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userCache.put(userInfo.getUserId(), userInfo);
            changed();
        }
    }

    /** The cached user, else the provider's answer (cached when caching is on), else null. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, final RongIMClient.ResultCallback<Integer> callback) {
        final Integer count = unread.get(key(type, targetId));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(count == null ? 0 : count);
            }
        });
    }

    /** Sends the message through the loopback host (see the class comment). */
    public void sendMessage(Message message) {
        if (sendMessageListener != null) {
            message = sendMessageListener.onSend(message);
        }
        if (message == null) {
            return;
        }
        message.setSenderUserId(currentUserId);
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = conversations.remove(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(message);
        conversations.put(key, list);
        Integer count = unread.get(key);
        unread.put(key, count == null ? 1 : count + 1);
        if (sendMessageListener != null) {
            sendMessageListener.onSent(message, null);
        }
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
        changed();
    }

    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = conversations.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** The conversations with messages, most recently active first. */
    public List<UIConversation> getConversationList() {
        List<UIConversation> result = new ArrayList<>();
        for (List<Message> list : conversations.values()) {
            Message last = list.get(list.size() - 1);
            Integer count = unread.get(key(last.getConversationType(), last.getTargetId()));
            result.add(0, new UIConversation(last.getConversationType(), last.getTargetId(), count == null ? 0 : count));
        }
        return result;
    }

    public void clearUnread(Conversation.ConversationType type, String targetId) {
        if (unread.remove(key(type, targetId)) != null) {
            changed();
        }
    }

    /** Runs the watcher after every change of messages, unread counts or cached users. */
    public void addWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public void removeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    /** Parses rong://…/conversation/&lt;type&gt;?targetId=… into the conversation type, or null. */
    public static Conversation.ConversationType typeOf(Uri uri) {
        return uri == null ? null : Conversation.ConversationType.fromName(uri.getLastPathSegment());
    }

    private void changed() {
        for (Runnable watcher : new ArrayList<>(watchers)) {
            watcher.run();
        }
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }
}
