/*
 * Hosts three FragmentMyWallet pages in a pager under a tab strip. Each page gets the same intent
 * extras and a type of 0, 1 or 2, matching the tabs in order. Tab clicks switch the page and tell
 * that fragment it is visible, and the first page gets the same call once it reports ready.
 * Results returned with RESULT_OK are forwarded to whichever page is current.
 */
package com.pribetro.school.view.wode;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 我的钱包
 */
public class ActivityMyWallet extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的钱包");
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<>();
        FragmentMyWallet fragmentAll = new FragmentMyWallet();
        // All three pages share the caller's extras; only the type set below tells them apart.
        fragmentAll.setArguments(getIntent().getExtras());
        fragmentAll.setType(0);
        FragmentMyWallet fragmentApp = new FragmentMyWallet();
        fragmentApp.setArguments(getIntent().getExtras());
        fragmentApp.setType(1);
        FragmentMyWallet fragmentTeacher = new FragmentMyWallet();
        fragmentTeacher.setArguments(getIntent().getExtras());
        fragmentTeacher.setType(2);
        FragmentManager manager = getSupportFragmentManager();
        // The adapter and the offscreen limit both read fragments after this call, so the list is
        // expected to hold the three pages in tab order.
        addFragmentToList(activity,fragments, manager, fragmentAll, fragmentApp, fragmentTeacher);

        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(manager,
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // recreate them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);


        // Titles must stay in the same order as the fragments, since a tab's position indexes
        // both.
        List<String> list = new ArrayList<>();
        list.add("全部");
        list.add("微信钱包");
        list.add("支付宝钱包");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {

            @Override
            public void onGetIPagerTitleView(IPagerTitleView colorTransitionPagerTitleView, int i) {

            }

            @Override
            public void onItemClick(List mDataList, int position, ViewPager aactivity_oaface_vp) {

                // onVisible is called explicitly after switching, so the page learns it is shown
                // on every tab tap.
                aactivity_oaface_vp.setCurrentItem(position);
                ((BaseFragment) fragments.get(position)).onVisible();

            }
        });
        ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK are dropped; OK ones go only to the current page, so a page that
        // started a request must still be current when it returns.
        if(resultCode==RESULT_OK){
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
