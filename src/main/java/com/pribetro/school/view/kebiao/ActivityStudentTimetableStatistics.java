/*
 * Builds a tabbed timetable statistics screen. initData asks the server for the unit headers of
 * the optional "collegeId". Each header becomes one FragmentStudentTimetableStatistics page, whose
 * type is the header's "unitType" and whose tab title is its "unitTypeName"; this activity's
 * extras are passed on as the page's arguments. The pages go into a ViewPager bound to a
 * MagicIndicator. BaseFragment.onVisible is called on a page when its tab is tapped, and on the
 * first shown page right after setup. A drop-down menu method links to attendance records, face
 * data and attendance time settings.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityAttendanceTimeSetting;
import com.pribetro.school.view.student2.lx.ActivityStudentAttendanceFlowRecord;
import com.pribetro.school.view.sudent.ActivityHealthManagementApplicationFaceBrush;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//学生 -- 课表统计
public class ActivityStudentTimetableStatistics extends BaseActivity {
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    /**
     * Filled only inside the header response, in the same order as titles, so index i of both
     * lists refers to the same unit.
     */
    private List<Fragment> fragments;
    private List titles = new ArrayList();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viewpage_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学校课表");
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
        // Must be created before getHsConnHeader runs, because that method's callback clears and
        // fills this list.
        fragments = new ArrayList<>();
        getHsConnHeader();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void getHsConnHeader() {
        Map<String, Object> map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/timetable/course/getSubCollegeTitle", new RequestData() {
            @Override
            public void onObject(Object resultBean) {
                // Both lists are reset, so a repeated response replaces the tabs instead of adding
                // to them.
                fragments.clear();
                titles.clear();
                List<Map> result = objToList(resultBean);
                for (int i = 0; i < result.size(); i++) {
                    Map applyType = objToMap(result.get(i));
                    FragmentStudentTimetableStatistics fragmentStudentTimetableStatistics = new FragmentStudentTimetableStatistics();
                    // Integer.parseInt throws NumberFormatException when unitType is not integer
                    // text; "2", for example, gives type 2.
                    fragmentStudentTimetableStatistics.setType(Integer.parseInt(StringUtil.formatNullTo_(applyType.get("unitType"))));
                    titles.add(StringUtil.formatNullTo_(applyType.get("unitTypeName")));
                    fragmentStudentTimetableStatistics.setArguments(getIntent().getExtras());
                    fragments.add(fragmentStudentTimetableStatistics);
                }
                // With no headers the method returns before the pager or indicator is set up,
                // leaving the screen empty. A single tab titled 本单位 hides the indicator but still
                // builds the pager.
                if (titles.size() == 0) {
                    return;
                } else if (titles.size() == 1 && "本单位".equals(titles.get(0).toString())) {//只有本单位时不显示指示器
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                FragmentManager fm = getSupportFragmentManager();
                addFragmentToList(activity, fragments, fm);
                CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                // The offscreen limit equals the page count, so every created page is kept; three
                // units keep all three fragments alive.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(adapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                // Selected tab text uses green_s and the others use text_gray. The tab listener
                // switches the pager and then calls onVisible on that page itself.
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int position, ViewPager vp) {
                        vp.setCurrentItem(position);
                        ((BaseFragment) fragments.get(position)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView titleView, int position) {

                    }
                });
                ((BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem())).onVisible();
            }
        });
    }

    /**
     * One popup holder is reused by showMenuPop. Its window is checked first so that a second menu
     * is not opened while one is showing.
     */
    private PopUtil popUtil = new PopUtil();

    private void showMenuPop() {
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                // The face data and attendance time entries stay visible only for a super manager
                // or when the launching intent carries isVerifyPurview 1. The other three hidden
                // entries are hidden in every case.
                if (!LoginStateHelper.isSuperManager() && getIntent().getIntExtra("isVerifyPurview", 0) != 1) {
                    pop_teammenu_wd.setVisibility(View.GONE);
                    pop_teammenu_sb.setVisibility(View.GONE);
                }
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);

                // Menu items are relabelled here, so the text in the layout file is not what the
                // user sees.
                pop_teammenu_sys.setText("考勤流水记录");//考勤(刷脸)流水记录
                pop_teammenu_wd.setText("应用刷脸通数据");
                pop_teammenu_sb.setText("考勤时间设置");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each item closes the popup first; the null check covers a window that
                        // was never created.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // Copies all extras of this screen. collegeId is then put again, which
                        // keeps the same value when it is present.
                        intent.putExtras(getIntent());
                        if (getIntent().getStringExtra("collegeId") != null) {
                            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                        }
                        intent.setClass(activity, ActivityStudentAttendanceFlowRecord.class);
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
                        intent.putExtras(getIntent());
                        intent.setClass(activity, ActivityHealthManagementApplicationFaceBrush.class);
                        // useType 7 selects the face data use for the next screen. Its result
                        // comes back with request code 1 to onActivityResult, which only calls
                        // super.
                        intent.putExtra("useType", 7);
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Opens attendance time setting with the "page" extra set to 2.
                        startActivity(ActivityAttendanceTimeSetting.class, "page", 2, false);
                    }
                });
                // This item only closes the menu.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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
