/*
 * Home screen of fixed-asset management: it builds a four-column grid of module tiles from the
 * module names the server returns for the current user, and opens the matching screen when a tile
 * is tapped. The tile label is both the text built in getData and the key onItemClick switches on,
 * so the two switch statements must use identical strings. Three tiles (入库, 资产信息, 账实核对) ask the
 * server for the user's power at tap time and open an admin or a personal screen depending on
 * whether the reply is "1". A title-bar popup offers 我的资产, 角色分配用户 and 资产导出, and the role entry
 * depends on isShow, which getUserIdentityPower sets asynchronously.
 */
package com.pribetro.school.view.zichan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.ActivityApprovalAsset;
import com.pribetro.school.view.zichan.lx.ActivityAssetInformation;
import com.pribetro.school.view.zichan.lx.ActivityBorrowGuiHuan;
import com.pribetro.school.view.zichan.lx.ActivityClearScrap;
import com.pribetro.school.view.zichan.lx.ActivityCollectReturn;
import com.pribetro.school.view.zichan.lx.ActivityMaintainRepair;
import com.pribetro.school.view.zichan.lx.ActivityMyAsset;
import com.pribetro.school.view.zichan.lx.ActivityMyRealAccountCheck;
import com.pribetro.school.view.zichan.lx.ActivityRealAccountCheck;
import com.pribetro.school.view.zichan.lx.ActivityRoleDistribution;
import com.pribetro.school.view.zichan.lx.ActivityWarehousing;
import com.pribetro.school.view.zichan.lx.ActivityWarehousingAdmin;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.DaoChuZiChanDialog;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：资产管理首页
 */
public class ActivityAssetManagement extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_team;
    private TextView ui_header_titleBar_unit;// 校区
    private AdapterOAMK adapterOAFlow;
    /**
     * Grid data, shared by reference with adapterOAFlow. Each element is a Map with the keys name
     * (tile label and dispatch key), img (mipmap resource id) and num (always 0 here); getData
     * mutates it in place and then notifies the adapter.
     */
    private List list;
    /**
     * Controls whether the popup shows the role-distribution entry. It starts false and is only
     * ever set to true, by the getUserIdentityPower response, so if the menu is opened before that
     * response arrives the entry stays hidden for that opening.
     */
    private boolean isShow = false;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_system_menu);// 布局

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title-bar click opens the popup menu; the visibility of the right-hand area it is
        // anchored to is toggled later by the second request in getData.
        setTitleParams("固定资产", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);// 展示校区的控件
        // Shows the campus name stored under unitNameTwo; appending "" turns whatever getValue
        // returns into a String.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");

        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);// 显示横向排列的表格控件
        // Four tiles per row, so the ten distinct modules handled in getData fill three rows (4 +
        // 4 + 2).
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));// 显示横向排列的表格控件


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initData relies on initView having already assigned brv_team. The adapter is given this
        // same list instance, which is why getData's callback can clear and refill it and then
        // only needs notifyDataSetChanged.
        list = new ArrayList();
        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);// 给表格控件设置适配器


        // Both calls only fire requests: the grid starts empty and fills when the module list
        // arrives, and isShow may change even later.
        getData();
        getUserIdentityPower();

    }

    /**
     * 表格单击事件响应
     */
    @Override
    public void onItemClick(View view, Map map) {
        // Only the cases that open a screen directly use this intent; the server-checked cases
        // build their own intent inside their callbacks.
        Intent intent = new Intent();// 意图对象
        String name = StringUtil.formatNullTo_(map.get("name"));
        // Cases must match the labels written in getData; a name with no case does nothing.
        switch (name) {
            case "入库":
                // 入库 is resolved by the server: a reply of "1" opens the admin warehousing screen
                // and any other reply opens the regular one.
                getUserAssetPower();
                break;
            case "维护维修":
                intent.setClass(activity, ActivityMaintainRepair.class);
                activity.startActivity(intent);
                break;
            case "领用退还":
                intent.setClass(activity, ActivityCollectReturn.class);
                activity.startActivity(intent);
                break;
            case "借用归还":
                intent.setClass(activity, ActivityBorrowGuiHuan.class);
                activity.startActivity(intent);
                break;
            case "资产报废":
                intent.setClass(activity, ActivityClearScrap.class);
                activity.startActivity(intent);
                break;
            case "审批":
                intent.setClass(activity, ActivityApprovalAsset.class);
                activity.startActivity(intent);
                break;
            case "账实核对":
                getZSHD();
                break;
            case "资产信息":
                getZCXX();
                break;
            case "资产管理":
                intent.setClass(activity, ActivityZiChanGL.class);
                activity.startActivity(intent);
                break;
            case "资产价值变动":
                // Opens through the value-change screen's own static starter, with the three nulls
                // passed as given.
                ActivityValueChange.startActivity(this, null, null, null);
                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Builds the common request parameters once; both requests below are sent with this same
        // map.
        Map<String, Object> param = askServer.getPostInfo();
        // Returns the module names this user may see, and the tiles appear in the order the server
        // lists them.
        requestGetData(param, "/app/asset/assetRole/getUserPowerModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                List moduleNames = objToList(object);
                // Clearing first stops a repeated response from duplicating tiles. Names not
                // matched below are skipped, and a name repeated within one reply adds one tile
                // per occurrence.
                list.clear();
                for (String str : (List<String>) moduleNames) {
                    switch (str) {
                        case "资产信息":
                            Map map = new HashMap();
                            map.put("name", "资产信息");
                            map.put("img", R.mipmap.hr_infor);
                            map.put("num", 0);
                            list.add(map);
                            break;
                        case "审批":
                            Map map2 = new HashMap();
                            map2.put("name", "审批");
                            map2.put("img", R.mipmap.asset_approve);
                            map2.put("num", 0);
                            list.add(map2);
                            break;
                        case "入库":
                            Map map3 = new HashMap();
                            map3.put("name", "入库");
                            map3.put("img", R.mipmap.put_in_storage);
                            map3.put("num", 0);
                            list.add(map3);
                            break;
                        case "维护维修":
                            Map map4 = new HashMap();
                            map4.put("name", "维护维修");
                            map4.put("img", R.mipmap.asset_maintenance);
                            map4.put("num", 0);
                            list.add(map4);
                            break;
                        case "领用退还":
                            Map map5 = new HashMap();
                            map5.put("name", "领用退还");
                            map5.put("img", R.mipmap.recipients_return);
                            map5.put("num", 0);
                            list.add(map5);
                            break;
                        case "借用归还":
                            Map map6 = new HashMap();
                            map6.put("name", "借用归还");
                            map6.put("img", R.mipmap.borrow_return);
                            map6.put("num", 0);
                            list.add(map6);
                            break;
                        case "资产报废":
                            Map map7 = new HashMap();
                            map7.put("name", "资产报废");
                            map7.put("img", R.mipmap.asset_retirement);
                            map7.put("num", 0);
                            list.add(map7);
                            break;
                        case "资产管理":
                            Map map8 = new HashMap();
                            map8.put("name", "资产管理");
                            // 资产管理 reuses the same icon as 资产信息.
                            map8.put("img", R.mipmap.hr_infor);
                            map8.put("num", 0);
                            list.add(map8);
                            break;
                        case "账实核对":
                            Map aMapCheck = new HashMap();
                            aMapCheck.put("name", "账实核对");
                            aMapCheck.put("img", R.mipmap.asset_check);
                            aMapCheck.put("num", 0);
                            list.add(aMapCheck);
                            break;
                        case "资产价值变动":
                            Map map9 = new HashMap(3);
                            map9.put("name", "资产价值变动");
                            map9.put("img", R.mipmap.value_change);
                            map9.put("num", 0);
                            list.add(map9);
                            break;
                    }
                }

                // One refresh after the whole list has been rebuilt.
                adapterOAFlow.notifyDataSetChanged();
            }
        });
        // A reply of "1" marks the user as an asset admin and shows the title-bar right area that
        // the popup is anchored to. Any other reply, including null, hides that area.
        requestGetData(param, "/app/asset/assetRole/getUserAssetModulePower", new RequestData() {
            @Override
            public void onObject(Object object) {
                Intent intent = new Intent();// 意图对象
                if ("1".equals(StringUtil.formatNullTo_(object))) {//管理员页面
                    findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * The power is requested on every tap rather than cached, so each tap on 入库 waits for one
     * round trip before the screen opens.
     */
    private void getUserAssetPower() {
        Map<String, Object> param = askServer.getPostInfo();
        requestGetData(param, "/app/asset/assetRole/getUserAssetPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                Intent intent = new Intent();// 意图对象
                if ("1".equals(StringUtil.formatNullTo_(object))) {//管理员页面
                    intent.setClass(activity, ActivityWarehousingAdmin.class);

                } else {
                    intent.setClass(activity, ActivityWarehousing.class);
                }
                activity.startActivity(intent);

            }
        });

    }

    /**
     * Uses the same power endpoint as the title-bar check in getData: "1" opens the full asset
     * information screen, and any other reply opens the user's own assets.
     */
    private void getZCXX() {
        Map<String, Object> param = askServer.getPostInfo();
        requestGetData(param, "/app/asset/assetRole/getUserAssetModulePower", new RequestData() {
            @Override
            public void onObject(Object object) {
                Intent intent = new Intent();// 意图对象
                if ("1".equals(StringUtil.formatNullTo_(object))) {//管理员页面
                    intent.setClass(activity, ActivityAssetInformation.class);

                } else {
                    intent.setClass(activity, ActivityMyAsset.class);
                }
                activity.startActivity(intent);

            }
        });
    }

    /**
     * A reply of "1" opens the full reconciliation screen; any other reply opens the personal one
     * with the extra page set to 3.
     */
    private void getZSHD() {
        Map<String, Object> param = askServer.getPostInfo();
        requestGetData(param, "/app/asset/assetRole/getUserAssetModulePower", new RequestData() {
            @Override
            public void onObject(Object object) {
                Intent intent = new Intent();// 意图对象
                if ("1".equals(StringUtil.formatNullTo_(object))) {//管理员页面
                    intent.setClass(activity, ActivityRealAccountCheck.class);

                } else {
                    intent.putExtra("page", 3);
                    intent.setClass(activity, ActivityMyRealAccountCheck.class);
                }
                activity.startActivity(intent);

            }
        });
    }

    /************ 标  题  栏  右  角  设  置 ***********/
    private PopUtil popUtil = new PopUtil();

    private void showMenuPop() {
        // Taps are ignored while the popup is showing, so a second popup is never stacked on the
        // first.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        // Anchored below the title-bar right area with zero offset. The listener configures the
        // inflated view each time the popup is shown.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.ui_header_titleBar_rightrl), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                final BaseTextView tv_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                final BaseTextView tv_rz = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                final BaseTextView tv_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                final BaseTextView tv_gk = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                final BaseTextView tv_rw = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                final BaseTextView tv_lj = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                // Only three entries are used: tv_sys, tv_rz and tv_bg. The other three are hidden
                // and their text is blanked.
                tv_bg.setVisibility(View.VISIBLE);
                tv_gk.setVisibility(View.GONE);
                tv_rw.setVisibility(View.GONE);
                tv_lj.setVisibility(View.GONE);
                // tv_rz (role assignment) stays visible only after isShow has been set by
                // getUserIdentityPower.
                if (!isShow) {
                    tv_rz.setVisibility(View.GONE);
                }
                tv_sys.setText("我的资产");
                tv_rz.setText("角色分配用户");
                tv_bg.setText("资产导出");

                tv_gk.setText("");
                tv_rw.setText("");
                tv_lj.setText("");
                //我的资产
                tv_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every entry dismisses the popup before it acts; the null check covers a
                        // window that was never created.
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();// 意图对象

                        intent.setClass(activity, ActivityMyAsset.class);
                        // Started for a result with request code 1, the same code the
                        // role-distribution entry uses.
                        startActivityForResult(intent, 1);

                    }
                });
                //角色分配用户
                tv_rz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();// 意图对象
                        intent.setClass(activity, ActivityRoleDistribution.class);
                        startActivityForResult(intent, 1);

                    }
                });
                tv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        showDaoChu();

                    }
                });
                // The hidden entries still get listeners that only dismiss the popup.
                tv_gk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
                tv_rw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                    }
                });
                tv_lj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                    }
                });
                // pop_setting_m only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();

                    }
                });

            }
        });
    }


    /**
     * Export is presented as its own activity, launched with the application context.
     */
    private void showDaoChu() {

        Intent intent = new Intent();// 意图对象
        intent.setClass(appContext, DaoChuZiChanDialog.class);
        startActivity(intent);
    }

    /**
     * If the reply's power field is "1" or "2", or the login is a super manager, the
     * role-distribution entry is enabled. Any other reply leaves isShow unchanged.
     */
    private void getUserIdentityPower() {
        Map<String, Object> param = askServer.getPostInfo();
        requestGetData(param, "/app/asset/assetRole/getUserIdentityPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                // objToMap is called once for each comparison on the same reply object.
                if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("power")))
                        || "2".equals(StringUtil.formatNullTo_(objToMap(object).get("power")))
                        || LoginStateHelper.isSuperManager()) {//管理员平台管理员
                    isShow = true;
                }

            }
        });


    }


}
