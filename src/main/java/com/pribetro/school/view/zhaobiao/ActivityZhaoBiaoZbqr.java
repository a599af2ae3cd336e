/*
 * Shows two pages of FragmentZhaoBiaoZbqr, one given type 1 and one given type 2, in a
 * NoScrollViewPager under a two-tab MagicIndicator. initData builds the fragment list and the
 * pager adapter. The tab handler set up in bindListener indexes that same list, so a tab tap
 * relies on initData having run first. Results from started activities go to the fragment on the
 * current page. The left header button closes the screen, and the right one calls add.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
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

public class ActivityZhaoBiaoZbqr extends BaseActivity {
    private RelativeLayout back, right;
    private NoScrollViewPager activity_zhaobiao_zbqr_vp;
    private MagicIndicator activity_zhaobiao_zbqr_indicator;

    /**
     * Both fields hold the same fragment class: the first is given type 1 and the second type 2,
     * matching the first and second tab titles.
     */
    private FragmentZhaoBiaoZbqr fragmentZhaoBiaoZbqr_wqr, fragmentZhaoBiaoZbqr_yqr;
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_zbqr);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);

        activity_zhaobiao_zbqr_vp = (NoScrollViewPager) findViewById(R.id.activity_zhaobiao_zbqr_vp);
        activity_zhaobiao_zbqr_indicator = (MagicIndicator) findViewById(R.id.activity_zhaobiao_zbqr_indicator);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);

        List<String> titles = new ArrayList<>();
        titles.add("未确认");
        titles.add("已确认");
        // Titles are bound in list order, so tab index 0 and 1 line up with fragments.get(0) and
        // fragments.get(1) as built in initData.
        IndicatorHelper.bindIndicator(activity, activity_zhaobiao_zbqr_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_zhaobiao_zbqr_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List list, int index, ViewPager viewPager) {
                // The page switch comes first, then onVisible, so the tapped page runs its
                // visible-time work once it is current.
                viewPager.setCurrentItem(index);
                ((BaseFragment) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        fragmentZhaoBiaoZbqr_wqr = new FragmentZhaoBiaoZbqr();
        fragmentZhaoBiaoZbqr_wqr.setType(1);
        fragmentZhaoBiaoZbqr_yqr = new FragmentZhaoBiaoZbqr();
        fragmentZhaoBiaoZbqr_yqr.setType(2);

        FragmentManager manager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, manager, fragmentZhaoBiaoZbqr_wqr, fragmentZhaoBiaoZbqr_yqr);
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        // Both fields are re-read from the list, so they refer to whatever instances
        // addFragmentToList placed there, in the order the fragments were passed.
        fragmentZhaoBiaoZbqr_wqr = (FragmentZhaoBiaoZbqr) fragments.get(0);
        fragmentZhaoBiaoZbqr_yqr = (FragmentZhaoBiaoZbqr) fragments.get(1);

        // The resume-only-current behavior constant is passed to the adapter, so only the page on
        // screen is meant to reach the resumed state.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The limit equals the page count (2), so both pages stay attached while the user switches
        // between them.
        activity_zhaobiao_zbqr_vp.setOffscreenPageLimit(fragments.size());
        activity_zhaobiao_zbqr_vp.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pager's current index is also the list index, so the result reaches the fragment
        // that is on screen.
        fragments.get(activity_zhaobiao_zbqr_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (i == R.id.ui_header_titleBar_rightrl) {
            add();
        }
    }

    private void add() {
        activity_zhaobiao_zbqr_vp.getCurrentItem();
    }
}
