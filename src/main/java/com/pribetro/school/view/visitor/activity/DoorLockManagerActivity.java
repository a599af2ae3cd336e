/*
 * Lets the user pick door-access or door-lock entries on a two-tab screen and hands the save
 * action to the tab in front. initData builds two FragmentDoorLockList pages, type 0 and type 1,
 * gives them to a pager and binds a tab indicator. The indicator's tap handler moves the pager,
 * records the index in type and calls onVisible on that page. The save button is made visible in
 * initView, and clicking it reaches only the fragment at index type. The first page gets its
 * onVisible call through its onReady callback, since no tab is tapped at launch.
 */
package com.pribetro.school.view.visitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.view.visitor.fragment.FragmentDoorLockList;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/*门禁门锁选择*/
public class DoorLockManagerActivity extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    private int type = 0;//当前页签 0、门禁 1、门锁
    private BaseTextView btv_save;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock_manager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String collage = showCollageName();
        setTitleHeader("门禁门锁选择",collage);
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        btv_save=findViewById(R.id.btv_save);
        btv_save.setVisibility(View.VISIBLE);
        
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentDoorLockList list = new FragmentDoorLockList();
        list.setType(0);
        FragmentDoorLockList list1 = new FragmentDoorLockList();
        list1.setType(1);
        final FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, list,list1);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, fragments);
        // The offscreen limit equals the page count (2 here), so neither fragment is torn down
        // while the other tab is shown. The save handler can then still call into whichever page
        // type points at.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        List<String> titleNames = new ArrayList<>();
        titleNames.add("门禁");
        titleNames.add("门锁");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // Titles are matched to pages by index: title 0 goes to the type-0 fragment and title 1 to
        // the type-1 fragment.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titleNames, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List datas, int index, ViewPager p) {
                p.setCurrentItem(index);
                L.i(index+"=====");
                // type changes only here, on an indicator tap. It starts at 0 to match the pager's
                // first page, so a save before any tap goes to the type-0 fragment.
                type = index;
                ((BaseFragment) fragments.get(index)).onVisible();
            }
            @Override
            public void onGetIPagerTitleView(IPagerTitleView titleView, int index) {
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
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_save:
                // Only the fragment of the current tab, tracked in type, gets setCallBack. Every entry in fragments
                // is a FragmentDoorLockList, so the cast holds.
                for (int i = 0; i < fragments.size(); i++) {
                    if(i == type){
                        ((FragmentDoorLockList)fragments.get(i)).setCallBack();
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
