/*
 * Builds a tabbed screen for entering face samples, with a pager holding one fragment per group of
 * people and a top indicator that switches between them. The tabs depend on the stored unit type:
 * the five unit types named in the code get only staff and staff-family tabs, and every other unit
 * type gets four tabs. The field type holds the current tab index. It picks the fragment that is
 * refreshed after indicator clicks and activity results, and it is sent as the "type" extra when
 * the header's right button opens ActivityAddWorkArrange. initData uses the views found in
 * initView, so initView has to run first.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pribetro.school.view.oa.lx.ActivityAddWorkArrange;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityFaceSamplesInput extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    private TextView ui_header_titleBar_unit;
    /**
     * Index into fragments of the tab in use, starting at 0; set by indicator clicks and by the
     * "page" extra.
     */
    private int type=0;
    private RelativeLayout right;
    private String teamId;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_samples_input);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("人脸样本录入", null,null);
        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo",""));
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<Fragment>();
        teamId = getIntent().getStringExtra("teamId");
        // Each page gets the launching intent's extras as arguments plus a type code: 2 and 1 for
        // the two FragmentFaceSamplesInput pages, 3 and 4 for the two list pages.
        FragmentFaceSamplesInput fragmentFaceSamplesInputWorker = new FragmentFaceSamplesInput();
        fragmentFaceSamplesInputWorker.setArguments(getIntent().getExtras());
        fragmentFaceSamplesInputWorker.setType(2);
        FragmentFaceSamplesInput fragmentFaceSamplesInputStu = new FragmentFaceSamplesInput();
        fragmentFaceSamplesInputStu.setArguments(getIntent().getExtras());
        fragmentFaceSamplesInputStu.setType(1);
        FragmentFaceSamplesInputList fragmentFaceSamplesInputListSchoolmate = new FragmentFaceSamplesInputList();
        fragmentFaceSamplesInputListSchoolmate.setArguments(getIntent().getExtras());
        fragmentFaceSamplesInputListSchoolmate.setType(3);
        FragmentFaceSamplesInputList fragmentFaceSamplesInputListWorkerfamily = new FragmentFaceSamplesInputList();
        fragmentFaceSamplesInputListWorkerfamily.setArguments(getIntent().getExtras());
        fragmentFaceSamplesInputListWorkerfamily.setType(4);
        FragmentManager fm = getSupportFragmentManager();
        List<String> titles = new ArrayList<String>();
        String unitTypeTwo = spUtil.getValue("unitTypeTwo", "");
        //单位类型 5、6、7、8、10 只有职工和职工家属分组
        if ("5".equals(unitTypeTwo)||"6".equals(unitTypeTwo)||"7".equals(unitTypeTwo)||"8".equals(unitTypeTwo)||"10".equals(unitTypeTwo)){
            titles.add("职工");
            titles.add("职工家属");
            addFragmentToList(activity,fragments, fm,fragmentFaceSamplesInputWorker,fragmentFaceSamplesInputListWorkerfamily);
        }else {
            titles.add("职工");
            titles.add("学生");
            titles.add("校友");
            titles.add("职工家属");
            addFragmentToList(activity,fragments, fm,fragmentFaceSamplesInputWorker,fragmentFaceSamplesInputStu,fragmentFaceSamplesInputListSchoolmate,fragmentFaceSamplesInputListWorkerfamily);
        }
        // With resume-only-current behavior, only the page on screen reaches the resumed state.
        CFragmentPagerAdapter mAdapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // The limit equals the page count, so every page is kept alive once created, and
        // fragments.get(position) refers to a live page.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(mAdapter);

        // 指示器
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        // Links the title list to the pager, so indicator positions match pager positions; clicks
        // go to the listener below.
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {

            @Override
            public void onItemClick(List dataList, int position, ViewPager viewPager) {
                viewPager.setCurrentItem(position);
                L.i(position + "=====");
                // Records the chosen tab so that later results and the header button act on it,
                // then asks that page to refresh through onVisible.
                type=position;
                ((BaseFragment)fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int position) {

            }
        });
        // The "page" extra picks the starting tab, defaulting to 0. It must be below
        // fragments.size() (2 or 4), or get(type) throws.
        type=getIntent().getIntExtra("page", 0);
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment)fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            // type is read when onReady fires, not when the listener is set, so a tab change
            // before that point refreshes the newer tab.
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(type)).onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlfacemenu://右上角
                // putExtra changes and returns the activity's own intent, so the "type" extra
                // stays on getIntent() afterwards.
                startActivityForResult(ActivityAddWorkArrange.class, getIntent().putExtra("type", type), false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 1 that carries data refreshes the current page. Any other
        // result is handed to the current page's fragment to handle.
        if (requestCode == 1 && RESULT_OK == resultCode) {
            if (data != null) {
                BaseFragment baseFragment = (BaseFragment) fragments.get(type);
                baseFragment.onVisible();
            }
        } else {
            Fragment fragment = fragments.get(type);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Runs for every returned result, so the caller sees RESULT_OK whenever this screen later
        // finishes.
        setResult(RESULT_OK);
    }
}
