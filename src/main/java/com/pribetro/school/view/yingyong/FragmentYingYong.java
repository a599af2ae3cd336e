/*
 * Shows two four-column grids: my apps, which start empty, and the store, filled from
 * FragmentApplication.getModules(). A store tile opens ActivityAppIntroduce with the tile's icon,
 * name, moudleId, the whole map as JSON and its store index, and waits for a result under
 * REQUEST_ADD. When that result is RESULT_OK, the returned index moves that same map from the
 * store list to the end of my apps, and both grids are refreshed. A my-apps tile checks the login
 * state and then opens its module through ToMoudle.
 */
package com.pribetro.school.view.yingyong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApps;
import com.pribetro.school.adapter.AdapterMyApps;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用商店
 * My apps above the app store. A store icon opens the app's introduction; adding it there moves
 * the app into my apps. A tile of my apps opens its module through ToMoudle.
 */
public class FragmentYingYong extends BaseFragment {
    /**
     * Request code that links startActivityForResult in onAppStoreIconClick with the check in
     * onActivityResult.
     */
    private static final int REQUEST_ADD = 1;
    private RecyclerView fragment_yingyong_myapps_rv;
    private RecyclerView fragment_yingyong_apps_rv;
    /**
     * Both lists are the same objects the adapters were built with, so editing them and calling
     * notifyDataSetChanged is how the grids change.
     */
    private List list_myapps;
    private List list_apps;
    private AdapterMyApps adapterMyApps;
    private AdapterApps adapterApps;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_yingyong, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(mView.findViewById(R.id.fragment_yingyong_statusbar));
        fragment_yingyong_myapps_rv = mView.findViewById(R.id.fragment_yingyong_myapps_rv);
        fragment_yingyong_apps_rv = mView.findViewById(R.id.fragment_yingyong_apps_rv);
        fragment_yingyong_myapps_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        fragment_yingyong_apps_rv.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // My apps are rebuilt empty and the store is refilled with every module each time initData
        // runs.
        list_myapps = new ArrayList();
        list_apps = FragmentApplication.getModules();
        adapterMyApps = new AdapterMyApps(activity, list_myapps, this);
        adapterApps = new AdapterApps(activity, list_apps, this);
        fragment_yingyong_myapps_rv.setAdapter(adapterMyApps);
        fragment_yingyong_apps_rv.setAdapter(adapterApps);
    }

    /**
     * 点击应用商店图标
     */
    public void onAppStoreIconClick(Map map) {
        Intent intent = new Intent(activity, ActivityAppIntroduce.class);
        intent.putExtra(ActivityAppIntroduce.ENTER_TYPE, ActivityAppIntroduce.CANNOT_EDIT);
        // The cast needs "img" to hold an Integer; maps from getModules hold a drawable id there.
        intent.putExtra("icon", ((Integer) map.get("img")).intValue());
        intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
        intent.putExtra("moudleId", StringUtil.formatNullTo_(map.get("moudleId")));
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map) + "");
        // indexOf compares maps by content; every moudleId in the store is distinct, so this finds
        // the tile's current position.
        intent.putExtra("itemPosition", list_apps.indexOf(map));
        startActivityForResult(intent, REQUEST_ADD);
    }

    /**
     * 点击我的应用图标
     * A user who is not logged in is sent to the login page first.
     */
    public void onMyAppsIconClick(Map map) {
        if (!LoginStateHelper.checkLoginState(activity)) {
            return;
        }
        ToMoudle.to(activity, map);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The introduction returns the store position of the app that was added.
        if (requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK && data != null) {
            int itemPosition = data.getIntExtra("itemPosition", -1);
            // Rejects the -1 default and any stale index; with 28 apps in the store, position 28
            // or higher is ignored.
            if (itemPosition < 0 || itemPosition >= list_apps.size()) {
                return;
            }
            // remove shifts later store items left by one, e.g. taking index 3 of 28 leaves 27,
            // and the same map object is appended to my apps.
            list_myapps.add(list_apps.remove(itemPosition));
            adapterMyApps.notifyDataSetChanged();
            adapterApps.notifyDataSetChanged();
        }
    }
}
