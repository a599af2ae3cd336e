/*
 * Switches between two pages of a NoScrollViewPager using two tab labels, and routes the header's
 * right button and activity results to the fragment on the current page. initData builds the
 * fragment list before any click is handled, since onClick, rightClick and onActivityResult all
 * index into it by page position. Page 0 goes with the tab styled by setTabStyle(1) and shows the
 * right button; page 1 goes with setTabStyle(2) and hides it.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class ActivitySettingZichanInfo extends BaseActivity {

    private RelativeLayout back,right;
    private TextView rightTv;
    private BaseTextView activity_setting_zichaninfo_cate,activity_setting_zichaninfo_info;
    private NoScrollViewPager activity_setting_zichaninfo_vp;
    /**
     * Holds both pages in pager order. rightClick casts index 0 and index 1 to fixed fragment
     * types, so the order filled by addFragmentToList must match those casts.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_zichaninfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back= (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right= (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        activity_setting_zichaninfo_cate= (BaseTextView) findViewById(R.id.activity_setting_zichaninfo_cate);
        activity_setting_zichaninfo_info= (BaseTextView) findViewById(R.id.activity_setting_zichaninfo_info);
        activity_setting_zichaninfo_vp= (NoScrollViewPager) findViewById(R.id.activity_setting_zichaninfo_vp);

        rightTv= (TextView) findViewById(R.id.ui_header_titleBar_righttv);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_setting_zichaninfo_cate,true);
        setClickListener(activity_setting_zichaninfo_info,true);
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments=new ArrayList();
        FragmentSettingZichanInfo fragmentSettingZichanInfo=new FragmentSettingZichanInfo();
        FragmentSettingZichanInfoCategroy fragmentSettingZichanInfoCategroy=new FragmentSettingZichanInfoCategroy();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        addFragmentToList(activity,fragments,supportFragmentManager,fragmentSettingZichanInfoCategroy,fragmentSettingZichanInfo);

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        
        CFragmentPagerAdapter cFragmentPagerAdapter=new CFragmentPagerAdapter(supportFragmentManager,1,fragments);
        // The limit equals the page count, so both fragments stay alive while switching, and tab
        // clicks call onVisible on them directly.
        activity_setting_zichaninfo_vp.setOffscreenPageLimit(fragments.size());
        activity_setting_zichaninfo_vp.setAdapter(cFragmentPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                rightClick();
                break;
            case R.id.activity_setting_zichaninfo_cate:
                setTabStyle(2);
                // The tab style, pager page, visibility call and right button are updated
                // together; changing only the page would leave the header out of step.
                activity_setting_zichaninfo_vp.setCurrentItem(1);
                ((BaseFragment) fragments.get(1)).onVisible();
                right.setVisibility(View.GONE);
                break;
            case R.id.activity_setting_zichaninfo_info:
                setTabStyle(1);
                activity_setting_zichaninfo_vp.setCurrentItem(0);
                ((BaseFragment) fragments.get(0)).onVisible();
                right.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the fragment on the current page receives the result, so a request started from a
        // page must come back while that page is still shown.
        fragments.get(activity_setting_zichaninfo_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The action depends on the current page: page 0 calls save() on its fragment and page 1 calls
     * add().
     */
    private void rightClick() {
        int currentItem = activity_setting_zichaninfo_vp.getCurrentItem();
        switch (currentItem){
            case 0:
                ((FragmentSettingZichanInfoCategroy)fragments.get(0)).save();
                break;
            case 1:
                ((FragmentSettingZichanInfo)fragments.get(1)).add();
                break;
        }
    }

    /**
     * 1 highlights the info label with the white rounded background and green text, while the
     * category label turns transparent with white text. 2 does the reverse, and any other value
     * changes nothing.
     */
    private void setTabStyle(int type){
        switch (type){
            case 1:
                activity_setting_zichaninfo_cate.setBackgroundColor(Color.TRANSPARENT);
                activity_setting_zichaninfo_cate.setTextColor(getResources().getColor(R.color.white));

                activity_setting_zichaninfo_info.setBackgroundResource(R.drawable.bg_white_conner20);
                activity_setting_zichaninfo_info.setTextColor(getResources().getColor(R.color.green_s));
                break;
            case 2:
                activity_setting_zichaninfo_cate.setBackgroundResource(R.drawable.bg_white_conner20);
                activity_setting_zichaninfo_cate.setTextColor(getResources().getColor(R.color.green_s));

                activity_setting_zichaninfo_info.setBackgroundColor(Color.TRANSPARENT);
                activity_setting_zichaninfo_info.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

}
