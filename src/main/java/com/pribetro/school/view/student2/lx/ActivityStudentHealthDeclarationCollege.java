/*
 * Shows a tabbed summary of student health declarations, one page per unit that the server
 * returns. At start it reads the menu permission codes and the breadcrumb labels from the
 * launching Intent and fills the start and end dates, either from the Intent or from the start of
 * the year to today. It then posts to getUnitTitle and builds one FragmentStudentHealthDeclaration
 * per unit, all sharing this Intent's extras, in a pager with a tab indicator. Changing a date,
 * tapping a tab, or an OK result from a menu screen opened with request code 1 calls autoRefresh
 * on the current page with the two date texts.
 */
package com.pribetro.school.view.student2.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityHealthManagementApplicationFaceBrush;
import com.pribetro.school.view.sudent.ActivitySetTemperatureRange;
import com.pribetro.school.widget.BaseRecyclerView;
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

public class ActivityStudentHealthDeclarationCollege extends BaseActivity {


    private BaseRecyclerView brv_navigation;
    /**
     * Breadcrumb path shown in brv_navigation, built in initData and written back into the Intent
     * extras as JSON.
     */
    List labels;

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * One page per unit from the last server reply, in the same order as titles; the pager's
     * current item indexes into it.
     */
    private List<Fragment> fragments;
    private BaseTextView fragment_oa_flow_startTime,//开始时间
            fragment_oa_flow_endTime;//结束时间

    /**
     * Permission codes parsed from the "list_menu" extra: "2" shows the health declaration menu
     * entry, and "3" must also be present for that entry to open its screen.
     */
    private List list_menu;

    /**
     * Tab captions in the same order as fragments; both lists are cleared together on each reply
     * so an index matches in both.
     */
    private List titles = new ArrayList<>();
    /**
     * Holds the popup between taps so showMenuPop can see whether a popup is already showing.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_declaration_college);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The click listener passed here opens the drop-down menu built in showMenuPop.
        setTitleHeader("学生健康状况汇总", showCollageName(), 1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPop();
            }
        });

        // Starts hidden and becomes visible only when the reply in getHsConnHeader contains a unit
        // whose unitType is "0".
        btv_menu.setVisibility(View.GONE);

        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        // The breadcrumb trail scrolls horizontally in a single row.
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on both date fields are routed to onClick, which opens the date picker for the
        // field that was tapped.
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // The menu checks below treat a null result as having no permission codes.
        list_menu = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_menu"));

        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        // A caller that passes a breadcrumb gets "/" plus its "name" extra appended, for example
        // ["College A"] with name "Class 1" becomes ["College A", "/Class 1"]; with no breadcrumb
        // the path starts from the stored unitNameTwo value.
        if (labels != null && labels.size() != 0) {
            labels.add("/" + getIntent().getStringExtra("name"));

        } else {
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        }

        // The trail is made visible only when it has more than one label, so a lone stored unit
        // name leaves it as the layout set it.
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        // Writing the longer path back to the Intent means that the extras later handed to each
        // fragment carry the full breadcrumb.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));

        // Only startDate is checked, so endDate is copied alongside it even when it is absent;
        // without startDate the range runs from the start of the current year to today.
        if (getIntent().getStringExtra("startDate") != null) {
            fragment_oa_flow_startTime.setText(getIntent().getStringExtra("startDate"));
            fragment_oa_flow_endTime.setText(getIntent().getStringExtra("endDate"));
        } else {
            fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
            fragment_oa_flow_endTime.setText(DateUtil.getToday());
        }

        // This must exist before the request is sent, because the date picker and the reply
        // callback both read it; until the reply arrives it stays empty.
        fragments = new ArrayList<>();

        getHsConnHeader();

        // An orgId extra hides the tab strip whatever the number of units.
        if (getIntent().getStringExtra("orgId") != null) {
            activity_oaface_indicator.setVisibility(View.GONE);
        }

        // The menu icon is hidden when the permission list is missing or lacks "2".
        if (list_menu == null || !list_menu.contains("2")) {
            iv_menu.setVisibility(View.GONE);
            if (LoginStateHelper.isSuperManager() || getIntent().getIntExtra("isVerifyPurview", 0) == 1) {
                iv_menu.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.fragment_oa_flow_startTime://开始时间
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime://结束时间
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }


    /**
     * 时间选择器弹出框
     */
    private void showDatePicker(final BaseTextView b) {
        // Hides any open soft keyboard so it doesn't cover the picker.
        final InputManager manager = new InputManager(activity);
        manager.hideSoftInput(100);
        Calendar calendar = Calendar.getInstance(); //获取系统时间
        Calendar calendar2 = Calendar.getInstance(); //获取系统时间
        // Calendar months are zero-based, so this lower bound is 1 January 1900.
        calendar.set(1900, 0, 1); //时间选择器的最小时间

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, calendar, calendar2, true, true, true,
                false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen date is written as yyyy-MM-dd into whichever field opened the
                        // picker.
                        String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        b.setText(str);
                        // The guard skips the reload when a date is picked before the unit reply
                        // has built any page.
                        if (!fragments.isEmpty()) {
                            ((FragmentStudentHealthDeclaration) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),
                                    fragment_oa_flow_endTime.getText().toString());
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every menu screen is started with request code 1; an OK result carrying data reloads the
        // current page and also reports OK to this activity's own caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ((FragmentStudentHealthDeclaration) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),
                    fragment_oa_flow_endTime.getText().toString());
            setResult(Activity.RESULT_OK);
        }

    }


    //获取单位标题并生成对应页面
    private void getHsConnHeader() {
        Map<String, Object> postInfo = askServer.getPostInfo();

        // collegeId is sent only when the caller supplied it, so without it the request carries
        // only the base post info.
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }

        requestGetData(postInfo, "/app/stuManage/healthManage/getUnitTitle", new RequestData() {
            @Override
            public void onObject(Object object) {

                // Clearing both lists lets a repeated reply rebuild the pages without duplicates
                // and keeps titles matched with fragments.
                fragments.clear();
                titles.clear();

                List<Map> list = objToList(object);

                for (Object map :
                        list) {
                    FragmentStudentHealthDeclaration fragmentStudentHealthDeclaration;
                    Map unitTitle = objToMap(map);
                    // A unitType of "0" keeps the page's default type and a plain caption and
                    // reveals btv_menu. Any other value is parsed into setType, and the caption
                    // adds the unit total, for example unitName "Class 1" with totalUnit 30 gives
                    // "Class 1(30)". A unitType that is not numeric makes parseInt throw
                    // NumberFormatException.
                    if ("0".equals(StringUtil.formatNullTo_(unitTitle.get("unitType")))) {
                        fragmentStudentHealthDeclaration = new FragmentStudentHealthDeclaration();
                        titles.add(StringUtil.formatNullTo_(unitTitle.get("unitName")));
                        btv_menu.setVisibility(View.VISIBLE);
                    } else {
                        fragmentStudentHealthDeclaration = new FragmentStudentHealthDeclaration();
                        fragmentStudentHealthDeclaration.setType(Integer.parseInt(StringUtil.formatNullTo_(unitTitle.get("unitType"))));

                        titles.add(StringUtil.formatNullTo_(unitTitle.get("unitName")) + "(" + StringUtil.formatNullTo_(unitTitle.get("totalUnit")) + ")");

                    }

                    // Each page receives this activity's Intent extras, including the rewritten
                    // labels, as its arguments.
                    fragmentStudentHealthDeclaration.setArguments(getIntent().getExtras());
                    fragments.add(fragmentStudentHealthDeclaration);
                }

                //当数据只有一条时，不显示顶部的切换页面
                if (fragments.size() == 1) {
                    activity_oaface_indicator.setVisibility(View.GONE);
                }

                FragmentManager fm = getSupportFragmentManager();
                addFragmentToList(activity, fragments, fm); // 添加数据到Fragment容器


                CFragmentPagerAdapter fm_adapter = new CFragmentPagerAdapter(fm, 1, fragments);
                // A limit equal to the page count keeps every page alive, so switching tabs
                // doesn't recreate a page or lose its loaded data.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(fm_adapter);

                activity_oaface_indicator.setBackgroundResource(R.color.white);
                // The tabs use the titles list, green for the selected tab and gray for the
                // others, and are bound to the same pager.
                IndicatorHelper.bindIndicator(activity,
                        activity_oaface_indicator,
                        getResources().getColor(R.color.green_s), //选中颜色
                        getResources().getColor(R.color.text_gray), //未选中颜色
                        aactivity_oaface_vp, //容器
                        titles, //标题
                        true, new IndicatorHelper.IndicatorListener() {
                            @Override
                            public void onItemClick(List datas, int index, ViewPager vp) {
                                // The pager is moved first so that getCurrentItem below returns
                                // the tapped page, which is then reloaded with the current dates.
                                vp.setCurrentItem(index);

                                ((FragmentStudentHealthDeclaration) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),
                                        fragment_oa_flow_endTime.getText().toString());
                            }

                            @Override
                            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {

                            }
                        });

                // Performs the first load of the visible page after the pages are built; the guard
                // skips it when the server returned no units.
                if (!fragments.isEmpty()) {
                    FragmentStudentHealthDeclaration page = (FragmentStudentHealthDeclaration) fragments.get(aactivity_oaface_vp.getCurrentItem());
                    page.whenMade(() -> page.autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString()));
                }

            }
        });
    }

    private void showMenuPop() {
        // Returns early while the popup is showing, so a second tap doesn't open another one on
        // top.
        if(popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View contentViewLayout) {

                // The variable names don't follow the view ids. Only three entries are used: the
                // first opens health declaration, the second sets the temperature range, and the
                // third applies face-brush data.
                BaseTextView pop_teammenu_xzcy_tv = contentViewLayout.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_scrw_tv = contentViewLayout.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_xzyq_tv = contentViewLayout.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_lxhb_tv = contentViewLayout.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_sz_tv = contentViewLayout.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_sc_tv = contentViewLayout.findViewById(R.id.pop_teammenu_fkyq);

                // The declaration entry appears only with permission code "2".
                if (list_menu != null && list_menu.contains("2")) {
                    pop_teammenu_xzcy_tv.setVisibility(View.VISIBLE);
                } else {
                    pop_teammenu_xzcy_tv.setVisibility(View.GONE);
                }


                // The temperature range and face-brush entries appear for a super manager or when
                // the caller passed isVerifyPurview as 1.
                if (LoginStateHelper.isSuperManager() || getIntent().getIntExtra("isVerifyPurview", 0) == 1) {
                    pop_teammenu_scrw_tv.setVisibility(View.VISIBLE);
                    pop_teammenu_xzyq_tv.setVisibility(View.VISIBLE);
                } else {
                    pop_teammenu_scrw_tv.setVisibility(View.GONE);
                    pop_teammenu_xzyq_tv.setVisibility(View.GONE);
                }


                // The three remaining entries are hidden and left blank, so their listeners below
                // only close the popup.
                pop_teammenu_lxhb_tv.setVisibility(View.GONE);
                pop_teammenu_sz_tv.setVisibility(View.GONE);
                pop_teammenu_sc_tv.setVisibility(View.GONE);

                pop_teammenu_xzcy_tv.setText("健康申报");
                pop_teammenu_scrw_tv.setText("设置正常体温范围");//设置
                pop_teammenu_xzyq_tv.setText("应用刷脸通数据");
                pop_teammenu_lxhb_tv.setText("");
                pop_teammenu_sz_tv.setText("");
                pop_teammenu_sc_tv.setText("");

                pop_teammenu_xzcy_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Without code "3" the tap only closes the popup and opens nothing.
                        if (list_menu.contains("3")) {
                            Intent intent = new Intent(activity, ActivityStudentGroupHealthDeclaration.class);

                            startActivityForResult(intent, 1);
                        }
                    }
                });

                //设置
                pop_teammenu_scrw_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                        Intent intent = new Intent(activity, ActivitySetTemperatureRange.class);
                        // Started with request code 1 so that an OK return reloads the current
                        // page through onActivityResult.
                        startActivityForResult(intent, 1);
                    }
                });

                //应用刷脸通数据
                pop_teammenu_xzyq_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityHealthManagementApplicationFaceBrush.class);
                        // The face-brush screen receives a useType of 5 as its only extra.
                        intent.putExtra("useType", 5);
                        startActivityForResult(intent, 1);
                    }
                });

                pop_teammenu_lxhb_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                    }
                });

                pop_teammenu_sz_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });

                pop_teammenu_sc_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });


                //蒙版
                contentViewLayout.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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
