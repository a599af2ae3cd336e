/*
 * Shows cleaning and greening care staff in tabs whose count, labels and type codes come from the
 * getHeader response. Each header entry gets its own FragmentManagementProtectionPersonnel holding
 * the entry's type and the activity's intent extras. The tab titles are collected in the same
 * order, so a tab position indexes both lists. Tabs load through onVisible: the first when its
 * fragment reports ready, the others when their tab is tapped. The add button opens the employee
 * form for result, and results reach only the tab on screen.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

// 保洁管护名单
public class ActivityManagementProtectionPersonnel extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Null until the header response arrives, and rebuilt in full, in header order, each time one
     * does.
     */
    private List<Fragment> fragments;
    private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_protection_grade);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("保洁绿化管护人员名单");

        iv_add = (ImageView) findViewById(R.id.iv_add);

        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getHeader();
    }

    private void getHeader() {
        requestGetData(askServer.getPostInfo(), "/app/cg/set/getHeader", new RequestData() {
            @Override
            public void onObject(Object object) {
                fragments = new ArrayList<>();
                List<String> strs = new ArrayList<>();
                List list = objToList(object);
                for (Object obj : list) {
                    Map map = objToMap(obj);

                    FragmentManagementProtectionPersonnel fragment = new FragmentManagementProtectionPersonnel();
                    // The type is set only when the formatted value is non-empty. It must then be
                    // integer text, since Integer.parseInt throws otherwise. A fragment without it
                    // keeps whatever default it has.
                    if (!"".equals(StringUtil.formatNullTo_(map.get("type")))) {
                        fragment.setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("type"))));
                    }
                    // Titles are added in step with fragments, so strs.get(i) labels
                    // fragments.get(i).
                    strs.add(StringUtil.formatNullTo_(map.get("name")));
                    // Every fragment gets this activity's intent extras as its arguments, so
                    // whatever extras started the page reach each tab.
                    fragment.setArguments(getIntent().getExtras());
                    fragments.add(fragment);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                addFragmentToList(activity, fragments, fragmentManager);
                CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
                // The limit equals the tab count, so the pager keeps every tab's page alive. With
                // 3 tabs, no page is ever more than 2 away.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                // The first tab loads when the pager makes its page. The guard covers an empty
                // header list.
                if (!fragments.isEmpty()) {
                    ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            ((BaseFragment) fragments.get(0)).onVisible();
                        }
                    });
                }
                aactivity_oaface_vp.setAdapter(adapter);

                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, strs, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {
                    }

                    @Override
                    public void onItemClick(List list, int position, ViewPager viewPager) {
                        // The tap switches the page and also calls onVisible on the fragment at
                        // that position. This is how tabs other than the first are told to load.
                        viewPager.setCurrentItem(position);
                        ((BaseFragment) fragments.get(position)).onVisible();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (R.id.iv_add == view.getId()) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivityBasicInformationEmployees.class);
            // The form is opened with isGongZhong 1 under request code 1, and its result comes
            // back through onActivityResult below.
            intent.putExtra("isGongZhong", 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the tab on screen. fragments is assigned only in the header
        // callback, so the result is dropped until that response has brought at least one tab.
        if (fragments != null && !fragments.isEmpty()) {
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }
}
