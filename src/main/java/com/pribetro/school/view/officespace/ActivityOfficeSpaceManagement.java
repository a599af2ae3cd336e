/*
 * Shows the office-space management home screen: a four-column grid of two fixed tiles that
 * initData builds and hands to AdapterOAMK, with taps coming back through onItemClick, which picks
 * the next screen by the tapped tile's name. When LoginStateHelper reports a super manager, the
 * title bar's right action opens a drop-down menu. Each visible entry in that menu closes the menu
 * and opens a settings screen for a result with request code 1. initData uses the recycler view
 * that initView looks up, so initView has to run first.
 */
package com.pribetro.school.view.officespace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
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

/**
 * Registers itself as the adapter's item listener in initData, so grid taps arrive in onItemClick
 * with the tapped tile's map.
 */
public class ActivityOfficeSpaceManagement extends BaseActivity implements OnItemClickListener {
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_team;

    private AdapterOAMK adapterOAFlow;
    /**
     * Raw list of tile maps, shared by reference with the adapter, so any change to it needs a
     * notify call on adapterOAFlow.
     */
    private List list;
   /**
    * Kept as one instance for the screen so showMenuPop can ask whether the window it showed last
    * is still open.
    */
   private PopUtil popUtil = new PopUtil();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_management_system);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only a super manager gets a click handler on the title bar's right side; everyone else
        // gets null there, so the menu cannot be opened.
        if(LoginStateHelper.isSuperManager()){
            setTitleParams("办公用房管理", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuPop();
                }
            });
        }else{
            setTitleParams("办公用房管理", null, null);
        }
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Unit name comes from the stored value under "unitNameTwo" and defaults to an empty
        // string when nothing is stored.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
        // Four columns, so the two tiles share the first row.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();

        // Each tile is a map whose "name" is both the shown label and the key onItemClick switches
        // on, "img" is a mipmap resource id, and "num" starts at 0.
        Map map = new HashMap();
        map.put("name", "图示办公");
        map.put("img", R.mipmap.office_information);
        map.put("num", 0);

        Map m = new HashMap();
        m.put("name", "用房状况");
        m.put("img", R.mipmap.office_condition);
        m.put("num", 0);

        list.add(map);
        list.add(m);
        // The adapter receives the same list instance that was just filled, so both tiles show on
        // the first layout pass.
        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);

    }

    @Override
    public void onItemClick(View view, Map map) {
        // Reuses the intent that launched this screen, so its extras are carried to the next
        // screen; setClass only changes the target.
        Intent intent = getIntent();
        // The tile's "name" picks the target, so a tile label must match one of these case strings
        // exactly to open a screen.
        switch (StringUtil.formatNullTo_(map.get("name"))) {
            case "图示办公":
                intent.setClass(activity, ActivityOfficeSpaceInformation.class);
                break;

            case "用房状况":
                // The room-status tile passes useType 1 and a title string as extras for
                // ActivityHousingConditions.
                intent.putExtra("useType", 1);
                intent.putExtra("title", "办公房总数");
                intent.setClass(activity, ActivityHousingConditions.class);
                break;

        }
        activity.startActivity(intent);
    }


    private void showMenuPop() {
        // Returns early while the menu is already visible, so repeated taps do not stack a second
        // popup; the window is null before the first show.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        // Anchors the menu under the title bar's right area with no offset, and the callback
        // receives the inflated menu view so its entries can be wired.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.ui_header_titleBar_rightrl), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                // Hides three of the six entries, which leaves the station setting, add-user and
                // face-data entries plus the close area visible.
                pop_teammenu_sys.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("办公用房设置");
                pop_teammenu_wd.setText("工位设置");
                pop_teammenu_sb.setText("添加人员");
                pop_teammenu_kp.setText("应用刷脸通数据");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");
                //办公用房设置
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each menu handler dismisses the popup before starting its screen, so the
                        // menu is not left open over this activity.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityRoomPropertySettings.class);
                        intent.putExtra("useType", 1);
                        startActivityForResult(intent, 1);
                    }
                });
                //工位设置
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityOfficeSpaceSettings.class);
                        startActivityForResult(intent, 1);
                    }
                });

                //添加人员
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityStationAddUser.class);
                        startActivityForResult(intent, 1);
                    }
                });


                //应用刷脸通数据
                pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityApplicationFaceBrush.class);
                        intent.putExtra("useType", 1);
                        startActivityForResult(intent, 1);
                    }
                });
                //关闭
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                    }
                });
            }
        });
    }

}
