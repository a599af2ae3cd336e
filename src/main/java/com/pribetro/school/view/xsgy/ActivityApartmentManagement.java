/*
 * Shows a four-column grid of apartment-management modules and a drop-down menu of settings
 * screens. getData builds one tile map per module, then asks the server for the manager power, and
 * only in that callback chooses which tiles to show and attaches the adapter. Tapping a tile
 * matches its name text to choose the next screen. The menu opens from the title header's listener
 * or from onClick, and showMenuPop refuses to open while it is already showing.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush;
import com.pribetro.school.view.housing_conditions.ActivityHousingConditions;
import com.pribetro.school.view.room.ActivityRoomPropertySettings;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//公寓管理
public class ActivityApartmentManagement extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_list;
    private AdapterOAMK adapterOAFlow;
    private List list;
    /**
     * A single PopUtil holds the menu window, so showMenuPop can check whether that window is
     * already open.
     */
    private PopUtil popUtil = new PopUtil();
    /**
     * Set in getData's callback: 1 when power is "1" or "2", otherwise 0.
     */
    int isHaveApartmentManagerPower=0;//是否有权限   1为有权限 0为没有权限

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recycler);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-side button opens the same menu as the menu click handled in onClick.
        setTitleHeader("公寓管理",spUtil.getValue("unitNameTwo",""), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        brv_list = this.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tiles are loaded only here; returning to this screen does not rebuild them.
        getData();
    }

    private void getData() {
        // A fresh list each call. Every tile map holds a display name, a mipmap resource id and a
        // num.
        list = new ArrayList();
        Map dormitoryInfo = new HashMap();
        dormitoryInfo.put("name", "住宿信息");
        dormitoryInfo.put("img", R.mipmap.dormitory_information);
        // num starts at 0 for every tile, and nothing in this class updates it.
        dormitoryInfo.put("num", 0);

        Map autoAllocation = new HashMap();
        autoAllocation.put("name", "自动分房");
        autoAllocation.put("img", R.mipmap.student_dormitory_allotment);
        autoAllocation.put("num", 0);

        Map roomCondition = new HashMap();
        roomCondition.put("name", "用房状况");
        roomCondition.put("img", R.mipmap.apartment_condition);
        roomCondition.put("num", 0);

        Map studentDistribution = new HashMap();
        studentDistribution.put("name", "学生住宿分布");
        studentDistribution.put("img", R.mipmap.student_distribution);
        studentDistribution.put("num", 0);

        // 是否有公寓管理权限，决定显示的模块
        requestGetData(askServer.getPostInfo(), "/apartment/studentApartment/isHaveApartmentManagerPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Power "1" or "2" shows all four tiles in the order 住宿信息, 自动分房, 用房状况, 学生住宿分布. Any
                // other value, including a missing one, leaves out 自动分房 and shows three tiles.
                if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("power"))) || "2".equals(StringUtil.formatNullTo_(objToMap(object).get("power")))) {
                	//有权限 全部展示
                    list.add(dormitoryInfo);
                    list.add(autoAllocation);
                    list.add(roomCondition);
                    list.add(studentDistribution);
                    isHaveApartmentManagerPower=1;
                } else {
                    //没有权限 不展示自动分房
                    list.add(dormitoryInfo);
                    list.add(roomCondition);
                    list.add(studentDistribution);
                    isHaveApartmentManagerPower=0;

                    // Without the power, the menu icon is hidden unless the user is a super
                    // manager, so super managers keep the menu either way.
                    if (!LoginStateHelper.isSuperManager()) {
                        findViewById(R.id.iv_menu).setVisibility(View.GONE);
                    }
                }
                // The adapter is created only after the server answers, so the grid stays empty
                // until then.
                adapterOAFlow = new AdapterOAMK(activity, list);
                adapterOAFlow.setOnItemClickListener(ActivityApartmentManagement.this);
                brv_list.setAdapter(adapterOAFlow);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The header face-menu button also opens the menu; the guard in showMenuPop stops a second
        // copy from opening.
        if(view.getId() == R.id.ui_header_titleBar_rightrlfacemenu){
            showMenuPop();
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Reuses this activity's own intent, so any extras it already carries go to the next
        // screen along with those added below.
        Intent intent = getIntent();
        // The case labels must match the tile names written in getData exactly; the name is passed
        // through formatNullTo_ before matching.
        switch (StringUtil.formatNullTo_(map.get("name"))) {
            case "住宿信息":    //跳转住宿信息
                intent.setClass(activity, ActivityApartmentInformation.class);//公寓管理-住宿信息
                break;
            case "自动分房":   //跳转自动分房
                intent.setClass(activity, ActivityApartmentAllocation.class);//公寓管理-自动分房
                break;
            case "用房状况":    //跳转用房状况
                intent.putExtra("useType", 4);
                intent.putExtra("title", "公寓房总数");//传用房类型和头部名字
                intent.setClass(activity, ActivityHousingConditions.class);//公寓管理-用房状况
                break;
            case "学生住宿分布":   //跳转学生住宿分布
                intent.setClass(activity, ActivityStudentDistribution.class);//跳转学生住宿分布
                break;
            default:
                break;
        }
        activity.startActivity(intent);
    }

    private void showMenuPop() {
        // Returns early while the menu is showing, so repeated taps do not stack popups.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        // The menu drops down under the iv_menu icon with no offset.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View contentView) {
                BaseTextView pop_teammenu_sys = contentView.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = contentView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = contentView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = contentView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = contentView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = contentView.findViewById(R.id.pop_teammenu_fkyq);
                // The sys and fkyq entries are hidden in every case, and bg is hidden for users
                // who are not super managers. For example, a user who is not a super manager sees
                // only 床位设置, 添加入住学生 and 应用刷脸通数据.
                pop_teammenu_sys.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                if (!LoginStateHelper.isSuperManager()) {
                    pop_teammenu_bg.setVisibility(View.GONE);
                }

                pop_teammenu_sys.setText("学生公寓设置");
                pop_teammenu_wd.setText("床位设置");
                pop_teammenu_sb.setText("添加入住学生");
                pop_teammenu_kp.setText("应用刷脸通数据");//应用刷脸通的住宿数据
                pop_teammenu_bg.setText("公寓管理设置");
                pop_teammenu_fkyq.setText("");
                // This entry is hidden above but still gets a handler; it opens room property
                // settings with useType 4 for request code 1.
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        //去往学生公寓设置
                        Intent intent = new Intent();
                        intent.setClass(ActivityApartmentManagement.this.activity, ActivityRoomPropertySettings.class);
                        intent.putExtra("useType", 4);//标记是公寓配置
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each entry closes the popup before it launches a screen, so the menu is
                        // not left open behind the new screen.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        //跳转床位设置
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityApartmentManagementSetting.class);//跳转床位设置
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityApartmentAddStudents.class);//跳转添加入住学生
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // 去往应用刷脸通的住宿数据
                        Intent intent = new Intent();
                        // Opens the face-brush data screen with useType 4, the same value 用房状况
                        // passes on in onItemClick.
                        intent.setClass(activity, ActivityApplicationFaceBrush.class);
                        intent.putExtra("useType", 4);
                        startActivityForResult(intent, 1);
                    }
                });
                // Unlike the other entries, this one starts the authorization screen with
                // startActivity rather than startActivityForResult.
                pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityStudentApartmentAuthorization.class);
                        startActivity(intent);
                    }
                });
                // pop_setting_m only closes the popup and starts nothing.
                contentView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });

            }
        });
    }

}
