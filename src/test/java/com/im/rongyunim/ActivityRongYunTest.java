package com.im.rongyunim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.im.rongyunim.extension.CustomExtensionModule;
import com.im.rongyunim.extension.customemoticons.CustomEmoticon;
import com.im.rongyunim.extension.customplugins.CustomPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imlib.model.Conversation;

/**
 * Chat job "chat demo with a custom extension module": opening the chat screen swaps the default
 * input-bar module for the app's own, which adds its plugin and emoticon tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityRongYunTest {

    @Test
    public void theChatInputBarGetsTheAppsPluginAndEmoticons() {
        Robolectric.buildActivity(ActivityRongYun.class).setup();

        List<CustomExtensionModule> custom = new ArrayList<>();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            if (module instanceof CustomExtensionModule) {
                custom.add((CustomExtensionModule) module);
            }
        }
        assertEquals(1, custom.size());
        assertTrue(custom.get(0).getPluginModules(Conversation.ConversationType.GROUP).get(0) instanceof CustomPlugin);
        assertTrue(custom.get(0).getEmoticonTabs().get(0) instanceof CustomEmoticon);
    }
}
