/*
 * Stock in/out log screen with three pages of one fragment class, typed 0, 1 and 2 to match their
 * tab positions. Tapping a tab switches the page, updates type and calls onVisible, while the
 * first page loads through its onReady callback. Activity results are passed to the fragment at
 * index type, so a detail opened from a list reports back to the page that is current when the
 * result arrives.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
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
 * 出入库记录：出入库、入库记录、出库记录三页，每页一个 FragmentKuCunCRLog。
 * 列表项从本页打开详情（AdapterKuCunCRLog 把 context 转成本类），返回结果转给当前页。
 */
public class ActivityKuCunCRLog extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    /**
     * 当前页下标，同时是该页 FragmentKuCunCRLog 的 type
     */
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kucun_crlog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("出入库记录", null, null);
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
        FragmentKuCunCRLog f1 = new FragmentKuCunCRLog();
        // Each type is set before the fragment is attached, and matches its title below: 0 is 出入库,
        // 1 入库记录, 2 出库记录.
        f1.setType(0);
        FragmentKuCunCRLog f2 = new FragmentKuCunCRLog();
        f2.setType(1);
        FragmentKuCunCRLog f3 = new FragmentKuCunCRLog();
        f3.setType(2);

        FragmentManager fragmentManager = getSupportFragmentManager();
        List<String> titles = new ArrayList<>();
        titles.add("出入库");
        titles.add("入库记录");
        titles.add("出库记录");
        // f1, f2, f3 must stay in the same order as the titles, since the tab index is also the
        // page index.
        addFragmentToList(activity, fragments, fragmentManager, f1, f2, f3);
        // Only the current page is resumed; the offscreen limit then keeps all three attached.
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List tagList, int index, ViewPager viewPager) {
                // type has to follow the visible tab, because onActivityResult uses it to choose
                // which fragment gets the result.
                viewPager.setCurrentItem(index);
                type = index;
                ((BaseFragment) fragments.get(index)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
        // Page 0 loads through onReady, which reads type at the moment the fragment becomes ready.
        aactivity_oaface_vp.setCurrentItem(type);
        ((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(type)).onVisible();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Details are started from this activity, so the framework delivers their results here;
        // passing the result on by hand is the only way the page can refresh.
        super.onActivityResult(requestCode, resultCode, data);
        // 详情由本页打开，结果交给当前页处理（请求码 1 且成功时刷新）
        fragments.get(type).onActivityResult(requestCode, resultCode, data);
    }
}
