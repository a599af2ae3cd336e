/*
 * Shows the work arrangements for a team as two swipe-locked tabbed pages, "my received" (type 0)
 * and "my sent" (type 1), both built from the same fragment class. initData creates both fragments
 * with the team id from the launching intent and puts them in a pager. It binds a tab indicator
 * whose clicks switch the page and refresh the chosen fragment through onVisible. The add button
 * opens the add screen. An OK result with request code 1 refreshes the page named by the returned
 * type and passes RESULT_OK up to this screen's caller.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityWorkArrange extends BaseActivity {

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    private String teamId;
    /**
     * Index of the tab last clicked in the indicator; starts at 0 for the first page.
     */
    private int type = 0;
    private ImageView activity_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("工作安排");
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        activity_add = findViewById(R.id.activity_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // The same team id, which is null if the extra is absent, scopes both pages.
        teamId = getIntent().getStringExtra("teamId");
        FragmentWorkArrange myReceive = new FragmentWorkArrange();
        myReceive.setTeamId(teamId);
        // The order of fragments in the list fixes page indexes: type 0 is page 0 and type 1 is
        // page 1, which onActivityResult relies on when it calls fragments.get(type).
        myReceive.setType(0);
        FragmentWorkArrange mySend = new FragmentWorkArrange();
        mySend.setTeamId(teamId);
        mySend.setType(1);
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, myReceive, mySend);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The limit equals the page count (2), so neither page is destroyed when the other is
        // shown.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        List<String> item = new ArrayList<>();
        item.add("我的收件");
        item.add("我的发件");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // The title order matches the fragment order; the selected title is green and the others
        // are gray.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, item, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
            }

            @Override
            public void onItemClick(List dataList, int index, ViewPager viewPager) {
                // Every tab click refreshes the chosen fragment, even when it is already the
                // current page.
                viewPager.setCurrentItem(index);
                L.i(index + "=====");
                type = index;
                BaseFragment fragment = (BaseFragment) fragments.get(index);
                fragment.onVisible();
            }

        });
        // No tab click happens for the first page, so it is refreshed once the fragment reports
        // ready through its listener.
        BaseFragment fragment = (BaseFragment) fragments.get(0);
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                BaseFragment fragment = (BaseFragment) fragments.get(0);
                fragment.onVisible();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.activity_add) {
            // Passing this screen's own intent gives the add screen the same teamId extra.
            startActivityForResult(ActivityAddWorkArrange.class, getIntent(), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // A missing type extra defaults to 0; any value other than 0 or 1 would make
            // fragments.get throw.
            int type = data.getIntExtra("type", 0);
            BaseFragment fragment = (BaseFragment) fragments.get(type);
            fragment.onVisible();
            setResult(RESULT_OK);
        }
    }

}
