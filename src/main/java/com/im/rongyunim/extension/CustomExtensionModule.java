/*
 * Takes the lists the default input-bar module builds and appends one custom entry to each before
 * returning them.
 */
package com.im.rongyunim.extension;

import com.im.rongyunim.extension.customemoticons.CustomEmoticon;
import com.im.rongyunim.extension.customplugins.CustomPlugin;

import java.util.List;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * The default input-bar module plus the app's own plugin and emoticon tab.
 */
public class CustomExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The parent's list is changed in place. The plugin is appended for every conversation
        // type, so it follows the default plugins.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        pluginModules.add(new CustomPlugin());
        return pluginModules;
    }

    @Override
    public List<IEmoticonTab> getEmoticonTabs() {
        // The custom emoticon tab is added the same way, after the default tabs.
        List<IEmoticonTab> emoticonTabs = super.getEmoticonTabs();
        emoticonTabs.add(new CustomEmoticon());
        return emoticonTabs;
    }
}
