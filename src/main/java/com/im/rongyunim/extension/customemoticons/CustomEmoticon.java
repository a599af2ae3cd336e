/*
 * Supplies a custom emoticon tab for the RongIM input bar. The tab icon comes from a drawable
 * resource, and the tab page is a plain TextView with fixed sample text. Tab selection is ignored.
 */
package com.im.rongyunim.extension.customemoticons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.im.rongyunim.R;

import io.rong.imkit.emoticon.IEmoticonTab;

/**
 * 自定义表情的实现
 *
 */
public class CustomEmoticon implements IEmoticonTab {

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getDrawable(R.drawable.rc_ac_ram_icon);
    }

    @Override
    public View obtainTabPager(Context context) {
        TextView tView = new TextView(context);
        tView.setText("Sample EmoticonTabs ");
        return tView;
    }

    @Override
    public void onTableSelected(int index) {

    }
}
