/*
 * Hosts a RongIM chat screen: on creation it swaps the kit's default input extension module for a
 * custom one, registers two sample users in a local map served through a user-info provider,
 * installs click, send and receive listeners, and then places the conversation list into one
 * container. Tapping a conversation portrait in that list loads a conversation fragment into a
 * second container and then looks up that fragment's input extension bar. The other public methods
 * are thin wrappers over RongIM calls, and several of them ignore a null argument.
 */
package com.im.rongyunim;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.im.rongyunim.extension.CustomExtensionModule;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.InputBar;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActivityRongYun extends FragmentActivity {

    /**
     * Users known to the provider, keyed by user id: setUserInfo writes to it and the provider
     * callback reads from it. ConcurrentHashMap rejects null keys, which is why both sides check
     * for null before touching it.
     */
    private final Map<String, UserInfo> userInfoMap = new ConcurrentHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ry);

        // Runs before any fragment is created in this method, so the swapped module is already
        // registered when the list fragment is loaded at the end.
        setCustomExtensionModule();
        // Two sample users go into userInfoMap, and each call re-registers the provider, so after
        // both calls a lookup for either id succeeds.
        setUserInfo("f12fc8549737474481b0075d1b5bd891","张三", Uri.parse("https://ss0.baidu.com/73F1bjeh1BF3odCf/it/u=3964401270,3074276891&fm=85&s=01A2DF144CF2F09843B5D5F0030050B1"),true);
        setUserInfo("222","类似",Uri.parse("https://ss0.baidu.com/73F1bjeh1BF3odCf/it/u=3964401270,3074276891&fm=85&s=01A2DF144CF2F09843B5D5F0030050B1"),true);
        setConversationListBehaviorListener(new RongIM.ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
                // Whatever portrait was tapped, the conversation opens in the tapped
                // conversation's type with target id 222; the id passed in as s is not used.
                ConversationFragment conversationFragment = loadConversationFragment(R.id.container22,conversationType.getName(),"222");
                getConversationFragmentExtension(conversationFragment);
                // Only this callback returns true; every other callback installed in onCreate
                // returns false.
                return true;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
                return false;
            }

            @Override
            public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
                return false;
            }
        });
        setConversationClickListener(new RongIM.ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                L.i("onUserPortraitClick");
                return false;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                L.i("onMessageClick");
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
        setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                // Text messages get an extra string attached before sending; other content types
                // pass through untouched, and the same message object is returned either way.
                if (message.getContent() instanceof TextMessage){
                    ((TextMessage)message.getContent()).setExtra("extra info");
                }
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                return false;
            }
        });
        setOnReceiveMessageListener((message, i) -> {

            return false;
        });
        // Loaded last, after all listeners are installed, into the first container; conversations
        // opened from it go into container22.
        loadConversationListFragment(R.id.container11);
    }

    /**
     * 使用 token 连接至融云服务器
     *
     * @param token            token
     * @param connectCallback 回调函数
     */
    public void connect(String token, final RongIMClient.ConnectCallback connectCallback) {
        // Passes the token and callback straight to RongIM; no connection state is kept in this
        // class.
        RongIM.connect(token, connectCallback);
    }

    /**
     * 断开与融云服务器的连接
     *
     * @param isReceivePush 是否接收 push 消息
     */
    public void disconnect(boolean isReceivePush) {
        // The flag chooses the kit's disconnect() when true and logout() when false.
        if (isReceivePush) {
            RongIM.getInstance().disconnect();
        } else {
            RongIM.getInstance().logout();
        }
    }

    /**
     * Replaces the first DefaultExtensionModule found among the kit's registered modules with a
     * new CustomExtensionModule. If the list is null or holds no default module, nothing is
     * unregistered and the custom module is not registered either.
     */
    public void setCustomExtensionModule() {
        // Get default extension models
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                // instanceof also matches subclasses of DefaultExtensionModule, and the loop stops
                // at the first match.
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new CustomExtensionModule());
            }
        }
    }

    /**
     * 设置用户信息提供者
     *
     * @param userId       用户 Id
     * @param userName     用户名称
     * @param portraitUri  用户头像 Uri
     * @param cacheUserInfo  是否缓存用户信息
     */
    public void setUserInfo(final String userId, final String userName, final Uri portraitUri, boolean cacheUserInfo) {
        // A null or empty id or name returns early, leaving both the map and the current provider
        // unchanged; a whitespace-only value is accepted.
        if (userId == null || "".equals(userId) || userName == null || "".equals(userName)) {
            return;
        }
        // A repeated id overwrites the earlier entry, so the latest name and portrait win.
        userInfoMap.put(userId, new UserInfo(userId, userName, portraitUri));
        // Each call installs a new provider over the same map, so every user stored by earlier
        // calls can still be resolved; the cacheUserInfo value from the latest call is the one
        // passed to the kit.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {
                // Answers with the user registered under the requested id, or null if none.
                return s == null ? null : userInfoMap.get(s);
            }
        }, cacheUserInfo);
    }

    /**
     * 刷新用户缓存数据
     *
     * @param userInfo 刷新用户信息对象
    */
    public void refreshUserInfoCache(UserInfo userInfo) {
        // Null is ignored; any other object is handed to the kit's cache refresh.
        if (userInfo == null)
            return;
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * 设置消息发送的监听器
     *
     * @param messageListener 消息发送监听器
    */
    public void setSendMessageListener(RongIM.OnSendMessageListener messageListener) {
        // Like the other listener setters below, a null argument returns early, so a listener set
        // earlier is not cleared.
        if (messageListener == null)
            return;
        RongIM.getInstance().setSendMessageListener(messageListener);
    }

    /**
     * 设置接收消息的监听器
     *
     * @param messageListener 消息接收监听器
    */
    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener messageListener) {
        if (messageListener == null)
            return;
        RongIM.setOnReceiveMessageListener(messageListener);
    }

    /**
     * 设置会话界面操作的监听器
     *
     * @param conversationClickListener 会话界面被点击
    */
    public void setConversationClickListener(RongIM.ConversationClickListener conversationClickListener) {
        if (conversationClickListener == null)
            return;
        RongIM.setConversationClickListener(conversationClickListener);
    }

    /**
     * 设置会话列表界面操作的监听器
     *
     * @param conversationListBehaviorListener 会话列表界面被点击
    */
    public void setConversationListBehaviorListener(RongIM.ConversationListBehaviorListener conversationListBehaviorListener) {
        if (conversationListBehaviorListener == null)
            return;
        RongIM.setConversationListBehaviorListener(conversationListBehaviorListener);
    }

    /**
     * 加载会话列表界面
     * @param contentId 用于放置会话列表的布局 id
     * @return 返回会话列表实例
    */
    public ConversationListFragment loadConversationListFragment(int contentId) {
        ConversationListFragment fragment = new ConversationListFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")// 设置群组
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")// 公共服务号（单条推送）
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")// 公共服务号（订阅）
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")// 系统会话类型（如果有 system 这个会话的 Conversation）
                .build();
        fragment.setUri(uri);
        FragmentManager fm =  getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(contentId, fragment);
        // commit() is asynchronous, so the returned fragment may not have a view yet when this
        // method returns.
        transaction.commit();
        return fragment;
    }

    /**
     * 加载会话界面
     * @param contentId 用于放置会话界面的布局 id
     * @param conversationType 会话类型
     * @param targetId 会话 targetId
     * @return 返回会话实例
     */
    public ConversationFragment loadConversationFragment(int contentId, String conversationType, String targetId){
        ConversationFragment conversationFragment = new ConversationFragment();
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(conversationType.toLowerCase())
                .appendQueryParameter("targetId", targetId)
                .build();
        conversationFragment.setUri(uri);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(contentId, conversationFragment);
        // commitNow runs the transaction synchronously, so the fragment's view can already exist
        // when getConversationFragmentExtension reads it right afterwards; with an asynchronous
        // commit, getView would still be null at that point.
        transaction.commitNow();
        return conversationFragment;
    }

    /**
     * 获取当前会话类的扩展栏
     * @param conversationFragment 会话类
     * @return 返回会话扩展栏实例
     */
    public RongExtension getConversationFragmentExtension(ConversationFragment conversationFragment){
        if (conversationFragment == null)
            return null;
        // getView() is null until the fragment's view is created, so this case returns null
        // instead of searching.
        View view = conversationFragment.getView();
        if (view == null)
            return null;
        // Looks up the extension bar by the rc_extension id inside the fragment's own view; if
        // that view lacks the id, findViewById yields null.
        RongExtension rongExtension = view.findViewById(R.id.rc_extension);
        return rongExtension;
    }

    /**
     * 设置当前输入框样式
     * @param rongExtension 扩展栏对象命
     * @param style 输入框样式
     */
    public void setInputBarStyle(RongExtension rongExtension, InputBar.Style style){
        // A null bar returns early, so the result of getConversationFragmentExtension can be
        // passed straight in.
        if (rongExtension == null)
            return;
        rongExtension.setInputBarStyle(style);
    }

    public void aa(){}

}
