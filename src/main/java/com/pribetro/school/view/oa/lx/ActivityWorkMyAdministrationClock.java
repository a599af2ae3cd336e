/*
 * Hosts two attendance pages, sign-in records and the staff attendance scale, as fragments in a
 * pager, and shows the stored team name in the header. Both fragments receive the launching
 * intent's extras. The tab indicator is bound to the pager but hidden. Tapping a tab moves the
 * pager and calls onVisible on that page. The first page gets its onVisible once it reports ready.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityWorkMyAdministrationClock extends BaseActivity {
    /**
     * Header label that shows the team name saved in shared preferences.
     */
    private TextView ui_header_titleBar_unit;

    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oa_face_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("手机定位考勤流水记录", null, null);
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("teamName", ""));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        fragments = new ArrayList<>();
        Fragment fragment1 = new FragmentWorkAdministrationClock();
        // Both fragments get the same extras bundle from the intent, so they see the same
        // parameters.
        fragment1.setArguments(getIntent().getExtras());
        Fragment fragment2 = new FragmentWorkAttendanceScale();
        fragment2.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fm, fragment1, fragment2);
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the displayed page reach the resumed
        // state. The offscreen limit reads the list size after addFragmentToList has filled it, so
        // the order of these lines matters.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        // Tab titles are matched to fragments by index, so their order must follow the order of
        // the fragments list.
        List<String> list = new ArrayList<>();
        list.add("签到流水记录");
        list.add("员工考勤量表");
        // The indicator is hidden, so its tabs cannot be tapped while it stays GONE.
        activity_oaface_indicator.setVisibility(View.GONE);
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List mList, final int posi, ViewPager viewpager) {
                // A tab tap moves the pager and explicitly tells the fragment at that index it is
                // visible.
                viewpager.setCurrentItem(posi);
                ((BaseFragment) fragments.get(posi)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView titleView, final int posi) {

            }
        });

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first page's onVisible waits until that fragment reports ready, rather than
            // being called during initData.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            default:
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

}
