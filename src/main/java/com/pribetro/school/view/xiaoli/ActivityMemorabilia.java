/*
 * Hosts four memorabilia tabs in a pager that cannot be swiped, switched by a tab indicator. Each
 * tab is a FragmentMemorabilia that shares the teamId extra and has a type equal to its tab index,
 * from 0 to 3. The type field tracks the tab that is shown and decides what the add and search
 * buttons pass on. It also decides which fragment is reloaded when a child screen returns OK. The
 * add button is hidden when LoginStateHelper.isJiaZhang() is true.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 大事记
 */
public class ActivityMemorabilia extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    private ImageView activity_add;
    private ImageView iv_search;

    /**
     * The current tab index runs from 0 to 3 and is also the fragment's type and the position of
     * its title.
     */
    private int type = 0;
    private String teamId;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_arrange);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("大事记");

        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        activity_add = findViewById(R.id.activity_add);
        if (LoginStateHelper.isJiaZhang()) {
            activity_add.setVisibility(View.GONE);
        } else {
            activity_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_add, true);
        setClickListener(iv_search, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();


        teamId = getIntent().getStringExtra("teamId");

        // The fragments are added in type order, 0 to 3, so list index, type and title position
        // all match.
        FragmentMemorabilia classCircleFragment = new FragmentMemorabilia();
        classCircleFragment.setTeamId(teamId);
        classCircleFragment.setType(0);


        FragmentMemorabilia familyCircleFragment = new FragmentMemorabilia();
        familyCircleFragment.setTeamId(teamId);
        familyCircleFragment.setType(1);

        FragmentMemorabilia classCircleFragment2 = new FragmentMemorabilia();
        classCircleFragment2.setTeamId(teamId);
        classCircleFragment2.setType(2);

        FragmentMemorabilia classCircleFragment3 = new FragmentMemorabilia();
        classCircleFragment3.setTeamId(teamId);
        classCircleFragment3.setType(3);


        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fragmentManager,
                classCircleFragment,
                familyCircleFragment,
                classCircleFragment2,
                classCircleFragment3);

        // The offscreen limit equals the tab count, so all four pages stay alive while switching.
        // Loading is still started by calling onVisible explicitly.
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);

        // The titles must stay in the same order as the fragments above.
        List<String> list_title = new ArrayList<>();
        list_title.add("历史上的今天");
        list_title.add("历史大事记");
        list_title.add("行业大事记");
        list_title.add("单位大事记");

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s),
                getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list_title, true,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int position, ViewPager viewPager) {
                        // The pager is not swipeable, so this click is the only way to change tab,
                        // and it loads the chosen fragment right away.
                        viewPager.setCurrentItem(position);
                        L.i(position + "=====");
                        // type follows the page shown (the starting tab, then tab clicks). It picks
                        // the page that add, search and result handling act on.
                        type = position;
                        ((BaseFragment) fragments.get(position)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int position) {

                    }
                });


        // The starting tab comes from the "type" extra, defaulting to 0.
        type = getIntent().getIntExtra("type", 0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.activity_add) {
            // This activity's own intent is passed on with type set to the current tab, so teamId
            // and the other extras go with it.
            startActivityForResult(ActivityAddMemorabilia.class, getIntent().putExtra("type", type), false);
        } else if (id == R.id.iv_search) {
            // Search receives the same intent and current type as add.
            startActivityForResult(ActivityMemorsbiliaSearch.class, getIntent().putExtra("type", type), false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with OK reloads only the fragment for the current tab and passes
        // RESULT_OK on to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ((FragmentMemorabilia) fragments.get(type)).onVisible();
            setResult(RESULT_OK);
        }
    }
}
