/*
 * Visitor management home screen. It shows a four-column grid of fixed entries and a header menu
 * that opens the guard or door-lock authorization screens. initData creates the shared list and
 * adapter, fills the entries, then asks the server whether the current user is a guard. The
 * mIsDuard flag set by that reply decides which apply screen the first entry opens. The check is
 * asynchronous, so a tap made before the reply arrives uses the default false.
 */
package com.pribetro.school.view.visitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类描述：访客管理首页
 */
public class VisitorManagerActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Set in initView; initData dereferences it when attaching the adapter, so it must be assigned
     * before initData runs.
     */
    private BaseRecyclerView brv_team;
    private PopUtil popUtil = new PopUtil();
    private AdapterOAMK adapterOAFlow;
    /**
     * Raw list of maps keyed name, img and num. The adapter is built over it, and getData fills it
     * afterwards.
     */
    private List list;
    /**
     * Starts false and becomes true only when the server's verifyGuard reply is "1"; nothing in
     * this class resets it to false.
     */
    private boolean mIsDuard = false;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yun_ping_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's menu callback opens the popup built by showMenuPop.
        setTitleHeader("访客管理", showCollageName(), 1, v -> showMenuPop());
        brv_team = findViewById(R.id.brv_team);
        // With four columns, the four entries from getData fill exactly one row.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    /**
     * Reuses the shared pop_team_menu layout, anchored under iv_menu with zero offsets, and hides
     * six of its eight items. It relabels the other two as guard and door-lock authorization, and
     * each click dismisses the window before navigating.
     */
    private void showMenuPop() {
        // This local shadows the popUtil field, and every listener below captures this local, so
        // they dismiss the window this call showed.
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, (PopUtil.OnGetPopViewListener) view -> {
            BaseTextView pop_teammenu_sys = view.findViewById(R.id.pop_teammenu_sys);
            BaseTextView pop_teammenu_wd = view.findViewById(R.id.pop_teammenu_wd);
            BaseTextView pop_teammenu_sb = view.findViewById(R.id.pop_teammenu_sb);
            BaseTextView pop_teammenu_kp = view.findViewById(R.id.pop_teammenu_kp);
            BaseTextView pop_teammenu_setting = view.findViewById(R.id.pop_teammenu_setting);
            BaseTextView pop_teammenu_bg = view.findViewById(R.id.pop_teammenu_bg);
            BaseTextView pop_teammenu_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
            BaseTextView pop_teammenu_zddw = view.findViewById(R.id.pop_teammenu_zddw);
            // Only pop_teammenu_sys and pop_teammenu_wd stay visible after these six calls.
            pop_teammenu_fkyq.setVisibility(View.GONE);
            pop_teammenu_sb.setVisibility(View.GONE);
            pop_teammenu_kp.setVisibility(View.GONE);
            pop_teammenu_bg.setVisibility(View.GONE);
            pop_teammenu_setting.setVisibility(View.GONE);
            pop_teammenu_zddw.setVisibility(View.GONE);
            pop_teammenu_sys.setText("门卫授权");
            pop_teammenu_wd.setText("门锁授权");
            pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets navigation proceed even if the helper holds no window to
                    // dismiss.
                    if (popUtil.getmPopWindow() != null) {
                        popUtil.getmPopWindow().dismiss();
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, GuardManagerActivity.class);
                    startActivity(intent);
                }
            });
            pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popUtil.getmPopWindow() != null) {
                        popUtil.getmPopWindow().dismiss();
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, DoorLockManagerActivity.class);
                    startActivity(intent);
                }
            });
            // Tapping pop_setting_m (取消) only closes the popup.
            view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popUtil.getmPopWindow() != null) {
                        popUtil.getmPopWindow().dismiss();
                    }
                }
            });
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must exist before the adapter is built and before getData adds to it, or getData would
        // throw a NullPointerException.
        list = new ArrayList();
        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
        // Fills the grid entries first; the guard check that follows only changes a flag used at
        // tap time.
        getData();
        getDuardData();
    }

    /**
     * Adds the four grid entries in display order, each with a title, a drawable resource id and a
     * num of 0. The titles double as the keys onItemClick matches on.
     */
    private void getData() {
        Map map = new HashMap();
        map.put("name", "约见申请");
        map.put("img", R.drawable.subscription);
        map.put("num", 0);
        list.add(map);
        Map map1 = new HashMap();
        map1.put("name", "访客邀请");
        map1.put("img", R.drawable.invite_visitors);
        map1.put("num", 0);
        list.add(map1);
        Map map2 = new HashMap();
        map2.put("name", "约见受理");
        map2.put("img", R.drawable.appointment_acceptance);
        map2.put("num", 0);
        list.add(map2);
        Map map3 = new HashMap();
        map3.put("name", "访客统计");
        map3.put("img", R.drawable.access_statistics);
        map3.put("num", 0);
        list.add(map3);
    }

    @Override
    public void onItemClick(View view, Map data) {
        Intent intent = new Intent();
        // Example: tapping the second entry yields "访客邀请", which matches no case, so the method
        // builds an Intent but starts nothing.
        String s = StringUtil.formatNullTo_(data.get("name"));
        switch (s) {
            case "约见申请":
                // A confirmed guard gets VisitoGuardApplyActivity; everyone else, including anyone
                // who taps before the server replies, gets VisitorApplyActivity.
                if (mIsDuard) {
                    intent.setClass(VisitorManagerActivity.this, VisitoGuardApplyActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(VisitorManagerActivity.this, VisitorApplyActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 判断是否为当前门卫
     */
    private void getDuardData() {
        // Starts from the shared post parameters from askServer and adds model 10 for this
        // request.
        Map map = askServer.getPostInfo();
        map.put("model", 10);
        // A null or empty result, or any value other than "1", leaves mIsDuard unchanged.
        requestGetData(map, "/app/visitor/guard/verifyGuard", result -> {
            if (result != null && !"".equals(result)) {
                if (StringUtil.formatNullTo_(result).equals("1")) {
                    mIsDuard = true;
                }
            }
        });
    }
}
