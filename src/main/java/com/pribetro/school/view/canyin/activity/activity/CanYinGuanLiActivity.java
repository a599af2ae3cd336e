/*
 * Catering management hub with a four-column grid of eight fixed entries and a title-bar menu of
 * six admin actions. The grid is built locally, with no server call. getData fills the list after
 * the adapter is attached, and onItemClick picks the destination by the tapped entry's "name"
 * text, so labels and case labels must match. showMenuPop opens a popup, relabels its items and
 * shows the authorization item only to super managers. Each popup item gets a handler that
 * dismisses the popup before starting a screen.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//餐饮管理
public class CanYinGuanLiActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Grid of entry tiles; its adapter is attached in initData, not in initView.
     */
    private BaseRecyclerView brv_team;
    private AdapterOAMK adapterOAFlow;
    /**
     * Raw list of maps with "name", "img" and "num" keys; created in initData, handed to
     * AdapterOAMK and filled by getData.
     */
    private List list;
    /**
     * Kept for the life of the screen, so showMenuPop can tell whether its popup is already open
     * and each handler can dismiss it.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_can_yin_guan_li);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listener opens the admin menu popup.
        setTitleHeader("餐饮管理",showCollageName(),1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPop();
            }
        });
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
        // Four columns, so the eight entries fill two rows.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before the adapter is built on it; getData then appends into the
        // same object.
        list = new ArrayList();
        adapterOAFlow = new AdapterOAMK(activity, list);
        // The activity itself is the item listener, so taps land in onItemClick with the tapped
        // entry's map.
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
        getData();
    }

    /**
     * Builds a fixed entry list in grid order, with a drawable for each entry and a "num" of 0. It
     * only appends, so calling it again would duplicate every entry; initData calls it once.
     */
    private void getData() {
        Map map0 = new HashMap();
        // The "name" text is both the label and the key onItemClick switches on; renaming an entry
        // needs the matching case renamed too.
        map0.put("name", "意见与反馈");
        map0.put("img", R.mipmap.hr_infor);
        map0.put("num", 0);
        list.add(map0);

        Map map1 = new HashMap();
        map1.put("name", "今日菜谱");
        map1.put("img", R.mipmap.put_in_storage);
        map1.put("num", 0);
        list.add(map1);

        Map map2 = new HashMap();
        map2.put("name", "窗口评价");
        map2.put("img", R.mipmap.asset_approve);
        map2.put("num", 0);
        list.add(map2);

        Map map3 = new HashMap();
        map3.put("name", "食材营养");
        map3.put("img", R.mipmap.recipients_return);
        map3.put("num", 0);
        list.add(map3);

        Map map4 = new HashMap();
        map4.put("name", "菜谱解析");
        map4.put("img", R.mipmap.borrow_return);
        map4.put("num", 0);
        list.add(map4);

        Map map5 = new HashMap();
        map5.put("name", "菜谱营养");
        map5.put("img", R.mipmap.asset_check);
        map5.put("num", 0);
        list.add(map5);

        Map map6 = new HashMap();
        map6.put("name", "餐饮管理制度");
        map6.put("img", R.mipmap.employee_management);
        map6.put("num", 0);
        list.add(map6);

        Map map7 = new HashMap();
        map7.put("name", "从业人员管理");
        map7.put("img", R.mipmap.catering_syetem);
        map7.put("num", 0);
        list.add(map7);

    }

    /**
     * Switches on the entry's name; a name with no case label does nothing.
     */
    public void onItemClick(View v, Map m) {
        Intent intent = new Intent();
        switch (StringUtil.formatNullTo_(m.get("name"))) {
            // Both nutrition screens get type "3"; the other entries pass no extras.
            case "食材营养":
                intent.setClass(activity, TongYongShiCaiActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case "菜谱营养":
                intent.setClass(activity, BiaoZhunCaiPuActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case "菜谱解析":
                intent.setClass(activity, CaiPinJieXiActivity.class);
                activity.startActivity(intent);
                break;
            case "餐饮管理制度":
                intent.setClass(activity, CanYinZhiDuActivity.class);
                activity.startActivity(intent);
                break;
            case "意见与反馈":
                intent.setClass(activity, CanYinYiJianActivity.class);
                activity.startActivity(intent);
                break;
            case "从业人员管理":
                intent.setClass(activity, CanYinCongYeActivity.class);
                activity.startActivity(intent);
                break;
            case "今日菜谱":
                intent.setClass(activity, JinRiCaiPuActivity.class);
                activity.startActivity(intent);
                break;
            case "窗口评价":
                intent.setClass(activity, PingJiaChuangKouActivity.class);
                activity.startActivity(intent);
                break;
            // No grid entry carries this name, so this case is never reached from the list built
            // in getData.
            case "账实核对":
                break;
        }

    }
    private void showMenuPop(){
        // Returns early while the popup is showing, so repeated taps on the menu button do not
        // open a second one.
        if (popUtil.getmPopWindow()!=null&&popUtil.getmPopWindow().isShowing()){
            return;
        }
        // PopUtil inflates pop_team_menu under iv_menu and hands the view to onGetPopView, where
        // labels and handlers are set on each call.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0,
                new PopUtil.OnGetPopViewListener() {
                    @Override
                    public void onGetPopView(View popView) {

                        BaseTextView tv_sys = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sys);
                        BaseTextView tv_wd = (BaseTextView) popView.findViewById(R.id.pop_teammenu_wd);
                        BaseTextView tv_sb = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sb);
                        BaseTextView tv_kp = (BaseTextView) popView.findViewById(R.id.pop_teammenu_kp);
                        BaseTextView tv_bg = (BaseTextView) popView.findViewById(R.id.pop_teammenu_bg);
                        BaseTextView tv_fkyq = (BaseTextView) popView.findViewById(R.id.pop_teammenu_fkyq);
                        BaseTextView tv_xsxx = (BaseTextView) popView.findViewById(R.id.pop_teachemenu_xsxx);

                        // The item labels come from this code; one item is hidden and the
                        // price-analysis item is forced visible.
                        tv_xsxx.setVisibility(View.GONE);
                        tv_fkyq.setVisibility(View.VISIBLE);
                        // The authorization entry is shown only to super managers; others never
                        // see or tap it.
                        if (LoginStateHelper.isSuperManager()){
                            tv_kp.setVisibility(View.VISIBLE);
                        }else {
                            tv_kp.setVisibility(View.GONE);
                        }
                        // tv_sys, tv_wd, tv_sb, tv_kp, tv_bg and tv_fkyq become window setup,
                        // rating standards, ingredient prices, management authorization, menu
                        // management and dish price analysis, in that order.
                        tv_sys.setText("食堂窗口设置");
                        tv_wd.setText("餐饮评价标准");
                        tv_sb.setText("食材价格设置");
                        tv_kp.setText("管理授权");
                        tv_bg.setText("菜单管理");
                        tv_fkyq.setText("菜品价格解析");

                        tv_sys.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each handler dismisses the popup before starting its screen, so
                                // it is not left open on return.
                                if (popUtil.getmPopWindow()!=null){
                                    popUtil.getmPopWindow().dismiss();
                                }
                                // Window setup and rating standards are started with no extras.
                                startActivity(new Intent(CanYinGuanLiActivity.this,ShiTangChuangKouActivity.class));
                            }
                        });
                        tv_wd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow()!=null){
                                    popUtil.getmPopWindow().dismiss();
                                }
                                startActivity(new Intent(CanYinGuanLiActivity.this,CanYinPingJiaActivity.class));
                            }
                        });
                        tv_sb.setOnClickListener(new View.OnClickListener() {//食材价格设置
                            @Override
                            public void onClick(View view) {
                                if (popUtil.getmPopWindow()!=null){
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                // The type is put as an int 0, unlike the string types used
                                // elsewhere, so the receiver has to read it as an int extra.
                                intent.putExtra("type",0);
                                intent.setClass(activity, ShiCaiJiaGeActivity.class);
                                startActivity(intent);
                            }
                        });
                        tv_kp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popUtil.getmPopWindow()!=null){
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                // Opens the authorization settings screen from the
                                // person-management package with model "6".
                                intent.putExtra("model", "6");
                                intent.setClass(activity, ActivityPersonAuthorizationSettings.class);
                                startActivity(intent);
                            }
                        });
                        tv_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popUtil.getmPopWindow()!=null){
                                    popUtil.getmPopWindow().dismiss();
                                }
                                // Menu management and dish price analysis also take no extras.
                                Intent intent = new Intent();
                                intent.setClass(activity, CaiDanGuanLiActivity.class);
                                startActivity(intent);
                            }
                        });
                        tv_fkyq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popUtil.getmPopWindow()!=null){
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, CaiPinJiaGeJieXiActivity.class);
                                startActivity(intent);
                            }
                        });
                        // This view only dismisses the popup and starts nothing.
                        popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (popUtil.getmPopWindow()!=null){
                                    popUtil.getmPopWindow().dismiss();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Nothing to bind here: the menu listener is set in initView and the grid listener in
     * initData.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }
}
