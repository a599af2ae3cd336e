/*
 * Hosts two fragments in a NoScrollViewPager and switches between them with two tab buttons,
 * recoloring the tabs as it goes. The fragment order set in initData is relied on by index
 * everywhere: page 0 is FragmentSettingGoodsInfoCategroy and page 1 is FragmentSettingGoodsInfo,
 * as the casts in add require. The tab handlers show the header's right button for page 0 and hide
 * it for page 1. The right button calls save on page 0 or add on page 1, and activity results are
 * handed to the fragment on the current page.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 商品信息
 */
public class ActivitySettingGoodsInfo extends BaseActivity {

    private RelativeLayout back, right;
    private BaseTextView activity_setting_goodsinfo_cate, activity_setting_goodsinfo_info;
    private NoScrollViewPager activity_setting_goodsinfo_vp;
    /**
     * Pager pages in order; add casts index 0 and index 1 to concrete fragment types.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_goodsinfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_setting_goodsinfo_cate = (BaseTextView) findViewById(R.id.activity_setting_goodsinfo_cate);
        activity_setting_goodsinfo_info = (BaseTextView) findViewById(R.id.activity_setting_goodsinfo_info);
        activity_setting_goodsinfo_vp = (NoScrollViewPager) findViewById(R.id.activity_setting_goodsinfo_vp);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_setting_goodsinfo_cate,true);
        setClickListener(activity_setting_goodsinfo_info,true);
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentSettingGoodsInfoCategroy fragmentSettingGoodsInfoCategroy = new FragmentSettingGoodsInfoCategroy();
        FragmentSettingGoodsInfo fragmentSettingGoodsInfo = new FragmentSettingGoodsInfo();
        FragmentManager fm = getSupportFragmentManager();
        // Both fragments are registered in this order. The first one then gets onVisible once it
        // reports ready, since no tab click has shown it yet.
        addFragmentToList(activity, fragments, fm, fragmentSettingGoodsInfoCategroy, fragmentSettingGoodsInfo);
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, fragments);

        // A page limit equal to the page count keeps both fragments alive across tab switches, so
        // the casts in add and the result forwarding reach live instances.
        activity_setting_goodsinfo_vp.setOffscreenPageLimit(fragments.size());
        activity_setting_goodsinfo_vp.setAdapter(adapter);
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
            // The "cate" tab shows page 1 and hides the right button; the "info" tab shows page 0
            // and shows it. Each tab calls onVisible on its page after switching.
            case R.id.activity_setting_goodsinfo_cate:
                setTabStyle(1);
                activity_setting_goodsinfo_vp.setCurrentItem(1);
                ((BaseFragment) fragments.get(1)).onVisible();
                right.setVisibility(View.GONE);
                break;
            case R.id.activity_setting_goodsinfo_info:
                setTabStyle(2);
                activity_setting_goodsinfo_vp.setCurrentItem(0);
                ((BaseFragment) fragments.get(0)).onVisible();
                right.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current page receives the result, so one that arrives after a
        // tab switch goes to the other fragment.
        Fragment baseFragment = fragments.get(activity_setting_goodsinfo_vp.getCurrentItem());
        baseFragment.onActivityResult(requestCode,resultCode,data);
    }

    private void add() {
        // Page 0 saves and page 1 adds; any other index does nothing.
        int index = activity_setting_goodsinfo_vp.getCurrentItem();
        switch (index) {
            case 0:
                FragmentSettingGoodsInfoCategroy fragmentSettingGoodsInfoCategroy = (FragmentSettingGoodsInfoCategroy) fragments.get(0);
                fragmentSettingGoodsInfoCategroy.save();
                break;
            case 1:
                FragmentSettingGoodsInfo fragmentSettingGoodsInfo = (FragmentSettingGoodsInfo) fragments.get(1);
                fragmentSettingGoodsInfo.add();
                break;
        }
    }

    /**
     * Type 1 gives the "cate" tab the white rounded background with green text, and type 2 does
     * the same for the "info" tab. The other tab turns transparent with white text.
     */
    private void setTabStyle(int type) {
        switch (type) {
            case 1:
                activity_setting_goodsinfo_cate.setBackgroundResource(R.drawable.bg_white_conner20);
                activity_setting_goodsinfo_cate.setTextColor(getResources().getColor(R.color.green_s));
                activity_setting_goodsinfo_info.setBackgroundColor(Color.TRANSPARENT);
                activity_setting_goodsinfo_info.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                activity_setting_goodsinfo_cate.setBackgroundColor(Color.TRANSPARENT);
                activity_setting_goodsinfo_cate.setTextColor(getResources().getColor(R.color.white));
                activity_setting_goodsinfo_info.setBackgroundResource(R.drawable.bg_white_conner20);
                activity_setting_goodsinfo_info.setTextColor(getResources().getColor(R.color.green_s));
                break;
        }
    }
}
