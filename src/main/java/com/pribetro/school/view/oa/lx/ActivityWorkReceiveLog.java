/*
 * Shows the received work logs in three non-swipeable tabs, text details, calendar overview and
 * pie chart, each backed by a fragment built with this activity's extras. A tab click moves the
 * pager, remembers the index in type and asks that fragment to reload through onVisible. The first
 * fragment is reloaded once it reports ready, and a successful result for request code 1 reloads
 * whichever tab was last selected.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.im.rongyunim.L;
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

/*
我接收的工作日志
 */

public class ActivityWorkReceiveLog extends BaseActivity {

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    /**
     * Index of the last tab chosen through the indicator; stays 0 until a tab is clicked, so
     * results return to the first tab by default.
     */
    private int type = 0;
    private String teamId;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_receive_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我接收的工作日志",null,null);
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        teamId = getIntent().getStringExtra("teamId");
        // All three fragments get the same extras bundle, so each sees the same "teamId" and other
        // launch parameters.
        FragmentWorkReceiveLog fragment_face_attendance = new FragmentWorkReceiveLog();
        fragment_face_attendance.setArguments(getIntent().getExtras());
        FragmentWorkCalendarLog fragmentWorkCalendarLog = new FragmentWorkCalendarLog();
        fragmentWorkCalendarLog.setArguments(getIntent().getExtras());
        FragmentWorkChartLog fragmentWorkChartLog = new FragmentWorkChartLog();
        fragmentWorkChartLog.setArguments(getIntent().getExtras());

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The order added here fixes pager positions 0, 1 and 2, which must match the order of the
        // titles built below.
        addFragmentToList(activity, fragments, supportFragmentManager, fragment_face_attendance,fragmentWorkCalendarLog,fragmentWorkChartLog);

        CFragmentPagerAdapter commonPagerAdapter = new CFragmentPagerAdapter(supportFragmentManager, 1, fragments);

        // With the limit equal to the fragment count (3), no page is torn down when switching, so
        // the instances in fragments stay the ones on screen.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());//设置缓存页数
        aactivity_oaface_vp.setAdapter(commonPagerAdapter);

        // Titles in pager order: text details, calendar overview, pie chart.
        List<String> list = new ArrayList<>();
        list.add("文本详情");
        list.add("日历概况");
        list.add("饼图统计");

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int position, ViewPager viewPager) {
                L.i(viewPager.getPageMargin());
                viewPager.setCurrentItem(position);
                // Recorded so onActivityResult knows which fragment to reload later.
                type= position;
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView pagerTitleView, int i) {

            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }
    /**
     * Reloads only the fragment at the remembered index, leaving the other two as they were.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1 && resultCode==RESULT_OK){
            ((BaseFragment) fragments.get(type)).onVisible();
        }
    }
}
