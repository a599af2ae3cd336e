/*
 * Builds the attendance-time settings screen as a swipeable pager with an employee page and, for
 * school units only, a student page, plus a tab indicator bound to the pager. initView must run
 * before initData, because initData uses the pager and indicator views that initView looks up. The
 * header's save button and the result forwarding both act on whichever fragment the pager
 * currently shows. A nonzero "page" extra opens one page directly and hides the tabs.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 考勤时间设置
 */
public class ActivityAttendanceTimeSetting extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Pager pages in tab order: index 0 is always the employee fragment, and index 1 holds the
     * student fragment only when the unit is a school. Every lookup below indexes this list by the
     * pager's current item.
     */
    private List<Fragment> fragments;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("考勤时间设置", showCollageName(), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts rely on the fixed page order: page 0 is the employee fragment, and any
                // other page can only be the student fragment.
                if (aactivity_oaface_vp.getCurrentItem() == 0) {
                    FragmentEmployeeAttendance fragmentEmployeeAttendance = (FragmentEmployeeAttendance) fragments.get(aactivity_oaface_vp.getCurrentItem());
                    fragmentEmployeeAttendance.save();
                } else {
                    FragmentStudentAttendance fragmentStudentAttendance = (FragmentStudentAttendance) fragments.get(aactivity_oaface_vp.getCurrentItem());
                    fragmentStudentAttendance.save();
                }

            }
        });
        // Non-super-managers lose the header's menu view (inherited from the base class), which
        // appears to be the save control set up just above, so only super managers can save here.
        if (!LoginStateHelper.isSuperManager()) {
            btv_menu.setVisibility(View.GONE);
        }
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        fragments = new ArrayList<>();
        FragmentEmployeeAttendance fragmentEmployeeAttendance = new FragmentEmployeeAttendance();
        // Both fragments receive the same launch extras as their arguments, so any "page" value
        // and other extras reach whichever page is shown.
        fragmentEmployeeAttendance.setArguments(getIntent().getExtras());
        FragmentStudentAttendance fragmentStudentAttendance = new FragmentStudentAttendance();
        fragmentStudentAttendance.setArguments(getIntent().getExtras());
        FragmentManager fm = getSupportFragmentManager();
        List<String> indicatorNames = new ArrayList<>();
        indicatorNames.add("职工考勤");
        fragments.add(fragmentEmployeeAttendance);
        // Without this branch the pager has a single page, and the tab name list stays at one
        // entry to match.
        if (LoginStateHelper.isSchool()) {
            fragments.add(fragmentStudentAttendance);
            indicatorNames.add("学生考勤");
        }
        addFragmentToList(activity, fragments, fm);
        CFragmentPagerAdapter fragmentpageadapter = new CFragmentPagerAdapter(fm, 1, fragments);
        // The offscreen limit equals the page count, so every page stays loaded while switching
        // tabs and edits on the hidden page are not lost before save.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentpageadapter);

        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, indicatorNames, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int position, ViewPager viewPager) {
                        // A tab tap moves the pager and then calls onVisible on that page
                        // directly, so the page refreshes even when it was already loaded.
                        viewPager.setCurrentItem(position);
                        BaseFragment baseFragment = (BaseFragment) fragments.get(position);
                        baseFragment.onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int position) {

                    }
                }
        );
        // A single page needs no tabs, so the indicator is hidden.
        if (fragments.size() <= 1) {
            activity_oaface_indicator.setVisibility(View.GONE);
        }
        // "page" is 1-based. For example, page=2 selects pager index 1, the student page, and
        // hides the tabs so the user stays on it. The default of 1 in the second read is never
        // used, because this branch only runs when the extra is nonzero.
        if(getIntent().getIntExtra("page",0)!=0){
            activity_oaface_indicator.setVisibility(View.GONE);
            aactivity_oaface_vp.setCurrentItem(getIntent().getIntExtra("page",1)-1);
            BaseFragment fragment = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
            // onVisible is deferred until the fragment reports ready. The page is looked up again
            // at callback time, so it matches the pager's position then.
            fragment.setFragmentListener(new BaseFragment.FragmentListener() {
                @Override
                public void onReady() {
                    BaseFragment fragment = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
                    fragment.onVisible();
                }
            });
        }else {
            // With no "page" extra, the first (employee) page is shown and gets its first
            // onVisible once it is ready.
            BaseFragment fragment = (BaseFragment) fragments.get(0);
            fragment.setFragmentListener(new BaseFragment.FragmentListener() {
                @Override
                public void onReady() {
                    BaseFragment fragment = (BaseFragment) fragments.get(0);
                    fragment.onVisible();
                }
            });
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are passed on, and only to the fragment on the current page. The
        // fragment that launched the request must therefore still be visible when the result
        // arrives.
        if (resultCode == Activity.RESULT_OK) {
            fragments.get(aactivity_oaface_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, intent);
        }
    }
}
