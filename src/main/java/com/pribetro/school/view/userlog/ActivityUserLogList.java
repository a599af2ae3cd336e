/*
 * Shows the platform-vitality log screen: a pager of two FragmentUserLogList pages, access records
 * at index 0 and active-user ranking at index 1, which share one date range held in two text
 * views. The intent's "page" extra chooses the header subtitle, the query type of the first page
 * and whether the tab indicator is hidden. Only the default entry gets the menu popup and the
 * search icon. initData builds the pages and waits for the current page's onReady before its first
 * load. After that, each tab click or date pick reloads the visible page with whatever the two
 * date texts show.
 */
package com.pribetro.school.view.userlog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//平台生命力-查询日志列表（多个入口，按 page 区分）
public class ActivityUserLogList extends BaseActivity {

    /**
     * The query range lives only as displayed text: every refresh reads these two views back with
     * getText(), so the shown "yyyy-MM-dd" strings are exactly what the fragments send.
     */
    private BaseTextView fragment_oa_flow_endTime, fragment_oa_flow_startTime;
    private MagicIndicator activity_oaface_indicator;
    private NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    private ImageView iv_search;
    /**
     * A single PopUtil is kept for the activity's lifetime so showMenuPop can ask whether its
     * window is already showing.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userlog_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Page 1 and page 2 use the "collegeName" extra as subtitle, and page 4 uses "name". Any
        // other value, including a missing extra (which defaults to 0), gets the menu button and
        // the search icon. iv_search is only looked up in that branch, so it stays null for pages
        // 1, 2 and 4.
        if (getIntent().getIntExtra("page", 0) == 1) {
            setTitleHeader("平台生命力", getIntent().getStringExtra("collegeName"));
        } else if (getIntent().getIntExtra("page", 0) == 2) {
            setTitleHeader("平台生命力", getIntent().getStringExtra("collegeName"));
        } else if (getIntent().getIntExtra("page", 0) == 4) {
            setTitleHeader("平台生命力", getIntent().getStringExtra("name"));
        } else {
            setTitleHeader("平台生命力", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showMenuPop();
                }
            });
            iv_search = findViewById(R.id.iv_search);
            iv_search.setVisibility(View.VISIBLE);
            setClickListener(iv_search, true);
        }
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The range defaults to the start of this month through today, and these texts are what
        // the first automatic load sends.
        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());

        fragments = new ArrayList<>();
        //访问流水
        FragmentUserLogList fragmentUserLogList1 = new FragmentUserLogList();
        // Both pages get the whole intent extras as arguments. getData reads "type", "collegeId",
        // "brand", "model" and "accessUserId" from them, depending on the page's type.
        fragmentUserLogList1.setArguments(getIntent().getExtras());
        // Page 1 maps to type 2 and page 2 to type 3, with no other mapping. Page 4 maps to type 0
        // and any other page also maps to type 0. For pages 1, 2 and 4 the indicator is hidden, so
        // the ranking page stays in the pager but has no tab to reach it.
        if (getIntent().getIntExtra("page", 0) == 1) {
            activity_oaface_indicator.setVisibility(View.GONE);
            fragmentUserLogList1.setType(2);
        } else if (getIntent().getIntExtra("page", 0) == 2) {
            activity_oaface_indicator.setVisibility(View.GONE);
            fragmentUserLogList1.setType(3);
        } else if (getIntent().getIntExtra("page", 0) == 4) {
            activity_oaface_indicator.setVisibility(View.GONE);
            fragmentUserLogList1.setType(0);
        } else {
            fragmentUserLogList1.setType(0);
        }
        //活跃用户排名
        FragmentUserLogList fragmentUserLogList2 = new FragmentUserLogList();
        fragmentUserLogList2.setArguments(getIntent().getExtras());
        fragmentUserLogList2.setType(1);

        FragmentManager childFragmentManager = getSupportFragmentManager();
        // Fragments are passed in the same order as the titles added below, so tab index 0 is the
        // access list and index 1 is the ranking; the casts in the listeners rely on that.
        addFragmentToList(activity, fragments, childFragmentManager, fragmentUserLogList1, fragmentUserLogList2);
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // With the limit equal to the page count (2), the ViewPager keeps both pages alive, so
        // autoRefresh can be called on either page without it being torn down and recreated.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(fragmentPagerAdapter);

        List<String> titles = new ArrayList<>();
        titles.add("访问流水记录");
        titles.add("活跃用户排名");


        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int index, ViewPager viewPager) {
                // A tab click both switches the page and forces a reload with the current dates,
                // so a page can never show data for a stale range after switching.
                viewPager.setCurrentItem(index);
                ((FragmentUserLogList) fragments.get(index)).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {
            }
        });

        //当前页的fragment准备好后再刷新数据
        BaseFragment baseFragment = (BaseFragment) fragments.get(aactivity_oaface_vp.getCurrentItem());
        // The first load waits for onReady because autoRefresh ends up using the fragment's
        // refresh layout, which only exists after its initView has run. The listener is attached
        // only to the page that is current at setup, index 0. The ranking page therefore first
        // loads when its tab is clicked.
        baseFragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((FragmentUserLogList) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each date view opens the same picker, aimed at itself. The search icon opens
        // ActivitySearchUserLogList with no extras.
        switch (v.getId()) {
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySearchUserLogList.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides the keyboard, then offers dates from 1900-01-01 up to now. On selection the date is
     * formatted as "yyyy-MM-dd" and written into the tapped field. Then the visible page is
     * reloaded using both fields, so changing either end of the range refetches immediately.
     */
    private void showDatePicker(final BaseTextView tv_date) {
        //隐藏键盘
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900; the time-of-day
        // fields keep the current time.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                tv_date.setText(time);
                ((FragmentUserLogList) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            }
        });
    }

    /**
     * If the popup is already open, a second tap does nothing instead of stacking another window.
     * Otherwise pop_team_menu is shown under iv_menu, three of its six entries are hidden, and the
     * other three are relabelled as ranking shortcuts.
     */
    private void showMenuPop() {
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {

        } else {
            popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
                @Override
                public void onGetPopView(View view) {
                    BaseTextView sysTv = view.findViewById(R.id.pop_teammenu_sys);
                    BaseTextView wdTv = view.findViewById(R.id.pop_teammenu_wd);
                    BaseTextView sbTv = view.findViewById(R.id.pop_teammenu_sb);
                    BaseTextView kpTv = view.findViewById(R.id.pop_teammenu_kp);
                    BaseTextView bgTv = view.findViewById(R.id.pop_teammenu_bg);
                    BaseTextView fkyqTv = view.findViewById(R.id.pop_teammenu_fkyq);
                    kpTv.setVisibility(View.GONE);
                    bgTv.setVisibility(View.GONE);
                    fkyqTv.setVisibility(View.GONE);
                    sysTv.setText("单位月活用户排名");
                    wdTv.setText("终端机品牌型号排名");
                    sbTv.setText("应用模块热度排名");
                    bgTv.setText("");
                    fkyqTv.setText("");
                    // Each shortcut first dismisses the popup, so it is not left open over the new
                    // screen, and then starts its ranking activity. The pop_setting_m entry only
                    // dismisses the popup.
                    sysTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();    //创建Intent对象
                            intent.setClass(activity, ActivityMonthlyRanking.class);
                            startActivity(intent);
                        }
                    });
                    wdTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();    //创建Intent对象
                            intent.setClass(activity, ActivityBrandModelRanking.class);
                            startActivity(intent);
                        }
                    });
                    sbTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();    //创建Intent对象
                            intent.setClass(activity, ActivityModuleRanking.class);
                            startActivity(intent);
                        }
                    });
                    view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                        }
                    });
                }
            });
        }
    }
}
