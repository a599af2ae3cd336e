/*
 * Shows the superior and subordinate units as two FragmentUnitDependent pages in a
 * NoScrollViewPager with a tab indicator. The "type" intent extra selects the mode. Values "1" to
 * "5" are picker modes: the title names the superior or subordinate picker, the indicator is
 * hidden, and each page gets a setWenJian code. Any other value, including a missing extra, gives
 * the settings mode: visible tabs and a header action that opens
 * ActivityStatisticsAffiliatedSchools. Child-screen results go to the page being shown, and in
 * picker modes they are also passed back to the caller.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityStatisticsAffiliatedSchools;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 上下级单位选择
 */
public class ActivityUnitDependent extends BaseActivity {
    private MagicIndicator activity_unitdependent_indicator;
    private NoScrollViewPager activity_unitdependent_vp;
    private List<Fragment> fragments;
    private Map data;
    private String type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unitdependent);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        // Type "1" gets the superior-unit picker title. Types "2" to "5" all share the
        // subordinate-unit picker title.
        if (StringUtil.formatNullTo_(type).equals("1")) {
            setTitleHeader("辖属上级单位选择", showCollageName());
        } else if (StringUtil.formatNullTo_(type).equals("2")) {
            setTitleHeader("辖属下级单位选择", showCollageName());
        }else if (StringUtil.formatNullTo_(type).equals("3")) {
            setTitleHeader("辖属下级单位选择", showCollageName());
        }else if (StringUtil.formatNullTo_(type).equals("4")) {
            setTitleHeader("辖属下级单位选择", showCollageName());
        }else if (StringUtil.formatNullTo_(type).equals("5")) {
            setTitleHeader("辖属下级单位选择", showCollageName());
        } else {
            // In settings mode the header gets an extra right-hand action that opens the
            // affiliated-schools statistics screen. No result is expected back from it.
            setTitleHeader("上下级单位设置", showCollageName(), "辖属学校", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(activity,ActivityStatisticsAffiliatedSchools.class);
                    startActivity(intent);
                }
            });
        }
        activity_unitdependent_indicator = findViewById(R.id.activity_unitdependent_indicator);
        activity_unitdependent_vp = findViewById(R.id.activity_unitdependent_vp);
        // The tab strip shows only in settings mode. In the five picker modes the user stays on
        // the page that initData selects.
        if (StringUtil.formatNullTo_(type).equals("1")) {
            activity_unitdependent_indicator.setVisibility(View.GONE);
        } else if (StringUtil.formatNullTo_(type).equals("2")) {
            activity_unitdependent_indicator.setVisibility(View.GONE);
        } else if (StringUtil.formatNullTo_(type).equals("3")) {
            activity_unitdependent_indicator.setVisibility(View.GONE);
        } else if (StringUtil.formatNullTo_(type).equals("4")) {
            activity_unitdependent_indicator.setVisibility(View.GONE);
        } else if (StringUtil.formatNullTo_(type).equals("5")) {
            activity_unitdependent_indicator.setVisibility(View.GONE);
        } else {
            activity_unitdependent_indicator.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // The same Bundle instance is set as the arguments of both pages, so both read the same
        // caller string under "cData".
        bundle.putString("cData",getIntent().getStringExtra("data"));
        FragmentUnitDependent fragmentUnitDependent2 = new FragmentUnitDependent();
        // The first page gets fragment type "1" and the second gets type "2". This matches the tab
        // labels added below, superior first and subordinate second.
        fragmentUnitDependent2.setType("1");
        // The superior page gets a WenJian code only in modes "1" and "2", in both cases "3". In
        // all other modes its WenJian is left unset.
        if (StringUtil.formatNullTo_(type).equals("1")) {
            fragmentUnitDependent2.setWenJian("3");
        } else if (StringUtil.formatNullTo_(type).equals("2")) {
            fragmentUnitDependent2.setWenJian("3");
        }
        fragmentUnitDependent2.setArguments(bundle);
        FragmentUnitDependent fragmentUnitDependent1=new FragmentUnitDependent();
        fragmentUnitDependent1.setType("2");
        // The subordinate page code tracks the mode. Modes "1" and "2" give "3", then "3" gives
        // "4", "4" gives "5" and "5" gives "6". For example, mode "4" gives this page "5".
        if (StringUtil.formatNullTo_(type).equals("1")) {
            fragmentUnitDependent1.setWenJian("3");
        } else if (StringUtil.formatNullTo_(type).equals("2")) {
            fragmentUnitDependent1.setWenJian("3");
        } else if (StringUtil.formatNullTo_(type).equals("3")) {
            fragmentUnitDependent1.setWenJian("4");
        } else if (StringUtil.formatNullTo_(type).equals("4")) {
            fragmentUnitDependent1.setWenJian("5");
        } else if (StringUtil.formatNullTo_(type).equals("5")) {
            fragmentUnitDependent1.setWenJian("6");
        }
        fragmentUnitDependent1.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragmentUnitDependent2,fragmentUnitDependent1);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        //设置缓存的页面数，默认缓存1页
        activity_unitdependent_vp.setOffscreenPageLimit(fragments.size());
        activity_unitdependent_vp.setAdapter(adapter);
        List<String> mDataList = new ArrayList<>();
        mDataList.add("上级单位");
        mDataList.add("下级单位");

        IndicatorHelper.bindIndicator(activity,activity_unitdependent_indicator, getResources().getColor(R.color
                .green_s), getResources().getColor(R.color.text_gray), activity_unitdependent_vp, mDataList, true,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List supNodeBeanList, int position, ViewPager vp) {
                        // Each page must be a BaseFragment for this cast to work. onVisible is
                        // called explicitly after selecting the page by tab click.
                        vp.setCurrentItem(position);
                        //刷新页面中的数据
                        ((BaseFragment) fragments.get(position)).onVisible();
                    }
                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView finalTitleView, int position) {

                    }
                });


        // Modes "2" to "5" open on index 1, the subordinate page. Mode "1" and settings mode stay
        // on index 0, the superior page.
        if (StringUtil.formatNullTo_(type).equals("2")||StringUtil.formatNullTo_(type).equals("3")||StringUtil.formatNullTo_(type).equals("4")||StringUtil.formatNullTo_(type).equals("5")) {
            activity_unitdependent_vp.setCurrentItem(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fragments is created in initData, so results are only forwarded once initData has run.
        // The result goes to whichever page the pager shows at that moment.
        fragments.get(activity_unitdependent_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        // In picker modes a pick closes this screen and is passed back as RESULT_OK with the same
        // Intent, whatever code the picker used (the student pickers answer 6, 1 or 2); a cancel
        // leaves this screen open.
        if (resultCode != RESULT_CANCELED && (StringUtil.formatNullTo_(type).equals("1")||StringUtil.formatNullTo_(type).equals("2")||StringUtil.formatNullTo_(type).equals("3")||StringUtil.formatNullTo_(type).equals("4")||StringUtil.formatNullTo_(type).equals("5"))) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void save() {

    }
}
