/*
 * Shows evaluation statistics as one tab page per entry returned by the header request, with a
 * shared date range and a two-way radio choice above the pager. initData fills the two date fields
 * and then calls getHeader, whose response builds the fragments, the pager adapter and the tab
 * indicator. Every later change, whether a tab tap, a radio change or a picked date, calls
 * autoRefresh on the fragment at the pager's current index with the current start text, end text
 * and mode. The fragments list is null until the header response arrives, so the radio and date
 * handlers check it before use.
 */
package com.pribetro.school.view.cleaning_greening;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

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
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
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
 * 管护考核统计
 * */
public class ActivityManagementProtectionEvaluation extends BaseActivity{

    private BaseTextView fragment_oa_flow_endTime;
    private BaseTextView fragment_oa_flow_startTime;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private RadioGroup rg_type;
    /**
     * Filled only inside the header response, in the same loop that appends to titles, so tab
     * index i shows fragment i.
     */
    private List<Fragment> fragments;
    private List titles=new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_protection_ecaluation);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("管护考核统计");
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        activity_oaface_indicator= (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp= (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        fragment_oa_flow_startTime= (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime= (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
        // The mode passed to autoRefresh is 1 when rb_2 is checked and 2 for any other id,
        // including -1 when nothing is checked; the same expression is repeated in every refresh
        // call in this class.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A radio change can arrive before the header response has built the pages, and
                // then there is no page to refresh yet.
                if(fragments==null||fragments.isEmpty()){
                    return;
                }
                ((FragmentManagementProtectionEvaluation) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString(),rg_type.getCheckedRadioButtonId()==R.id.rb_2?1:2);
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both dates must be set before the header request, because the first page's refresh reads
        // them back from these views as text.
        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());

        getHeader();
    }

    private void getHeader() {
        Map<String, Object> params=askServer.getPostInfo( );
        requestGetData(params,"/app/cg/set/getHeader",new RequestData() {
            @Override
            public void onObject(Object object) {
                // A new list is made for each response; each map in the returned list yields one
                // page and one title, in response order.
                fragments=new ArrayList<>();

                List<Object> list=objToList(object);
                for(Object o:list){
                    Map<String,Object> map=objToMap(o);

                    FragmentManagementProtectionEvaluation fragment=new FragmentManagementProtectionEvaluation();
                    // The type is applied only when its formatted value is non-empty, and a
                    // non-empty value must be an integer string for Integer.parseInt to accept it;
                    // otherwise the page keeps the type it was created with.
                    if(!"".equals(StringUtil.formatNullTo_(map.get("type")))){
                        fragment.setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("type"))));
                    }

                    titles.add(StringUtil.formatNullTo_(map.get("name")));
                    // Every page receives the same extras Bundle from the launching intent.
                    fragment.setArguments(getIntent().getExtras());
                    fragments.add(fragment);
                }




                FragmentManager fragmentManager=getSupportFragmentManager();
                addFragmentToList(activity,fragments,fragmentManager);
                // With this behaviour only the visible page reaches the resumed state; the others
                // stay at most started.
                CFragmentPagerAdapter adapter=new CFragmentPagerAdapter(fragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
                // A limit equal to the page count keeps every page in memory once created, so
                // switching tabs does not recreate them.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                // The first page is refreshed once the pager makes it, so the first tab loads
                // without a tap.
                if(!fragments.isEmpty()){
                    ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            ((FragmentManagementProtectionEvaluation) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString(),rg_type.getCheckedRadioButtonId()==R.id.rb_2?1:2);
                        }
                    });
                }
                aactivity_oaface_vp.setAdapter(adapter);

                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator(activity,activity_oaface_indicator,getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray),aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int index, ViewPager mViewPage) {
                        // Switching first means getCurrentItem below returns index, so the tapped
                        // page is the one refreshed.
                        mViewPage.setCurrentItem(index);

                        ((FragmentManagementProtectionEvaluation) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString(),rg_type.getCheckedRadioButtonId()==R.id.rb_2?1:2);

                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView commonPagerTitleView, int position) {

                    }
                });


            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two date fields are handled here; other ids are left to the super call.
        switch (v.getId()){

            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;

        }
    }

    /**
     * Writes the picked day into whichever date field was tapped, then refreshes the current page
     * with both fields, so a changed start or end date applies immediately.
     */
    private void showDatePicker(final BaseTextView textView) {
        InputManager inputManager=new InputManager(activity);
        inputManager.hideSoftInput(100);

        Calendar calendarStart = Calendar.getInstance();
        // Calendar months are zero-based, so this earliest selectable day is 1 January 1900. The
        // latest is now.
        calendarStart.set(1900,0,1);
        Calendar calendarEnd = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity,calendarStart,calendarEnd,true,true,true,false,false,false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Only the calendar day is kept: the yyyy-MM-dd pattern gives a four-digit year,
                // two-digit month and two-digit day joined by hyphens, the text form the refresh
                // calls read back.
                String time=DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");

                textView.setText(time);
                // A date changed before the header response only updates the text; the first page
                // built later picks it up through its onReady refresh.
                if(fragments==null||fragments.isEmpty()){
                    return;
                }
                ((FragmentManagementProtectionEvaluation) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString(),rg_type.getCheckedRadioButtonId()==R.id.rb_2?1:2);

            }
        });
    }
}
