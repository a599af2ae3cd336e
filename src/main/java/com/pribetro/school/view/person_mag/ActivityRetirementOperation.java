/*
 * Builds a tabbed page with one retirement-operation fragment per unit. The submit button sends
 * the current tab's data through that fragment's save(). getHeader fetches the unit titles, then
 * fills the fragments and titles lists in the same order, so one index selects both a tab and its
 * fragment. The first tab is always a fixed "本单位" page of type 0, followed by one tab per unit
 * returned by the server. Nothing happens on submit until getHeader's response has built the
 * fragments.
 */
package com.pribetro.school.view.person_mag;

import android.os.Bundle;
import android.view.View;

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
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 人员退休操作
 **/
public class ActivityRetirementOperation extends BaseActivity {

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Stays null until the unit-title response arrives, and the submit handler checks for that.
     */
    private List<Fragment> fragments;
    /**
     * Filled in step with fragments, so titles.get(i) labels fragments.get(i).
     */
    private List titles = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("人员退休操作", spUtil.getValue("unitNameTwo", ""), "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers a submit tap before the unit list has loaded.
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                ((FragmentRetirementOperation) fragments.get(aactivity_oaface_vp.getCurrentItem())).save();
            }
        });
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getHeader();
    }

    private void getHeader() {
        requestGetData(askServer.getPostInfo(), "/app/retirement/getUnitTitleCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Example: if the server returns two units, this yields three tabs. Index 0 is
                // "本单位", and indexes 1 and 2 follow the server's order.
                fragments = new ArrayList<>();
                List list = objToList(object);
                FragmentRetirementOperation fragmentRetirementOperation = new FragmentRetirementOperation();
                // Only the fixed first tab is given type 0 directly, and it does not receive the
                // intent extras as arguments.
                fragmentRetirementOperation.setType(0);
                titles.add("本单位");
                fragments.add(fragmentRetirementOperation);
                for (Object o : list) {
                    Map map = objToMap(o);
                    FragmentRetirementOperation fragment = new FragmentRetirementOperation();
                    // A blank unitType leaves the fragment's type unset. A value that is not a
                    // whole number makes Integer.parseInt throw NumberFormatException.
                    if(!"".equals(StringUtil.formatNullTo_(map.get("unitType")))){
                        fragment.setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("unitType"))));
                    }
                    titles.add(StringUtil.formatNullTo_(map.get("unitName")));
                    // Every server-listed unit fragment gets this activity's intent extras as its
                    // arguments.
                    fragment.setArguments(getIntent().getExtras());
                    fragments.add(fragment);
                }

                FragmentManager fm = getSupportFragmentManager();
                addFragmentToList(activity, fragments, fm);
                CFragmentPagerAdapter adapter_sort = new CFragmentPagerAdapter(fm, 1, fragments);
                // Setting the offscreen limit to the page count keeps every page alive, so
                // switching tabs does not rebuild a fragment.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(adapter_sort);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator1(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {
                    }

                    @Override
                    public void onItemClick(List list, int integer, ViewPager viewPager) {
                        // onVisible is called directly after the page change, so the clicked
                        // fragment can load its data.
                        viewPager.setCurrentItem(integer);
                        ((BaseFragment) fragments.get(integer)).onVisible();
                    }
                });
                // Always true here, because the fixed first tab is added before the loop. The
                // first page is shown without a click, so it is made visible by hand.
                if (fragments.size() > 0) {
                    ((BaseFragment) fragments.get(0)).onVisible();
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }
}
