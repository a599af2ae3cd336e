/*
 * Hosts a three-tab attendance screen whose pages sit in a pager and whose contents depend on the
 * "userRole" intent extra. Roles "0" and "1" get a location check-in page, a face-recognition
 * record page and a staff attendance page; every other value, null included, gets the check-in
 * page plus personal clock-record and personal statistics pages. Tab taps go through onClick,
 * which rewrites the header title and right-hand button, then calls setCurrentPageIndex to move
 * the pager, recolour the tab bar and call onVisible on the chosen fragment. The header's right
 * button acts on the label it currently shows, so its action follows whichever tab last set that
 * label.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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

//定位考勤
public class ActivityLocationCheckNew extends BaseActivity {
    private ImageView iv_muen;
    private TextView ui_header_titleBar_righttv;
    private RelativeLayout right;

    /**
     * Pager that holds the three fragments; pages change only through setCurrentItem calls in this
     * class.
     */
    private NoScrollViewPager activity_home_nosv;
    /**
     * The adapter is built with this list while it is still empty, and is set on the pager only
     * after all three fragments have been added.
     */
    private List<Fragment> fragments;


    private TextView activity_home_icon1;
    private TextView activity_home_icon2;
    private TextView activity_home_icon3;
    private TextView[] icons;
    private BaseTextView[] tvs;
    private RelativeLayout activity_home_tablebar_rl1;
    private RelativeLayout activity_home_tablebar_rl2;
    private RelativeLayout activity_home_tablebar_rl3;

    private BaseTextView activity_home_tv1;
    private BaseTextView activity_home_tv2;
    private BaseTextView activity_home_tv3;

    /**
     * Only one fragment of each pair is created: fragmentTwo and fragmentThree for roles "0"/"1",
     * fragmentTwoTwo and fragmentThreeThree for other roles, so the other pair stays null.
     */
    private FragmentLocationCheck fragmentOne;
    private FragmentMyClock fragmentTwoTwo;
    private FragmentFaceRecord fragmentTwo;
    private FragmentMyClockStatistics fragmentThreeThree;
    private FragmentWorkAttendanceScale fragmentThree;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_check_new);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("手机定位考勤", "", null);
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);

        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlpop);
        iv_muen = (ImageView) findViewById(R.id.iv_muen);
        // Role "2" gets the text label "我的签到" on the right button; any other role, including null,
        // gets the menu icon instead.
        if ("2".equals(getIntent().getStringExtra("userRole"))) {

            ui_header_titleBar_righttv.setText("我的签到");
        } else {
            iv_muen.setImageResource(R.drawable.menu_3);
        }

        activity_home_nosv = findViewById(R.id.activity_home_nosv);
        activity_home_nosv.setScanScroll(false);
        fragments = new ArrayList<>();

        activity_home_tablebar_rl1 = (RelativeLayout) findViewById(R.id.activity_home_tablebar_rl1);
        activity_home_tablebar_rl2 = (RelativeLayout) findViewById(R.id.activity_home_tablebar_rl2);
        activity_home_tablebar_rl3 = (RelativeLayout) findViewById(R.id.activity_home_tablebar_rl3);

        activity_home_icon1 = (TextView) findViewById(R.id.activity_home_icon1);
        activity_home_icon2 = (TextView) findViewById(R.id.activity_home_icon2);
        activity_home_icon3 = (TextView) findViewById(R.id.activity_home_icon3);
        activity_home_tv1 = findViewById(R.id.activity_home_tv1);
        activity_home_tv2 = findViewById(R.id.activity_home_tv2);
        activity_home_tv3 = findViewById(R.id.activity_home_tv3);

        FragmentManager fm = getSupportFragmentManager();
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, fragments);

        fragmentOne = new FragmentLocationCheck();
        // Each fragment receives the activity's intent extras as its arguments.
        fragmentOne.setArguments(getIntent().getExtras());
        fragments.add(fragmentOne);
        // The literal is the receiver of equals, so a missing "userRole" extra (null) falls to the
        // else branch rather than throwing.
        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
            fragmentTwo = new FragmentFaceRecord();
            fragmentTwo.setArguments(getIntent().getExtras());
            fragments.add(fragmentTwo);
            fragmentTwo = (FragmentFaceRecord) fragments.get(1);
        } else {
            fragmentTwoTwo = new FragmentMyClock();
            getIntent().putExtra("page", 1);
            fragmentTwoTwo.setArguments(getIntent().getExtras());
            fragments.add(fragmentTwoTwo);
            fragmentTwoTwo = (FragmentMyClock) fragments.get(1);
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

        addFragmentToList(activity, fragments, fm);

        // Reads index 0 again after addFragmentToList, so fragmentOne points at whatever the list
        // holds at that position.
        fragmentOne = (FragmentLocationCheck) fragments.get(0);

        // With three pages the limit is 2, which keeps every page attached instead of letting the
        // pager drop pages that are out of view.
        activity_home_nosv.setOffscreenPageLimit(fragments.size() - 1);
        activity_home_nosv.setAdapter(adapter);

        // Index order here matches pager positions and the icon_select/icon_noSelect arrays built
        // in initData; setTableState indexes all three arrays with the same position.
        icons = new TextView[]{activity_home_icon1, activity_home_icon2, activity_home_icon3};
        tvs = new BaseTextView[]{activity_home_tv1, activity_home_tv2, activity_home_tv3};
    }

    /**
     * Tab backgrounds in pager order (check-in, face, statistics); these stay null until initData,
     * so setTableState must not run before then.
     */
    private int[] icon_select, icon_noSelect;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // onClick below has a case for each of these four views.
        setClickListener(right, true);
        setClickListener(activity_home_tablebar_rl1, true);
        setClickListener(activity_home_tablebar_rl2, true);
        setClickListener(activity_home_tablebar_rl3, true);
        activity_home_nosv.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar highlight in step with any page change.
                setTableState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        JPushHelper jPushHelper = new JPushHelper(appContext);
        // Passes the stored userId, or an empty string when none is stored, to setAlias.
        jPushHelper.setAlias(0, spUtil.getValue("userId", ""));

        icon_noSelect = new int[]{R.mipmap.office_sign_in_gray, R.mipmap.office_face_gray, R.mipmap.office_statics_gray};
        icon_select = new int[]{R.mipmap.office_sign_in_green, R.mipmap.office_face_green, R.mipmap.office_statics_green};
        // The first page is shown without animation and highlighted directly, without going
        // through setCurrentPageIndex, so fragmentOne gets no onVisible call here.
        setTableState(0);
        activity_home_nosv.setCurrentItem(0, false);


        // Makes up for that: once fragmentOne reports it is ready, it gets the onVisible call that
        // tab taps otherwise deliver through setCurrentPageIndex.
        fragmentOne.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragmentOne.onVisible();
            }
        });

    }


    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_home_tablebar_rl1:
                // Restores the right button and menu icon, which taps on tabs 2 and 3 may have
                // hidden. For roles other than "2" the right label keeps whatever tab 2 or 3 last
                // wrote.
                setCurrentPageIndex(0);
                setTitleParams("手机定位考勤", "", null);
                right.setVisibility(View.VISIBLE);
                iv_muen.setVisibility(View.VISIBLE);
                if ("2".equals(getIntent().getStringExtra("userRole"))) {
                    ui_header_titleBar_righttv.setText("我的签到");
                } else {
                    iv_muen.setImageResource(R.drawable.menu_3);
                }

                break;
            case R.id.activity_home_tablebar_rl2:
                // Roles other than "0"/"1" get no right button on this tab. Staff roles get the
                // label "我的考勤", which the right-button branch below matches to open their own
                // clock records.
                if (!("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole")))) {
                    right.setVisibility(View.GONE);
                    setTitleParams("我的人脸识别考勤记录", "", null);
                } else {
                    setTitleParams("人脸识别考勤流水记录", "", null);
                    right.setVisibility(View.VISIBLE);
                    ui_header_titleBar_righttv.setText("我的考勤");
                    iv_muen.setVisibility(View.GONE);
                }
                setCurrentPageIndex(1);
                break;
            case R.id.activity_home_tablebar_rl3:
                // Same split as tab 2. Here the staff label is "我的考勤统计", which opens the
                // statistics screen for the current user.
                if (!("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole")))) {
                    right.setVisibility(View.GONE);
                    setTitleParams("我的考勤统计", "", null);
                } else {
                    setTitleParams("员工考勤统计", "", null);
                    right.setVisibility(View.VISIBLE);
                    ui_header_titleBar_righttv.setText("我的考勤统计");
                    iv_muen.setVisibility(View.GONE);
                }


                setCurrentPageIndex(2);
                break;

            case R.id.ui_header_titleBar_rightrlpop:
                // The branch is chosen by comparing the trimmed label text. "我的考勤" opens
                // ActivityWorkMyClock with page=1; "我的考勤统计" opens ActivityClockStatistics.
                if ("我的考勤".equals(ui_header_titleBar_righttv.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                    intent.putExtra("page", 1);
                    intent.setClass(activity, ActivityWorkMyClock.class);
                    startActivity(intent);
                } else if ("我的考勤统计".equals(ui_header_titleBar_righttv.getText().toString().trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                    // Concatenating with "" turns a missing userId entry into the string "null"
                    // rather than throwing.
                    intent.putExtra("userId", askServer.getPostInfo().get("userId") + "");
                    intent.setClass(activity, ActivityClockStatistics.class);
                    startActivity(intent);
                } else {
                    // Any other label, such as "我的签到": role "2" goes straight to its own records
                    // without a page extra, and every other role gets the drop-down menu.
                    if ("2".equals(getIntent().getStringExtra("userRole"))) {
                        Intent intent = new Intent();
                        intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                        intent.setClass(activity, ActivityWorkMyClock.class);
                        startActivity(intent);
                    } else {
                        showMenuPop();
                    }


                }

                break;
            default:
                break;
        }
    }

    /**
     * index must be 0–2, valid for both fragments and the tab arrays. The cast requires each
     * fragment to extend BaseFragment, or a ClassCastException is thrown.
     */
    public void setCurrentPageIndex(int index) {

        activity_home_nosv.setCurrentItem(index, false);

        // setCurrentItem also fires onPageSelected, so the tab state is set twice. The result is
        // the same either way.
        setTableState(index);
        ((BaseFragment) fragments.get(index)).onVisible();
    }

    /**
     * Clears all three tabs to the gray icon and text, then highlights one. For index 1, icon2
     * gets office_face_green and tv2 turns green_s, while tabs 0 and 2 stay gray. An index of 3 or
     * more throws ArrayIndexOutOfBoundsException.
     */
    private void setTableState(int index) {
        for (int i = 0; i < icons.length; i++) {
            icons[i].setBackgroundResource(icon_noSelect[i]);
            tvs[i].setTextColor(getResources().getColor(R.color.gray));
        }
        icons[index].setBackgroundResource(icon_select[index]);
        tvs[index].setTextColor(getResources().getColor(R.color.green_s));
    }


    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        // Shows the pop_team_menu layout directly under the right button with no offset, then
        // adjusts its views in the callback.
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView pop_teammenu_sys = (BaseTextView) v.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = (BaseTextView) v.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) v.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) v.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) v.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) v.findViewById(R.id.pop_teammenu_fkyq);
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);

                pop_teammenu_sys.setText("我的签到");
                pop_teammenu_wd.setText("我管理的签到");

                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry dismisses the window first, if one exists, so the menu does
                        // not remain open behind the screen it launches.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                        intent.setClass(activity, ActivityWorkMyClock.class);
                        startActivity(intent);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("teamId", getIntent().getStringExtra("teamId"));
                        intent.setClass(activity, ActivityWorkMyAdministrationClock.class);
                        startActivity(intent);
                    }
                });
                // This view only closes the menu.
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
