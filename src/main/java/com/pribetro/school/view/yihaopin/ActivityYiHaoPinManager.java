/*
 * Drives a menu screen for low-value goods storeroom management: getData fills a list of seven
 * maps (name, img, num) that AdapterOAMK shows in a four-column grid, and onItemClick opens a
 * screen picked by the clicked map's name. The header unit label shows the stored "baseName"
 * value. Tapping that label, or either visible entry in the top-right popup menu, starts another
 * activity with request code 1. When any of those returns RESULT_OK, onActivityResult rereads
 * "baseName" and rebuilds the grid. initView must run before initData, which attaches the adapter
 * to the grid found in initView.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityApplylog;
import com.pribetro.school.view.yihaopin.lx.ActivityFaFang;
import com.pribetro.school.view.yihaopin.lx.ActivityInventoryChecking;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCun;
import com.pribetro.school.view.yihaopin.lx.ActivityMinimumStock;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;
import com.pribetro.school.view.yihaopin.lx.ActivityShenPi;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityYiHaoPinManager extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_team;
    private AdapterOAMK adapterOAFlow;
    /**
     * Raw list of maps shared with adapterOAFlow; getData clears and refills this same instance so
     * the adapter keeps seeing it.
     */
    private List list;
    /**
     * One PopUtil for the activity's lifetime, so showMenuPop and the popup's click handlers all
     * reach the same window through getmPopWindow.
     */
    private PopUtil popUtil = new PopUtil();
    private TextView ui_header_titleBar_unit; //单位


    @Override
    protected void setView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_management_system_menu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-side listener opens the popup menu; showMenuPop ignores repeat taps while the
        // menu is already showing.
        setTitleParams("低值品库房管理", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showMenuPop();
            }
        });
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Appending "" turns whatever getValue returns into a String before setText.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", "") + "");
        Drawable drawable = getResources().getDrawable(R.mipmap.education_arrow_down);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // here; without bounds the down arrow would not be drawn to the right of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ui_header_titleBar_unit.setCompoundDrawables(null, null, drawable, null);
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
        // Four columns, so the seven entries from getData lay out as a row of four and a row of
        // three.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ui_header_titleBar_unit, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        list = new ArrayList();
        // The adapter is created over the list before getData adds entries; the
        // notifyDataSetChanged call in getData makes them appear.
        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);

        getData();
    }

    @Override
    public void onItemClick(View view, Map mapDetail) {
        // Dispatch rests on the label text, so each case must match the "name" strings put in
        // getData exactly; a name with no matching case falls to default and opens nothing.
        String name = StringUtil.formatNullTo_(mapDetail.get("name"));
        switch (name) {
            case "入库库存":
                startActivity(ActivityKuCun.class, false);
                break;
            case "领用申请":
                startActivity(ActivityApplylog.class, false);
                break;
            case "领用审批":
                startActivity(ActivityShenPi.class, false);
                break;
            case "物品发放":
                startActivity(ActivityFaFang.class, false);
                break;
            case "出入库记录":
                startActivity(ActivityKuCunCRLog.class, false);
                break;
            case "库存盘点":
                startActivity(ActivityInventoryChecking.class, false);
                break;
            case "统计分析":
                startActivity(ActivityBaoBiao.class, false);
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the menu from scratch: clearing first keeps repeated calls, such as the one from
     * onActivityResult, from doubling the entries. Each map holds the label under "name", a mipmap
     * resource id under "img" and 0 under "num".
     */
    private void getData() {
        list.clear();
        Map map = new HashMap();
        map.put("name", "入库库存");
        map.put("img", R.mipmap.hr_infor);
        map.put("num", 0);
        Map map1 = new HashMap();
        map1.put("name", "领用申请");
        map1.put("img", R.mipmap.recipients_return);
        map1.put("num", 0);

        Map map2 = new HashMap();
        map2.put("name", "领用审批");
        map2.put("img", R.mipmap.asset_approve);
        map2.put("num", 0);

        Map map3 = new HashMap();
        map3.put("name", "物品发放");
        map3.put("img", R.mipmap.borrow_return);
        map3.put("num", 0);

        Map map4 = new HashMap();
        map4.put("name", "出入库记录");
        map4.put("img", R.mipmap.stock_record);
        map4.put("num", 0);

        Map map5 = new HashMap();
        map5.put("name", "库存盘点");
        map5.put("img", R.mipmap.stock_taking);
        map5.put("num", 0);

        Map map6 = new HashMap();
        map6.put("name", "统计分析");
        map6.put("img", R.mipmap.baobiao);
        map6.put("num", 0);

        // Add order sets grid order: 入库库存 sits first at top left, and 统计分析, the seventh, is the
        // third cell of the second row.
        list.add(map);
        list.add(map1);


        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);

        // Full refresh, since the whole list was replaced.
        adapterOAFlow.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the unit picker and both visible popup entries, so a
        // RESULT_OK from any of them rereads "baseName" and rebuilds the grid; any other result
        // leaves the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ui_header_titleBar_unit.setText(spUtil.getValue("baseName", "") + "");
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ui_header_titleBar_unit) {
            Intent intent = new Intent();
            // "page" 1 goes to ActivitySelectDZPKF as an extra; its result returns to
            // onActivityResult under request code 1.
            intent.putExtra("page", 1);
            intent.setClass(activity, ActivitySelectDZPKF.class);
            startActivityForResult(intent, 1);


        }
    }

    private void showMenuPop() {
        // Returns early when the popup exists and is showing, so a second tap does not open
        // another one on top.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        // The popup is anchored below the title bar's right area with zero offsets; its views are
        // set up in the onGetPopView callback.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.ui_header_titleBar_rightrl), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                // Only the sys and wd entries stay visible; the other four are hidden and their
                // texts cleared.
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("设置最低库存");
                pop_teammenu_wd.setText("低值品角色设置");
                pop_teammenu_sb.setText("");
                pop_teammenu_kp.setText("");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each handler null-checks the window before dismissing it, then acts.
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityMinimumStock.class);
                        // Started for request code 1, so a RESULT_OK here also refreshes the unit
                        // label and the grid.
                        startActivityForResult(intent, 1);

                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityYiHaoPinSetting.class);
                        // Same request code 1 as the entry above, with the same refresh on
                        // RESULT_OK.
                        startActivityForResult(intent, 1);

                    }
                });
                // The hidden entries and pop_setting_m only dismiss the popup and start nothing.
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
                pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
                pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
                pop_teammenu_fkyq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null)
                                    popUtil.getmPopWindow().dismiss();
                            }
                        }
                );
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


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
