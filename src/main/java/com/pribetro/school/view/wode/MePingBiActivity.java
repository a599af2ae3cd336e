/*
 * "我的屏蔽" screen with two tabs, users and hot list, each backed by its own fragment inside a
 * NoScrollViewPager that is tied to a SlidingTabLayout.
 */
package com.pribetro.school.view.wode;

import android.os.Bundle;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.wode.pingbi.fragment.PingBiReBangFragment;
import com.pribetro.school.view.wode.pingbi.fragment.PingBiUserFragment;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;

public class MePingBiActivity extends BaseActivity {

    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;

    /**
     * The title order must match the order in which fragments are added in initData, because tabs
     * and fragments are paired by position.
     */
    private String[] mTitles = {"用户","热榜"};
    private ArrayList mFragments = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_ping_bi);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的屏蔽");
        mTablayout = (SlidingTabLayout) findViewById(R.id.st_tablayout);
        mViewpager = (NoScrollViewPager) findViewById(R.id.vp_viewpager);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mFragments.add(PingBiUserFragment.newInstance());
        mFragments.add(new PingBiReBangFragment());
        // Needs both fragments already in mFragments; titles and fragments are paired by index.
        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
