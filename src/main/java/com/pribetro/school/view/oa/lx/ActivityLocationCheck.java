/*
 * Builds a three-tab attendance screen on a pager: a location check-in page, then either team-wide
 * record and statistics pages when the launching intent's "userRole" extra is "0" or "1", or
 * personal record and statistics pages for any other role, including a missing extra. A tab bar
 * click goes through onClick to setCurrentPageIndex, which moves the pager, recolours the tabs
 * through setTableState and calls onVisible on the chosen fragment. initData relies on
 * fragmentOne, the pager and the icons and tvs arrays, all of which initView creates, so it has to
 * run after initView. setTableState reads arrays from both methods. A header menu popup opens
 * further record screens, choosing team or personal targets by the same role test.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.jpush.JPushHelper;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

//包含手机定位、考勤记录、考勤统计三个页面
public class ActivityLocationCheck extends BaseActivity {

    /**
     * Held as a field so that showMenuPop can check whether its window is already open, and so
     * that each menu item can dismiss that window before it starts another screen.
     */
    private PopUtil popUtil = new PopUtil();
    private RelativeLayout          activity_home_tablebar_rl1;
    private RelativeLayout          activity_home_tablebar_rl2;
    private RelativeLayout          activity_home_tablebar_rl3;
    private BaseTextView            activity_home_tv1;
    private BaseTextView            activity_home_tv2;
    private BaseTextView            activity_home_tv3;
    private ImageView               activity_home_icon1;
    private ImageView               activity_home_icon2;
    private ImageView               activity_home_icon3;
    private NoScrollViewPager       activity_home_nosv;
    private List<Fragment>          fragments;
    /**
     * All four arrays are indexed by tab position (0 = check-in, 1 = records, 2 = statistics), so
     * setTableState can use one index across them.
     */
    private int[]                   icon_noSelect;
    private int[]                   icon_select;
    private ImageView[]             icons;
    private BaseTextView[]          tvs;

    private FragmentLocationCheck               fragmentOne;                //所有角色
    private FragmentAttendanceRecord            fragmentTwo;                //userRole为0或1时使用
    private FragmentWorkAttendanceScale         fragmentThree;              //userRole为0或1时使用

    private FragmentAttendanceRecordPersonal    fragmentTwoTwo;             //其他角色使用
    private FragmentMyClockStatistics           fragmentThreeThree;         //其他角色使用

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_check_new);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header shows a fixed title with the intent's "teamName" as the second text, and its
        // click action opens the menu popup.
        setTitleHeader("手机定位考勤", getIntent().getStringExtra("teamName"), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        activity_home_nosv = (NoScrollViewPager) findViewById(R.id.activity_home_nosv);
        activity_home_nosv.setScanScroll(false);
        fragments = new ArrayList<Fragment>();
        activity_home_tablebar_rl1 = (RelativeLayout) findViewById(R.id.activity_home_tablebar_rl1);
        activity_home_tablebar_rl2 = (RelativeLayout) findViewById(R.id.activity_home_tablebar_rl2);
        activity_home_tablebar_rl3 = (RelativeLayout) findViewById(R.id.activity_home_tablebar_rl3);
        activity_home_icon1 = (ImageView) findViewById(R.id.activity_home_icon1);
        activity_home_icon2 = (ImageView) findViewById(R.id.activity_home_icon2);
        activity_home_icon3 = (ImageView) findViewById(R.id.activity_home_icon3);
        activity_home_tv1 = (BaseTextView) findViewById(R.id.activity_home_tv1);
        activity_home_tv2 = (BaseTextView) findViewById(R.id.activity_home_tv2);
        activity_home_tv3 = (BaseTextView) findViewById(R.id.activity_home_tv3);

        FragmentManager mFragmentManager = getSupportFragmentManager();
        // The adapter receives the fragments list while it is still empty. It is attached to the
        // pager only after all three pages have been added. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed, which is why
        // setCurrentPageIndex signals visibility itself.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(mFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        fragmentOne = new FragmentLocationCheck();
        // Every page receives the launching intent's extras as its arguments.
        fragmentOne.setArguments(getIntent().getExtras());
        fragments.add(fragmentOne);

        // Only the strings "0" and "1" pick the team pages. A null or any other value falls to the
        // personal pages, because "0".equals(null) is false.
        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
            fragmentTwo = new FragmentAttendanceRecord();
            fragmentTwo.setArguments(getIntent().getExtras());
            fragments.add(fragmentTwo);
            // Index 1 has to hold the record page, because tab 2 and setCurrentPageIndex(1) reach
            // it by that position.
            fragmentTwo = (FragmentAttendanceRecord) fragments.get(1);
        } else {
            fragmentTwoTwo = new FragmentAttendanceRecordPersonal();
            // The "page" extra is written onto the activity's own intent before getExtras is read.
            // So this fragment, the statistics fragment created below, and every menu screen that
            // copies getIntent() also receive page = 1.
            getIntent().putExtra("page", 1);
            fragmentTwoTwo.setArguments(getIntent().getExtras());
            fragments.add(fragmentTwoTwo);
            fragmentTwoTwo = (FragmentAttendanceRecordPersonal) fragments.get(1);
        }

        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
            fragmentThree = new FragmentWorkAttendanceScale();
            fragmentThree.setArguments(getIntent().getExtras());
            fragments.add(fragmentThree);
            fragmentThree = (FragmentWorkAttendanceScale) fragments.get(2);
        } else {
            fragmentThreeThree = new FragmentMyClockStatistics();
            fragmentThreeThree.setArguments(getIntent().getExtras());
            fragments.add(fragmentThreeThree);
            fragmentThreeThree = (FragmentMyClockStatistics) fragments.get(2);
        }

        addFragmentToList(activity, fragments, mFragmentManager);
        fragmentOne = (FragmentLocationCheck) fragments.get(0);
        // With three pages the limit is 3 - 1 = 2, so both neighbours of any page stay created and
        // no page is torn down when tabs are switched.
        activity_home_nosv.setOffscreenPageLimit(fragments.size() - 1);
        activity_home_nosv.setAdapter(adapter);
        // This order matches the tab order and the order of the drawable arrays filled in
        // initData.
        icons = new ImageView[]{activity_home_icon1, activity_home_icon2, activity_home_icon3};
        tvs = new BaseTextView[]{activity_home_tv1, activity_home_tv2, activity_home_tv3};
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_home_tablebar_rl1, true);
        setClickListener(activity_home_tablebar_rl2, true);
        setClickListener(activity_home_tablebar_rl3, true);
        // Keeps the tab highlight in step whenever the pager reports a newly selected page.
        activity_home_nosv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setTableState(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //以用户的userId设置推送别名
        JPushHelper jPushHelper = new JPushHelper(appContext);
        jPushHelper.setAlias(0, spUtil.getValue("userId",""));

        // Each array runs sign-in, record, statistics to match the tabs. Both must be filled
        // before setTableState(0) on the next lines, or it would index null arrays.
        icon_noSelect = new int[]{R.mipmap.office_sign_in_gray, R.mipmap.attendance_record_gray, R.mipmap.office_statics_gray};
        icon_select = new int[]{R.mipmap.office_sign_in_green, R.mipmap.attendance_record_green, R.mipmap.office_statics_green};
        setTableState(0);
        // Page 0 is selected here without the onVisible call that setCurrentPageIndex would make.
        // The listener below makes that call once fragmentOne reports it is ready.
        activity_home_nosv.setCurrentItem(0, false);
        fragmentOne.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragmentOne.onVisible();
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
            case R.id.activity_home_tablebar_rl1:
                setCurrentPageIndex(0);
                // The header title follows the chosen tab. Tabs 2 and 3 repeat the role test from
                // initView, so the title matches whichever fragment sits at that index.
                btv_header_title1.setText("手机定位考勤");
                break;

            case R.id.activity_home_tablebar_rl2:
                if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
                    btv_header_title1.setText("考勤记录");
                } else {
                    btv_header_title1.setText("我的考勤记录");
                }
                setCurrentPageIndex(1);
                break;

            case R.id.activity_home_tablebar_rl3:
                if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
                    btv_header_title1.setText("员工考勤统计");
                } else {
                    btv_header_title1.setText("我的考勤统计");
                }
                setCurrentPageIndex(2);
                break;
        }
    }

    /**
     * The index must be 0, 1 or 2, because it indexes the pager, the icons and tvs arrays and the
     * fragments list. Any other value throws. onVisible is called explicitly because the pager
     * leaves non-current pages un-resumed.
     */
    public void setCurrentPageIndex(int index) {
        activity_home_nosv.setCurrentItem(index, false);
        setTableState(index);
        ((BaseFragment) fragments.get(index)).onVisible();
    }

    /**
     * Every tab is reset to its gray icon and gray text, and then only the given tab is turned
     * green. For index 2, tabs 0 and 1 end gray and tab 2 green.
     */
    private void setTableState(int index) {
        for (int i = 0; i < icons.length; i++) {
            icons[i].setImageResource(icon_noSelect[i]);    //改变图片选中状态
            tvs[i].setTextColor(getResources().getColor(R.color.gray)); //改变文字选中状态
        }
        icons[index].setImageResource(icon_select[index]);
        tvs[index].setTextColor(getResources().getColor(R.color.green_s));
    }

    //显示弹窗
    private void showMenuPop() {
        // Returns early while the popup is showing, so repeated header taps never stack a second
        // window.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        // The popup is inflated from pop_team_menu and anchored below R.id.iv_menu. Its items are
        // wired inside the callback each time it is built.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView tv1 = (BaseTextView) v.findViewById(R.id.pop_teammenu_sys);
                BaseTextView tv2 = (BaseTextView) v.findViewById(R.id.pop_teammenu_wd);
                BaseTextView tv3 = (BaseTextView) v.findViewById(R.id.pop_teammenu_sb);
                BaseTextView tv4 = (BaseTextView) v.findViewById(R.id.pop_teammenu_kp);
                BaseTextView tv5 = (BaseTextView) v.findViewById(R.id.pop_teammenu_bg);
                BaseTextView tv6 = (BaseTextView) v.findViewById(R.id.pop_teammenu_fkyq);
                BaseTextView tv7 = (BaseTextView) v.findViewById(R.id.pop_teachemenu_xsxx);
                // Other roles lose items 3 and 4 (face recognition flow and my attendance record).
                // Item 5 is shown for every role, and items 6 and 7 are hidden for every role.
                if (!"0".equals(getIntent().getStringExtra("userRole")) && !"1".equals(getIntent().getStringExtra("userRole"))) {
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                }
                tv5.setVisibility(View.VISIBLE);
                tv6.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);

                tv1.setText("定位签到记录");
                tv2.setText("外出工作签到记录");
                tv3.setText("人脸识别流水");
                tv4.setText("我的考勤记录");
                tv5.setText("我的考勤统计");

                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // The new screen gets a copy of all the current intent's extras, such as
                        // teamId and userRole, plus page for personal roles. The role test then
                        // picks the team screen or the personal screen.
                        intent.putExtras(getIntent());
                        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
                            intent.setClass(activity, ActivityLocationCheckRecord.class);
                        } else {
                            intent.setClass(activity, ActivityLocationCheckRecordMy.class);
                        }
                        startActivity(intent);
                    }
                });

                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
                            // Unlike the other items, these screens receive only teamId and fixed
                            // values. The team screen always gets userRole "1", even when this
                            // screen was opened with "0". The personal screen gets userRole "3"
                            // and type "1".
                            Intent intent = new Intent(activity, TuanDuiQianDaoActivity.class);
                            intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                            intent.putExtra("userRole", "1");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, GeRenQianDaoActivity.class);
                            intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                            intent.putExtra("userRole", "3");
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }
                    }
                });

                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtras(getIntent());
                        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
                            intent.setClass(activity, ActivityFaceRecognitionFlow.class);
                        } else {
                            intent.setClass(activity, ActivityFaceRecognitionFlowMy.class);
                        }
                        startActivity(intent);
                    }
                });

                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                        Intent intent = new Intent();
                        intent.putExtras(getIntent());
                        // Opens the personal clock screen with the same extras. Only roles "0" and
                        // "1" can reach this item, because it is hidden for every other role.
                        intent.setClass(activity, ActivityWorkMyClock.class);
                        startActivity(intent);
                    }
                });

                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtras(getIntent());
                        // This item is visible for every role and always opens the statistics
                        // screen with the current extras.
                        intent.setClass(activity, ActivityClockStatistics.class);
                        startActivity(intent);
                    }
                });

                // This entry only closes the popup and starts no screen.
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }
}
