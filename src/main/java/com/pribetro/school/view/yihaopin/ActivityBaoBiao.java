/*
 * Statistics screen with ten tab pages, one fragment each, under a MagicIndicator tab bar bound to
 * a NoScrollViewPager. All pages stay attached; tapping a tab switches the page, records its index
 * in type and calls onVisible on that fragment. The first page is instead shown through its
 * onReady callback once it is ready.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计分析：各统计表一页。
 */
public class ActivityBaoBiao extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    /**
     * Index of the current page, starting at 0; the first page's onReady callback reads it.
     */
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baobiao);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("统计分析", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 标题顺序与页顺序一致
        List<String> titles = new ArrayList<>();
        titles.add("当前库存");
        titles.add("补库清单");
        titles.add("保质期");
        titles.add("领用统计");
        titles.add("需求统计");
        titles.add("人均消耗");
        titles.add("物品商家");
        titles.add("商家供货");
        titles.add("物价趋势");
        titles.add("物品流向");
        // The fragments must be passed in the same order as the titles, because the tab at index i
        // switches to page i.
        addFragmentToList(activity, fragments, fragmentManager, new FragmentDqkc(), new FragmentBkqd(), new FragmentBzq(),
                new FragmentLytj(), new FragmentXqtj(), new FragmentRjnh(), new FragmentWpsj(), new FragmentSjgh(),
                new FragmentWjqs(), new FragmentWplx());
        // With this behaviour only the current page reaches RESUMED, while the others stop at
        // STARTED.
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count keeps all ten fragments alive, so switching tabs does
        // not rebuild them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, false, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List tagList, int index, ViewPager viewPager) {
                // onVisible is called by hand here because switching pages alone does not tell the
                // fragment to load.
                viewPager.setCurrentItem(index);
                type = index;
                ((BaseFragment) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
        // Only the first page gets a ready listener; type is read when onReady fires rather than
        // when the listener is set, so a tab switch made before that changes which page is
        // refreshed.
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        });
    }
}
