// Stand-in for RongCloud's conversation screen, io.rong.imkit.fragment.ConversationFragment (not
// served here): the messages of one conversation above a RongExtension input bar. The conversation
// comes from the URI given to setUri (else the activity's intent data):
// rong://<package>/conversation/<type name>?targetId=<id>. A message row shows the sender's name
// (RongIM user info) and text; a click or long click goes to RongIM's ConversationClickListener.
// Showing the conversation clears its unread count. The input bar gets the view id named
// "rc_extension" when the app's resources define one.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private LinearLayout messageList;
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            showMessages();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Uri source = uri != null ? uri : requireActivity().getIntent().getData();
        conversationType = RongIM.typeOf(source);
        targetId = source == null ? null : source.getQueryParameter("targetId");
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(requireContext());
        messageList = new LinearLayout(requireContext());
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        RongExtension extension = new RongExtension(requireContext());
        int id = getResources().getIdentifier("rc_extension", "id", requireContext().getPackageName());
        if (id != 0) {
            extension.setId(id);
        }
        extension.bind(this, conversationType, targetId);
        root.addView(extension, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        RongIM.getInstance().addWatcher(watcher);
        showMessages();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().clearUnread(conversationType, targetId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeWatcher(watcher);
    }

    private void showMessages() {
        if (messageList == null) {
            return;
        }
        messageList.removeAllViews();
        for (final Message message : RongIM.getInstance().getMessages(conversationType, targetId)) {
            TextView row = new TextView(requireContext());
            UserInfo sender = RongIM.getInstance().getUserInfo(message.getSenderUserId());
            // Content other than a TextMessage shows as an empty line in this stub, while the
            // RongCloud kit renders image, voice and other message types through their own
            // templates.
            String text = message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "";
            row.setText(sender == null ? text : sender.getName() + ": " + text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    if (listener != null) {
                        // The listener's result is ignored here, while in the kit a false result
                        // lets it run its default action for the message, such as previewing an
                        // image.
                        listener.onMessageClick(v.getContext(), v, message);
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                    // A false result just leaves the long click unhandled in the stub, while the
                    // kit then shows its own menu of message actions such as copy and delete.
                    return listener != null && listener.onMessageLongClick(v.getContext(), v, message);
                }
            });
            messageList.addView(row);
        }
        if (isResumed()) {
            RongIM.getInstance().clearUnread(conversationType, targetId);
        }
    }
}
