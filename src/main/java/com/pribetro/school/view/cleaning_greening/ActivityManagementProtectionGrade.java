/*
 * Shows three FragmentManagementProtectionGrade pages in a tab pager, one per fixed title, with a
 * save action in the title bar. The pages share the launching intent's extras and differ only by
 * type, 1, 2 and 3, matching the titles in the same order. Saving and showing are delegated to the
 * pages: the title-bar action calls save on the page at the current pager index, and a tab tap or
 * the first page's readiness calls onVisible on that page.
 */
package com.pribetro.school.view.cleaning_greening;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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

public class ActivityManagementProtectionGrade extends BaseActivity{

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Holds the pages in tab order, so index i holds the page of type i + 1; for example the third
     * tab, index 2, is type 3.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {

        // The save action reaches only the page at the current index, never the other two.
        setTitleHeader("管护等级单价", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((FragmentManagementProtectionGrade) fragments.get(aactivity_oaface_vp.getCurrentItem())).save();
            }
        });

        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<>();
        FragmentManagementProtectionGrade fragmentManagementProtectionGrade=new FragmentManagementProtectionGrade();
        fragmentManagementProtectionGrade.setArguments(getIntent().getExtras());
        fragmentManagementProtectionGrade.setType(1);

        FragmentManagementProtectionGrade fragmentManagementProtectionGrade1=new FragmentManagementProtectionGrade();
        fragmentManagementProtectionGrade1.setArguments(getIntent().getExtras());
        fragmentManagementProtectionGrade1.setType(2);

        FragmentManagementProtectionGrade fragmentManagementProtectionGrade2=new FragmentManagementProtectionGrade();
        fragmentManagementProtectionGrade2.setArguments(getIntent().getExtras());
        fragmentManagementProtectionGrade2.setType(3);

        FragmentManager fragmentManager=getSupportFragmentManager();
        // The pages are passed in tab order; fragments.get(0) below and the type-to-title pairing
        // rely on this call having added them to fragments in that order.
        addFragmentToList(activity,fragments,fragmentManager, fragmentManagementProtectionGrade, fragmentManagementProtectionGrade1, fragmentManagementProtectionGrade2);
        CFragmentPagerAdapter adapter=new CFragmentPagerAdapter(fragmentManager,FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        // A limit of three keeps all pages in memory, so switching tabs keeps each page instead of
        // recreating it.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        // These titles must stay in the same order as the types 1, 2 and 3 set above.
        List<String> titles = new ArrayList<>();
        titles.add("保洁");
        titles.add("绿化");
        titles.add("保洁+绿化");

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity,activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray),aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int index, ViewPager mViewPage) {
                // The page is switched first and then onVisible is called on the tapped page, so
                // each tap notifies the page it selects.
                mViewPage.setCurrentItem(index);
                ((BaseFragment) fragments.get(index)).onVisible();

            }
            @Override
            public void onGetIPagerTitleView(IPagerTitleView commonPagerTitleView, int position) {

            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // No tap happens for the first page when the screen opens, so onVisible is called for
            // it once that page reports it is ready.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });

    }

}
