// Stand-in for RongCloud's conversation list, io.rong.imkit.fragment.ConversationListFragment (not
// served here): one row per conversation the IM host holds, most recent first, limited to the
// conversation types named as query parameters of the URI given to setUri (all types when none
// are). A row shows a portrait, the target id and the unread count; clicks go to RongIM's
// ConversationListBehaviorListener (portrait click/long click, row click/long click).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private LinearLayout list;
    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            showConversations();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        RongIM.getInstance().addWatcher(watcher);
        showConversations();
        return scroll;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeWatcher(watcher);
    }

    private boolean shown(UIConversation conversation) {
        if (uri == null || uri.getQueryParameterNames().isEmpty()) {
            return true;
        }
        // Only whether the parameter is present counts in this stub, while the RongCloud kit also
        // reads its value, where "true" folds every conversation of that type into one row.
        return uri.getQueryParameter(conversation.getConversationType().getName()) != null;
    }

    private void showConversations() {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        for (final UIConversation conversation : RongIM.getInstance().getConversationList()) {
            if (!shown(conversation)) {
                continue;
            }
            LinearLayout row = new LinearLayout(requireContext());
            ImageView portrait = new ImageView(requireContext());
            // Every row gets this fixed platform icon in the stub, while the kit shows the user's
            // or group's portrait.
            portrait.setImageResource(android.R.drawable.sym_def_app_icon);
            row.addView(portrait);
            TextView title = new TextView(requireContext());
            int count = conversation.getUnReadMessageCount();
            // Rows show the raw target id here, while the kit titles them with the name from user
            // or group info.
            title.setText(conversation.getConversationTargetId() + (count > 0 ? " (" + count + ")" : ""));
            row.addView(title);
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                    if (l != null) {
                        l.onConversationPortraitClick(v.getContext(), conversation.getConversationType(), conversation.getConversationTargetId());
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                    return l != null && l.onConversationPortraitLongClick(v.getContext(), conversation.getConversationType(), conversation.getConversationTargetId());
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                    if (l != null) {
                        // The listener's result is ignored here, while in the kit a false result
                        // opens the conversation.
                        l.onConversationClick(v.getContext(), v, conversation);
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                    return l != null && l.onConversationLongClick(v.getContext(), v, conversation);
                }
            });
            list.addView(row);
        }
    }
}
