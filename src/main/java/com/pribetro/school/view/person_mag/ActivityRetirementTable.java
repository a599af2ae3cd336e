/*
 * Shows the retirement-age table for one year, with one tab per unit. The year in the title bar
 * defaults to the current year and can be changed with a year picker. getData posts for the unit
 * list and builds one FragmentRetirementTable per unit, with the index of the titles list matching
 * the fragments list. Whenever a tab is selected or the year changes, the year text is pushed into
 * that tab's fragment and its onVisible is called. A title-bar menu, shown only to permitted
 * users, opens the retirement-operation and retirement-condition screens. When either returns
 * RESULT_OK, the current tab is reloaded.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 退休到龄一览表
 **/
public class ActivityRetirementTable extends BaseActivity {

    private RelativeLayout ui_header_titleBar_rightrlfacemenu;
    private TextView ui_header_titleBar_midtv;
    private TextView ui_header_titleBar_unit;
    private BaseTextView activity_apply_toapply;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Stays null until the unit list response arrives. The date-picker callback and
     * onActivityResult both check for that before indexing it.
     */
    private List<Fragment> fragments;
    /**
     * A single PopUtil is kept, so showMenuPop can tell whether its window is already showing.
     */
    private PopUtil popUtil = new PopUtil();
    /**
     * The index of the tab last chosen through the indicator. It starts at 0, the page shown
     * first, and the date picker uses it to decide which fragment gets the new year.
     */
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retirement_table);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title set here is replaced in initData by the current year, so it is seen at most
        // briefly.
        setTitleParams("2020", null, null);
        ui_header_titleBar_rightrlfacemenu = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The unit name saved in preferences is prefixed to the table heading.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "退休到龄一览表");
        ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ui_header_titleBar_midtv.setText(DateUtil.getCurrentTime("yyyy"));
        // The menu stays visible for super managers, or when the caller passed isVerifyPurview
        // equal to 1. A missing extra counts as 0 and hides the menu.
        if (!LoginStateHelper.isSuperManager() && getIntent().getIntExtra("isVerifyPurview", 0) != 1) {
            ui_header_titleBar_rightrlfacemenu.setVisibility(View.GONE);
        }
        getData();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ui_header_titleBar_midtv, true);
        setClickListener(activity_apply_toapply, true);
        setClickListener(ui_header_titleBar_rightrlfacemenu, true);
    }

    private void getData() {
        // This list comes from a POST, unlike the GET used by the other retirement screens.
        requestPostData(askServer.getPostInfo(), "/app/education/humen/getAllUnitName", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                fragments = new ArrayList<>();
                List titles = new ArrayList();
                if (list != null && list.size() > 0) {
                    for (Object o : list) {
                        Map map = objToMap(o);
                        FragmentRetirementTable fragmentRetirementTable = new FragmentRetirementTable();
                        // The unitType is stored as a string, and an empty string is passed
                        // through unchanged.
                        fragmentRetirementTable.setUnitType(StringUtil.formatNullTo_(map.get("unitType")));
                        fragments.add(fragmentRetirementTable);
                        // Only the exact name "本单位" is shown without a count. Example: unitName
                        // "X" with totalUnit "5" becomes the title "X(5)". A missing totalUnit
                        // gives "X()".
                        if ("本单位".equals(StringUtil.formatNullTo_(map.get("unitName")))) {
                            titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                        } else {
                            titles.add(StringUtil.formatNullTo_(map.get("unitName")) + "(" + StringUtil.formatNullTo_(map.get("totalUnit")) + ")");
                        }
                    }
                } else {
                    // With no units, the indicator is hidden. The pager still gets an adapter, but
                    // with no pages, and no fragment is made visible.
                    activity_oaface_indicator.setVisibility(View.GONE);
                }

                FragmentManager fm = getSupportFragmentManager();
                addFragmentToList(activity, fragments, fm);
                CFragmentPagerAdapter adapter_sort = new CFragmentPagerAdapter(fm, 1, fragments);
                // Keeping every page offscreen-alive means switching tabs reuses a fragment. The
                // year is still set again on each tab click, because it may have changed.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(adapter_sort);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator1(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {
                    }

                    @Override
                    public void onItemClick(List list, int integer, ViewPager viewPager) {
                        // type is updated here so a later year change reaches this tab. The year
                        // text is pushed in before onVisible, so the fragment loads that year.
                        viewPager.setCurrentItem(integer);
                        type = integer;
                        ((FragmentRetirementTable) fragments.get(integer)).setYear(ui_header_titleBar_midtv.getText().toString().trim());
                        ((FragmentRetirementTable) fragments.get(integer)).onVisible();
                    }
                });
                // The first tab is shown without a click, so it is given the year and made visible
                // here. type is already 0, which matches it.
                if (fragments.size() > 0) {
                    ((FragmentRetirementTable) fragments.get(0)).setYear(ui_header_titleBar_midtv.getText().toString().trim());
                    ((FragmentRetirementTable) fragments.get(0)).onVisible();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used by both menu entries. A RESULT_OK from either reloads the current
        // tab and is passed on to this screen's own caller.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Reads the pager's current item, which here matches type because tab changes only
            // come from the indicator click.
            if (fragments != null && !fragments.isEmpty()) {
                ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
            }
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.ui_header_titleBar_midtv) {
            showDatePicker(ui_header_titleBar_midtv);
        } else if (viewId == R.id.ui_header_titleBar_rightrlfacemenu) {
            showMenuPop();
        }
    }

    /**
     * The picker range runs from 100 years before today to 100 years after.
     */
    private void showDatePicker(final TextView textView) {
        InputManager inputManager = new InputManager(activity);
        // The soft keyboard is hidden first so it does not cover the wheel picker.
        inputManager.hideSoftInput(100);
        Calendar startDate;
        Calendar endDate;
        startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) - 100, startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 100, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, false, false, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only the year is kept, formatted with the pattern "yyyy". It becomes the title
                // text that every later setYear call reads.
                String selectText = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy");
                textView.setText(selectText);
                // A year picked before the unit list loads, or with no units at all, only updates
                // the title text. The guard on type also stops an index past the end of the
                // fragments list.
                if (fragments == null || type >= fragments.size()) {
                    return;
                }
                ((FragmentRetirementTable) fragments.get(type)).setYear(ui_header_titleBar_midtv.getText().toString().trim());
                ((FragmentRetirementTable) fragments.get(type)).onVisible();
            }
        });
    }

    private void showMenuPop() {
        // A tap while the menu is already open is ignored, so a second window is never stacked on
        // the first.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.ui_header_titleBar_rightrlfacemenu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View conentView) {
                final BaseTextView pop_teammenu_sys = conentView.findViewById(R.id.pop_teammenu_sys);
                final BaseTextView pop_teammenu_wd = conentView.findViewById(R.id.pop_teammenu_wd);
                final BaseTextView pop_teammenu_sb = conentView.findViewById(R.id.pop_teammenu_sb);
                final BaseTextView pop_teammenu_kp = conentView.findViewById(R.id.pop_teammenu_kp);
                final BaseTextView pop_teammenu_bg = conentView.findViewById(R.id.pop_teammenu_bg);
                final BaseTextView pop_teammenu_fkyq = conentView.findViewById(R.id.pop_teammenu_fkyq);

                // The shared menu layout has six entries. Here, only the first two are kept, and
                // they are relabelled below.
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);

                pop_teammenu_sys.setText("人员退休操作");
                pop_teammenu_wd.setText("退休条件设置");
                pop_teammenu_sb.setText("");
                pop_teammenu_kp.setText("");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");

                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry closes the popup before starting the next screen, so the menu
                        // is gone when that screen returns.
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent mine = new Intent();
                        mine.setClass(activity, ActivityRetirementOperation.class);
                        // Request code 1 connects this entry to the reload in onActivityResult.
                        startActivityForResult(mine, 1);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent mine = new Intent();
                        mine.setClass(activity, ActivityRetirementConditions.class);
                        // The conditions screen sets RESULT_OK after a successful save, which
                        // makes this table reload the current tab.
                        startActivityForResult(mine, 1);
                    }
                });
                // The pop_setting_m view only closes the menu.
                conentView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }
}
