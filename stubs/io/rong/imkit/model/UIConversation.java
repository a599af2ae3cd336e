// Stand-in for RongCloud's io.rong.imkit.model.UIConversation (not served here): one row of the
// conversation list.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

/**
 * Keeps type, target and unread count only; RongCloud's also has title and last message.
 */
public class UIConversation {
    private final Conversation.ConversationType conversationType;
    private final String conversationTargetId;
    private final int unReadMessageCount;

    public UIConversation(Conversation.ConversationType conversationType, String conversationTargetId, int unReadMessageCount) {
        this.conversationType = conversationType;
        this.conversationTargetId = conversationTargetId;
        this.unReadMessageCount = unReadMessageCount;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }
}
