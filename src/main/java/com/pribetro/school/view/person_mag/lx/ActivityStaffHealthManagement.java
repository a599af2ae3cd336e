/*
 * Shows a staff health summary split into one tab per organisational unit, filtered by a start and
 * end date picked by the user. The unit list is fetched from the server, and one
 * FragmentStaffhealthmanagement page is built per unit inside a non-scrolling ViewPager with a
 * MagicIndicator tab bar. Every date change, tab tap or successful return from a child screen asks
 * the fragment on the current page to reload with both dates. A second request sets the power
 * flag, which together with the super-manager check decides which entries the top-right menu
 * shows.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityHealthManagementApplicationFaceBrush;
import com.pribetro.school.view.sudent.ActivitySetTemperatureRange;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 教职工健康管理页面
 */
public class ActivityStaffHealthManagement extends BaseActivity {
    /**
     * Holds the start of the date range as yyyy-MM-dd text; its text is read back whenever a
     * fragment is refreshed.
     */
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * One fragment per unit, in server order; its index matches the ViewPager page, so
     * fragments.get(getCurrentItem()) is the visible page.
     */
    private List<Fragment> fragments;
    /**
     * Raw list of tab titles, filled in step with fragments so title i labels page i.
     */
    private List titles = new ArrayList<>();
    /**
     * Stays 0 until the group-declaration check answers, so a menu opened before then hides group
     * declaration for non-super managers.
     */
    private int power = 0;//0 没权限 1 有权限

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_declaration_college);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's menu button opens the popup menu instead of a default action.
        setTitleHeader("健康状况汇总", SPUtil.getInstance().getValue("unitNameTwo", ""), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime= findViewById(R.id.fragment_oa_flow_endTime);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The range starts at the values DateUtil gives for month start and today, and these are
        // what the first fragment refresh uses.
        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());
        fragments=new ArrayList<>();
        // Builds the tabs asynchronously; fragments must already be an empty list here because the
        // date picker and onActivityResult check it before the response arrives.
        getHsConnHeader();
        // When an orgId extra is passed, the tab bar is hidden; the same extras also reach every
        // fragment as its arguments.
        if (getIntent().getStringExtra("orgId")!=null){
            activity_oaface_indicator.setVisibility(View.GONE);
        }
        getUserIsGroupDeclare();
    }

    /**
     * 判断是否有团体申报权限
     */
    private void getUserIsGroupDeclare(){
        requestGetData(askServer.getPostInfo(), "/app/healthManage/member/getUserIsGroupDeclare", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a power value of exactly "1" grants group declaration; a missing or null
                // value is formatted to a non-matching string and gives 0.
                Map<String,Object> map=objToMap(object);
                if ("1".equals(StringUtil.formatNullTo_(map.get("power")))){
                    power=1;
                }else {
                    power=0;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }
    /**
     * Hides the soft keyboard, then shows a wheel picker whose range runs from the first day of
     * 1900 (Calendar months are zero-based, so 0 is January) up to the current moment.
     */
    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar createTime = Calendar.getInstance();
        createTime.set(1900, 0, 1);
        Calendar endTime = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity,createTime,endTime,true,true,true,false,
                false,false, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen Date is formatted as yyyy-MM-dd before it replaces the tapped field's
                // text.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // Both fields are read again after the update, so the refresh always gets the full
                // current range whichever end was edited; nothing is refreshed while the unit list
                // is still empty.
                if (!fragments.isEmpty()) {
                    ((FragmentStaffhealthmanagement)fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString());
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used by every menu entry; a child that returns RESULT_OK
        // without an Intent does not trigger a refresh.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            if (!fragments.isEmpty()) {
                ((FragmentStaffhealthmanagement)fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString());
            }
            // Passes success on to whoever started this screen.
            setResult(RESULT_OK);
        }
    }
    /**
     * 获取所有单位名字
     */
    private void getHsConnHeader(){
        requestPostData(askServer.getPostInfo(), new HashMap(), "/app/education/humen/getAllUnitName", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing both lists first keeps fragments and titles the same length and in
                // step.
                fragments.clear();
                titles.clear();
                for (Object s:objToList(object)) {
                    Map<String,Object> map=objToMap(s);
                    FragmentStaffhealthmanagement fragmentHealthmanagement;
                    // Type "0" keeps the fragment's default type and uses the bare unit name as
                    // title; any other type is parsed and set, and its title gets the unit count,
                    // e.g. unitName "A" with totalUnit 3 gives "A(3)".
                    if ("0".equals(StringUtil.formatNullTo_(map.get("unitType")))){
                        fragmentHealthmanagement=new FragmentStaffhealthmanagement();
                        titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                    }else {
                        fragmentHealthmanagement=new FragmentStaffhealthmanagement();
                        // A unitType that is not an integer makes Integer.parseInt throw
                        // NumberFormatException inside this callback.
                        fragmentHealthmanagement.setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("unitType"))));
                        titles.add(StringUtil.formatNullTo_(map.get("unitName"))+"("+StringUtil.formatNullTo_(map.get("totalUnit"))+")");
                    }
                    // Every fragment receives this activity's Intent extras, so values such as
                    // orgId reach each page.
                    fragmentHealthmanagement.setArguments(getIntent().getExtras());
                    fragments.add(fragmentHealthmanagement);
                }
                //只有一个单位
                if (fragments.size()==1){
                    activity_oaface_indicator.setVisibility(View.GONE);
                }

                FragmentManager fragmentManager=getSupportFragmentManager();
                addFragmentToList(activity,fragments,fragmentManager);
                CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager,1, fragments);
                // Keeping as many offscreen pages as there are units holds every fragment alive,
                // so a fragment fetched by index still has its state.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(adapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);

                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
                        getResources().getColor(R.color.green_s),
                        getResources().getColor(R.color.text_gray),
                        aactivity_oaface_vp, titles, true,new IndicatorHelper.IndicatorListener(){
                    @Override
                    public void onItemClick(List data, int position, ViewPager viewPager) {
                        // The page is switched first so that getCurrentItem() below names the
                        // tapped unit's fragment.
                        viewPager.setCurrentItem(position);
                        ((FragmentStaffhealthmanagement)fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString());
                    }
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
                    }
                });
                // Loads data for the page shown first; skipped when the server returned no units.
                if (!fragments.isEmpty()) {
                    ((FragmentStaffhealthmanagement)fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString());
                }
            }
        });
    }
    /**
     * A single PopUtil is kept so showMenuPop can tell whether its window is already open.
     */
    private PopUtil popUtil=new PopUtil();

    /**
     * 右侧pop菜单
     */
    private void showMenuPop() {
        // Returns early while the popup is open, so repeated taps do not stack a second window.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing())
            return;
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View popView) {
                BaseTextView pop_teammenu_sys = popView.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = popView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = popView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = popView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = popView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = popView.findViewById(R.id.pop_teammenu_fkyq);

                // Non-super managers lose the temperature-range and face-data entries and see
                // group declaration only when power is 1; super managers see all four renamed
                // entries.
                if (!LoginStateHelper.isSuperManager()){
                    if (power!=1){
                        pop_teammenu_wd.setVisibility(View.GONE);
                    }
                    pop_teammenu_sb.setVisibility(View.GONE);
                    pop_teammenu_kp.setVisibility(View.GONE);
                }
                // These two entries are hidden for every user.
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("个人健康申报");
                pop_teammenu_wd.setText("团体申报");
                pop_teammenu_sb.setText("设置正常体温范围");
                pop_teammenu_kp.setText("应用刷脸通数据");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry dismisses the popup before starting its screen, and each
                        // screen is started with request code 1 so that onActivityResult refreshes
                        // the current page on success.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent1=new Intent();
                        intent1.setClass(activity, ActivityPersonalHealthDeclaration.class);
                        startActivityForResult(intent1,1);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent1=new Intent();
                        intent1.setClass(activity, ActivityGroupHealthDeclaration.class);
                        startActivityForResult(intent1,1);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent=new Intent(activity, ActivitySetTemperatureRange.class);
                        // The page extra is passed as 1 to the temperature-range screen.
                        intent.putExtra("page",1);
                        startActivityForResult(intent,1);
                    }
                });
                pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent=new Intent();
                        intent.setClass(activity, ActivityHealthManagementApplicationFaceBrush.class);
                        // The face-data screen is started with useType 6.
                        intent.putExtra("useType",6);
                        startActivityForResult(intent,1);
                    }
                });
                // This entry only closes the popup and starts nothing.
                popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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
