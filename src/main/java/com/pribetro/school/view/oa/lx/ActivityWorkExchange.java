/*
 * Shows a RongIM conversation screen for work exchange and feeds user profiles from the app's
 * server into RongIM's user cache. initView sets the title and unit label, puts a
 * ConversationFragment into the container, and requests the current user's profile to refresh the
 * cache. It then installs a user info provider that starts a request for each id RongIM asks about
 * and pushes the profile into the cache when the response arrives. initData only sets up the
 * keyboard helper and calls an empty getData.
 */
package com.pribetro.school.view.oa.lx;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

public class ActivityWorkExchange extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_exchange);
    }

    private TextView ui_header_titleBar_unit;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("工作交流", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // The "" + prefix turns the stored "teamNameCount" value into text, and an empty string is
        // used when nothing is stored.
        ui_header_titleBar_unit.setText("" + spUtil.getValue("teamNameCount", ""));
        ConversationFragment conversationFragment = new ConversationFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // replace leaves this fragment as the only one in the container, and commit schedules the
        // transaction rather than running it at once.
        beginTransaction.replace(R.id.container, conversationFragment);
        beginTransaction.commit();

        //获取当前用户信息
        requestGetData(askServer.getPostInfo(), "/social/user/get/" + askServer.getPostInfo().get("userId"), new RequestData() {
            @Override
            public void onObject(Object object) {
                // map.get returns null for a missing key, so a missing realName or realImage
                // becomes the string "null" through the concatenation below.
                Map map = ActivityWorkExchange.this.objToMap(object);
                //刷新用户缓存数据
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(askServer.getPostInfo().get("userId") + "", map.get("realName") + "", Uri.parse(map.get("realImage") + "")));
            }
        });

        //设置用户信息提供者
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            // Each response overwrites this field, which is shared across calls, but getUserInfo
            // never reads it.
            UserInfo userInfo = null;

            @Override
            public UserInfo getUserInfo(String userId) {
                requestGetData(askServer.getPostInfo(), "/social/user/get/" + userId, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        Map map = ActivityWorkExchange.this.objToMap(object);
                        // userId is the getUserInfo argument captured by this callback, so each
                        // profile is built for the id that asked for it, even when requests
                        // overlap.
                        userInfo = new UserInfo(userId, map.get("realName") + "", Uri.parse(map.get("realImage") + ""));
                        //刷新用户缓存数据
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    }
                });
                Log.d("======", userId);
                // Returns null; the info for this id reaches RongIM's cache when the request
                // returns.
                return null;
            }
        }, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void getData() {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }
}
