/*
 * Shows a housing management hub: a four-column grid of two tiles built as maps in initData, plus
 * a search icon and a header menu button. Tapping a tile calls onItemClick, which picks the next
 * screen by the tile's name string and starts it. The search icon opens a people selector for a
 * result. The header button opens a drop-down popup held in one shared PopUtil, and every popup
 * button dismisses that same popup before starting its own screen.
 */
package com.pribetro.school.view.zhuzhai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush;
import com.pribetro.school.view.housing_conditions.ActivityHousingConditions;
import com.pribetro.school.view.kebiao.ActivityCurriculumNumberTimeSettings;
import com.pribetro.school.view.kebiao.ActivityTeachingSpaceSetting;
import com.pribetro.school.view.oa.ActivitySelectPeople;
import com.pribetro.school.view.room.ActivityRoomPropertySettings;
import com.pribetro.school.view.xiaoli.ActivityAuthorizationSettings;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityHousingManagement extends BaseActivity implements OnItemClickListener {
    /**
     * Raw list of tile maps. Each has a name (matched exactly in onItemClick), an img mipmap
     * resource id and a num value.
     */
    private List list;
    private BaseRecyclerView brv_team;
    private AdapterOAMK adapterOAFlow;
    /**
     * Header's right-hand container. It is both the click target that opens the menu and the
     * anchor the popup drops down from.
     */
    private RelativeLayout right;
    private ImageView iv_search;
    /**
     * The one popup helper for this screen. showMenuPop and every menu listener read its current
     * window, and sharing this instance is what lets a second tap see that the popup is already
     * showing.
     */
    private PopUtil popUtil = new PopUtil();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housing_management);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("住宅管理",showCollageName());
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        iv_search = findViewById(R.id.iv_search);
        // The search icon is made visible here; bindListener then sends its taps to onClick.
        iv_search.setVisibility(View.VISIBLE);
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
        // Four columns, so the two tiles fill only the first half of a single row.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Routes taps on both views to onClick, where they are told apart by view id.
        setClickListener(right, true);
        setClickListener(iv_search, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Builds the tiles in display order. The name values must stay identical to the case
        // labels in onItemClick, or a tap matches no case.
        list = new ArrayList();
        Map map = new HashMap();
        map.put("name", "楼宇业主");
        map.put("img", R.mipmap.hr_infor);
        map.put("num", 0);
        Map map2 = new HashMap();
        map2.put("name", "用房状况");
        map2.put("img", R.mipmap.residential_house_condition);
        map2.put("num", 0);
        list.add(map);
        list.add(map2);
        // brv_team must already have been found in initView, since the adapter is attached to it
        // here.
        adapterOAFlow = new AdapterOAMK(activity, list);
        // Registers this activity so that tile taps arrive in onItemClick with the tapped tile's
        // map.
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlfacemenu:
                showMenuPop();
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectPeople.class);
                // Extras configure the selector: type 4, and isChecked and isInput set to 1.
                // Request code 1 is the same code the menu entries use when they start a screen
                // for a result.
                intent.putExtra("type", 4);
                intent.putExtra("isChecked", 1);
                intent.putExtra("isInput", 1);
                startActivityForResult(intent, 1);
                break;

        }
    }

    @Override
    public void onItemClick(View itemView, Map map) {
        // Reuses the intent that started this screen rather than creating a new one, so any extras
        // it arrived with are passed on to the next screen too.
        Intent intent = getIntent();
        // The tile's name string chooses the destination; matching is exact against the labels set
        // in initData.
        switch (StringUtil.formatNullTo_(map.get("name"))) {
            case "楼宇业主":
                intent.setClass(activity,ActivityHousingManagementOccupancy.class);
                break;
            case "用房状况":
                // The housing-conditions screen gets useType 3, the same value that the menu's
                // face-data entry sends.
                intent.putExtra("useType",3);
                intent.putExtra("title","住宅房总数");
                intent.setClass(activity,ActivityHousingConditions.class);
                break;
            default:
                break;
        }
        // Started with startActivity, not for a result, so nothing here reacts when that screen
        // closes.
        activity.startActivity(intent);
    }


    /**
     * Opens the header menu under right with zero offsets. If the shared popup window exists and
     * is already showing, a repeat tap does nothing. The callback hides five of the layout's six
     * text buttons and relabels them.
     */
    private void showMenuPop() {
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            //已经弹出则什么都不做
        } else {
            popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
                @Override
                public void onGetPopView(View view) {
                    BaseTextView sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                    BaseTextView wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                    BaseTextView sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                    BaseTextView kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                    BaseTextView bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                    BaseTextView fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                    // After these five calls, wd is the only entry left visible in the menu.
                    sys.setVisibility(View.GONE);
                    sb.setVisibility(View.GONE);
                    kp.setVisibility(View.GONE);
                    bg.setVisibility(View.GONE);
                    fkyq.setVisibility(View.GONE);
                    sys.setText("住宅设置");
                    // wd is relabelled for the face-data action; its listener below opens
                    // ActivityApplicationFaceBrush.
                    wd.setText("应用刷脸通数据");
                    sb.setText("");
                    kp.setText("");
                    bg.setText("");
                    fkyq.setText("");
                    sys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each handler dismisses the popup first, checking that a window was
                            // created, so the menu does not stay over the screen being opened.
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityRoomPropertySettings.class);
                            intent.putExtra("useType",3);
                            startActivityForResult(intent,1);
                        }
                    });
                    wd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityApplicationFaceBrush.class);
                            // useType 3 matches the value this activity sends to the
                            // housing-conditions screen.
                            intent.putExtra("useType", 3);
                            startActivityForResult(intent, 1);
                        }
                    });
                    sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityCurriculumNumberTimeSettings.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                    kp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityYearSemesterSetting.class);
                            startActivity(intent);
                        }
                    });
                    bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityTeachingSpaceSetting.class);
                            startActivity(intent);
                        }
                    });
                    fkyq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtra("page",1);
                            intent.setClass(activity, ActivityAuthorizationSettings.class);
                            startActivity(intent);
                        }
                    });
                    // Tapping pop_setting_m only dismisses the menu and starts nothing.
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

}
