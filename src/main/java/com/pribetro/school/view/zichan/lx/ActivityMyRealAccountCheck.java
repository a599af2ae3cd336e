/*
 * Shows the user's account-versus-asset checks in three tabs: all, checked and pending. Each tab
 * is a FragmentRealAccountList built from the same intent extras and told its tab index. A start
 * and end date, first set to the start of the year and today, bound the queries. getData fetches
 * the three counts for that range, rebuilds the tab titles with them and reloads the selected tab
 * for the same range. The type field holds the selected tab index, and it is how tab clicks,
 * activity results and the count reply reach the shown fragment.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 我的账实核对
 */
public class ActivityMyRealAccountCheck extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private RelativeLayout right;


    private List<Fragment> fragments;
    /**
     * Index of the selected tab, from 0 to 2, used as an index into fragments; it is changed only
     * in the tab click listeners.
     */
    private int type = 0;
    private FragmentRealAccountList fragmentOne;
    private FragmentRealAccountList fragmentTwo;
    private FragmentRealAccountList fragmentThere;

    private String teamId;

    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_accoun_check);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我的账实核对",null,null);
        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
        activity_oaface_indicator=findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp=findViewById(R.id.aactivity_oaface_vp);

        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        fragment_oa_flow_startTime=findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime=findViewById(R.id.fragment_oa_flow_endTime);


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_endTime, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(right, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Both date fields start filled, so the empty-field check in showDatePicker does not block
        // the first picked date.
        fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());
        fragments = new ArrayList<>();
        teamId=getIntent().getStringExtra("teamId");
        fragmentOne = new FragmentRealAccountList();
        // All three pages get the same extras. setType with 0, 1 and 2 is what tells them apart,
        // and it follows the order of the tab titles.
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentOne.setType(0);
        fragmentTwo =new FragmentRealAccountList();
        fragmentTwo.setArguments(getIntent().getExtras());
        fragmentTwo.setType(1);
        fragmentThere = new FragmentRealAccountList();
        fragmentThere.setArguments(getIntent().getExtras());
        fragmentThere.setType(2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, supportFragmentManager, fragmentOne,fragmentTwo,fragmentThere);

        // Only the shown page is resumed. With an offscreen limit equal to the page count, 3,
        // pages are kept while the user moves between tabs.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(supportFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        //初始化viewpager
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        List<String> list = new ArrayList<>();
        // Placeholder titles with zero counts, until the reply in getData rebinds the indicator
        // with the real counts.
        list.add("全部(0)");
        list.add("已核对(0)");
        list.add("待核对(0)");
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), this.getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

            }

            @Override
            public void onItemClick(List list, int i, ViewPager viewPager) {
                viewPager.setCurrentItem(i);
                L.i(i + "=====");
                // Switching tabs records the index, then reloads that page with the date range
                // shown at that moment.
                type = i;
                ((FragmentRealAccountList) fragments.get(type)).getRefresh(fragment_oa_flow_startTime.getText().toString().trim(), fragment_oa_flow_endTime.getText().toString().trim());

            }
        });
       ((BaseFragment) fragments.get(type)). setFragmentListener(new BaseFragment.FragmentListener() {
            // fragments.get(type) is read when onReady fires, so onVisible goes to whichever tab
            // is selected then. The listener itself is attached only to the first page, because
            // type is 0 when it is set.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(type)).onVisible();

            }
        });
       // Fetches counts for the default range; its reply also makes the first reload of the shown
       // page.
       getData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each date field opens the picker for itself, and the chosen day is written back into the
        // field that was tapped.
        switch (v.getId()) {
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
        }
    }
    private void showDatePicker(BaseTextView baseTextView) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        WheelPickerHelper timeHelper = new WheelPickerHelper();
        //设置可选日期时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900; the end is the current time,
        // so later dates cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        timeHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is stored as yyyy-MM-dd text, which getData later sends as
                // startTime or endTime.
                String datea = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                baseTextView.setText(datea);
                // If either field is empty, no query is sent; otherwise each new pick refetches
                // the counts and reloads the shown page.
                if (fragment_oa_flow_startTime.getText().toString().equals("")  || fragment_oa_flow_endTime.getText().toString().equals("")) {
                    return;
                }

                getData();
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 with result code 9 is passed to the selected tab's fragment. Request 1 with
        // RESULT_OK refreshes that tab through onVisible. Any other result gets no further
        // handling here.
        if (requestCode == 8 && resultCode == 9) {
            fragments.get(type).onActivityResult(requestCode, resultCode,data);

        }else if(requestCode == 1 && resultCode == RESULT_OK){
            ((BaseFragment) fragments.get(type)).onVisible();
        }
    }
    /**
     * Both ends of the range are the trimmed text of the two date fields, the same strings the
     * page reload uses.
     */
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("startTime", fragment_oa_flow_startTime.getText().toString().trim());
        map.put("endTime", fragment_oa_flow_endTime.getText().toString().trim());
        requestGetData(map,  "/app/asset/accountVerifiy/getMyAccountCheckListCount", new RequestData() {
            @Override
            public void onObject(Object array) {
                List<String> list = new ArrayList<>();
                // Each title holds one count from the reply. For example, assetAllCount 10,
                // alreadyCheckCount 4 and waitCheckCount 6 give 全部(10), 已核对(4) and 待核对(6).
                list.add("全部("+ StringUtil.formatNullTo_(objToMap(array).get("assetAllCount"))+")");
                list.add("已核对("+StringUtil.formatNullTo_(objToMap(array).get("alreadyCheckCount"))+")");
                list.add("待核对("+StringUtil.formatNullTo_(objToMap(array).get("waitCheckCount"))+")");
                // The indicator is rebound with the new titles and a click listener that behaves
                // like the one set in initData.
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

                    }

                    @Override
                    public void onItemClick(List list, int i, ViewPager viewPager) {
                        viewPager.setCurrentItem(i);
                        L.i(i + "=====");
                        type = i;
                        ((FragmentRealAccountList) fragments.get(type)).getRefresh(fragment_oa_flow_startTime.getText().toString().trim(), fragment_oa_flow_endTime.getText().toString().trim());

                    }
                });
                // A page the pager has not made yet is filled for this range when it is made.
                final FragmentRealAccountList page = (FragmentRealAccountList) fragments.get(type);
                // This reloads the tab selected when the reply arrives, and it reads the date
                // fields at the moment the reload runs.
                page.whenMade(() -> page.getRefresh(fragment_oa_flow_startTime.getText().toString().trim(), fragment_oa_flow_endTime.getText().toString().trim()));


            }
        });
    }

}
