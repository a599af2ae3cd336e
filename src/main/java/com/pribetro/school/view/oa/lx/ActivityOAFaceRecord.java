/*
 * Hosts two attendance tabs, a flow-record list and a staff attendance table, in a pager bound to
 * a tab indicator. A header button leads to the user's own clock-in screen. Both fragments get
 * this activity's intent extras as their arguments, so whatever the caller put in the intent
 * reaches both pages. As on the face screen, the activity calls onVisible itself: on indicator
 * clicks for the tapped page, and for the first page from its onReady callback.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityOAFaceRecord extends BaseActivity {
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    private TextView ui_header_titleBar_unit;
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_face_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("人脸识别考勤", "我的考勤",null);
        right=(RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        // A teamType of 1 hides the header button, so that team type cannot reach the clock
        // screen; a missing extra defaults to 0 and keeps the button visible.
        if(getIntent().getIntExtra("teamType",0)==1){
            right.setVisibility(View.GONE);
        }
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("teamName","") + "");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentFaceRecord fragmentFlow1 = new FragmentFaceRecord();
        fragmentFlow1.setArguments(getIntent().getExtras());
        FragmentWorkAttendanceScale fragmentFlow2 = new FragmentWorkAttendanceScale();
        fragmentFlow2.setArguments(getIntent().getExtras());
        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fragmentManager, fragmentFlow1, fragmentFlow2);
        CFragmentPagerAdapter fragmentAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count (2) keeps both pages alive across tab switches.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentAdapter);
        List<String> list = new ArrayList<>();
        list.add("考勤流水记录");
        list.add("员工考勤量表");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // Titles pair with fragments by index: 0 is the flow record page and 1 is the attendance
        // table.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
            }

            @Override
            public void onItemClick(List data, int index,  ViewPager viewPager) {
                // After switching, the tapped page runs its visible-time work.
                viewPager.setCurrentItem(index);
                ((BaseFragment)fragments.get(index)).onVisible();
            }
        });
        ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.ui_header_titleBar_rightrlfacemenu){
            Intent intent = new Intent();
            // Forwards the teamId this screen was opened with and starts the clock screen at page
            // 1.
            intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
            intent.putExtra("page", 1);
            intent.setClass(activity, ActivityWorkMyClock.class);
            startActivity(intent);
        }
    }
}
