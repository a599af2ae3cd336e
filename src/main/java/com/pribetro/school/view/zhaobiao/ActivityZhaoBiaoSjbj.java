/*
 * Hosts two tabs over a NoScrollViewPager, each tab a FragmentZhaoBiaoSjbj set to a different
 * type: 1 for the first and 2 for the second. bindListener wires the tab indicator to the pager,
 * and initData builds the fragment list and the pager adapter. Both the tab click handler and the
 * first fragment's ready callback read the fragments field when they run and call onVisible, so a
 * page is told when it is shown. Activity results are passed on to the fragment on the current
 * page.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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

public class ActivityZhaoBiaoSjbj extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private NoScrollViewPager activity_zhaobiao_sjbj_vp;
    private MagicIndicator activity_zhaobiao_sjbj_indicator;
    /**
     * Order matches the tab titles: index 0 holds the type 1 fragment and index 1 the type 2
     * fragment.
     */
    private List<Fragment> fragments;
    private FragmentZhaoBiaoSjbj fragmentZhaoBiaoSjbj_wbj;
    private FragmentZhaoBiaoSjbj fragmentZhaoBiaoSjbj_ybj;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_sjbj);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_sjbj_vp = findViewById(R.id.activity_zhaobiao_sjbj_vp);
        activity_zhaobiao_sjbj_indicator = findViewById(R.id.activity_zhaobiao_sjbj_indicator);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        List<String> indicaItemList = new ArrayList<>();
        indicaItemList.add("未报价");
        indicaItemList.add("已报价");
        IndicatorHelper.bindIndicator(activity, activity_zhaobiao_sjbj_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray)
                , activity_zhaobiao_sjbj_vp, indicaItemList, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int position, ViewPager viewPager) {
                        viewPager.setCurrentItem(position);
                        ((BaseFragment) fragments.get(position)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {

                    }
                });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList();
        fragmentZhaoBiaoSjbj_wbj=new FragmentZhaoBiaoSjbj();
        fragmentZhaoBiaoSjbj_wbj.setType(1);
        fragmentZhaoBiaoSjbj_ybj=new FragmentZhaoBiaoSjbj();
        fragmentZhaoBiaoSjbj_ybj.setType(2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        addFragmentToList(this, fragments, supportFragmentManager, fragmentZhaoBiaoSjbj_wbj,fragmentZhaoBiaoSjbj_ybj);
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        // The fields are re-read from the list so they refer to the same objects that the pager
        // adapter receives after addFragmentToList.
        fragmentZhaoBiaoSjbj_wbj=(FragmentZhaoBiaoSjbj) fragments.get(0);
        fragmentZhaoBiaoSjbj_ybj=(FragmentZhaoBiaoSjbj) fragments.get(1);
        // With this behavior only the current page's fragment is resumed; the other stays started.
        CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the fragment count, 2 here, keeps both pages alive while switching
        // tabs.
        activity_zhaobiao_sjbj_vp.setOffscreenPageLimit(fragments.size());
        activity_zhaobiao_sjbj_vp.setAdapter(cFragmentPagerAdapter);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the page currently showing receives the result.
        fragments.get(activity_zhaobiao_sjbj_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                add();
                break;
        }

    }

    private void add() {
        int currentItem = activity_zhaobiao_sjbj_vp.getCurrentItem();
    }
}
