/*
 * Two-tab screen pairing ChengJieFenLeiFragment under "表彰奖励" (commendations and rewards) with
 * ChengJieFenLei2Fragment under "惩戒" (punishments) in a NoScrollViewPager. The pager is driven by
 * a SlidingTabLayout, and the left header button closes the screen.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;

public class ChengJieFenLeiActivity extends BaseActivity{

    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    /**
     * Titles are matched to mFragments by index, so the first title labels the first fragment
     * added in initData.
     */
    private String[] mTitles={"表彰奖励","惩戒"};
    private ArrayList mFragments=new ArrayList();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cheng_jie_fen_lei);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTablayout = (SlidingTabLayout) findViewById(R.id.st_tablayout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.vp_viewpager);
        // Routes the left header tap to this activity's onClick, which finishes the activity.
        findViewById(R.id.ui_header_titleBar_leftrl).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFragments.add(new ChengJieFenLeiFragment());
        mFragments.add(new ChengJieFenLei2Fragment());
        // The tab layout builds the pager's adapter from this activity's fragment manager and the
        // fragment list, so the pager needs no adapter set here.
        mTablayout.setViewPager(mViewpager,mTitles,this,mFragments);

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
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
}
