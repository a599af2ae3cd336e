// Stand-in for RongCloud's input bar, io.rong.imkit.RongExtension (not served here): a text field and
// a send button, followed (in STYLE_CONTAINER_EXTENSION, the default) by the plugin buttons and
// emoticon tabs of the registered extension modules. Send hands a TextMessage to RongIM.sendMessage;
// a plugin button calls the plugin's onClick; an emoticon tab shows its pager and calls
// onTableSelected. ConversationFragment binds it to its conversation.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.List;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongExtension extends LinearLayout {

    private final EditText input;
    private final LinearLayout extensionBar;
    private final FrameLayout pagerContainer;
    private InputBar.Style style = InputBar.Style.STYLE_CONTAINER_EXTENSION;
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputRow = new LinearLayout(context);
        input = new EditText(context);
        inputRow.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        inputRow.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extensionBar = new LinearLayout(context);
        addView(extensionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pagerContainer = new FrameLayout(context);
        addView(pagerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /** Ties the bar to a conversation and fills the plugin and emoticon row. */
    public void bind(Fragment fragment, Conversation.ConversationType conversationType, String targetId) {
        this.fragment = fragment;
        this.conversationType = conversationType;
        this.targetId = targetId;
        fillExtensionBar();
    }

    public void setInputBarStyle(InputBar.Style style) {
        this.style = style;
        fillExtensionBar();
    }

    private void send() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text) || conversationType == null) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)));
    }

    /**
     * Plugin buttons and emoticon icons sit in one row that is always visible here, and a tab's
     * pager opens below that row. RongCloud's bar keeps its plugins in a panel that opens from its
     * add button.
     */
    private void fillExtensionBar() {
        extensionBar.removeAllViews();
        pagerContainer.removeAllViews();
        if (style != InputBar.Style.STYLE_CONTAINER_EXTENSION || conversationType == null) {
            return;
        }
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            if (plugins != null) {
                for (final IPluginModule plugin : plugins) {
                    Button button = new Button(getContext());
                    button.setText(plugin.obtainTitle(getContext()));
                    button.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            plugin.onClick(fragment, RongExtension.this);
                        }
                    });
                    extensionBar.addView(button);
                }
            }
            List<IEmoticonTab> tabs = module.getEmoticonTabs();
            if (tabs != null) {
                for (int i = 0; i < tabs.size(); i++) {
                    final IEmoticonTab tab = tabs.get(i);
                    final int index = i;
                    ImageView icon = new ImageView(getContext());
                    icon.setImageDrawable(tab.obtainTabDrawable(getContext()));
                    icon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pagerContainer.removeAllViews();
                            pagerContainer.addView(tab.obtainTabPager(getContext()));
                            tab.onTableSelected(index);
                        }
                    });
                    extensionBar.addView(icon);
                }
            }
        }
    }
}
