/*
 * Provides an extension-bar plugin for the RongIM input area. It shows a drawable icon with the
 * fixed title "title", and a click only writes a log line through L under its default tag. It
 * takes no action on activity results.
 */
package com.im.rongyunim.extension.customplugins;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.im.rongyunim.L;
import com.im.rongyunim.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

/**
 * 自定义一个插件实现接口 IPluginModule
 *
 */
public class CustomPlugin implements IPluginModule {

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getDrawable(R.drawable.rc_ac_ram_icon);
    }

    @Override
    public String obtainTitle(Context context) {
        return "title";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        L.i("onClick--");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
