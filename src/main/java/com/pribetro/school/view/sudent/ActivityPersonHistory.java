/*
 * Shows one person's health declaration history between two dates, split into three tabs: all,
 * personal and group declarations. The name and the date range come from the launching intent's
 * extras, and today fills in any missing date. The two dates live only in the text views, and
 * getStartTime and getEndTime read them back as strings. Each tab is a FragmentPersonHistory whose
 * type string sets its category. The MagicIndicator switches the ViewPager and calls onVisible on
 * the chosen fragment. Changing a date through the wheel picker first checks that the start does
 * not pass the end, then refreshes the tab on screen; the log button forwards the person's
 * identifiers and the current dates to ActivityPersonLog.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//健康申报--个人健康历史
public class ActivityPersonHistory extends BaseActivity {
    private MagicIndicator activity_person_history_indicator;
    private NoScrollViewPager activity_person_history_vp;
    /**
     * Pager pages in tab order: index 0 all, 1 personal, 2 group. The indicator's click handler
     * and the date picker both index this list by pager position, so its order and size must match
     * tabData.
     */
    private List<Fragment> fragments;
    private LinearLayout activity_person_history_startll;
    /**
     * Holds the start date as text; this view and its end counterpart are the only store of the
     * range, read by getStartTime, getEndTime, log() and the picker's order check.
     */
    private BaseTextView activity_person_history_starttv;
    private LinearLayout activity_person_history_endll;
    private BaseTextView activity_person_history_endtv;
    private TextView activity_person_history_name;
    /**
     * Tapping it opens the health event log for the same person and the dates shown here.
     */
    private BaseTextView activity_person_history_log;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_history);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("健康申报", null, null);
        activity_person_history_indicator = (MagicIndicator) findViewById(R.id.activity_person_history_indicator);
        activity_person_history_vp = (NoScrollViewPager) findViewById(R.id.activity_person_history_vp);
        activity_person_history_startll = (LinearLayout) findViewById(R.id.activity_person_history_startll);
        activity_person_history_starttv = (BaseTextView) findViewById(R.id.activity_person_history_starttv);
        activity_person_history_endll = (LinearLayout) findViewById(R.id.activity_person_history_endll);
        activity_person_history_endtv = (BaseTextView) findViewById(R.id.activity_person_history_endtv);
        activity_person_history_name = (TextView) findViewById(R.id.activity_person_history_name);
        activity_person_history_log = (BaseTextView) findViewById(R.id.activity_person_history_log);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_person_history_startll, true);
        setClickListener(activity_person_history_endll, true);
        setClickListener(activity_person_history_log, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity_person_history_name.setText(getIntent().getStringExtra("name"));
        // Today in yyyy-MM-dd is the fallback for each missing bound, so with neither extra given
        // the range is a single day.
        String time = DateUtil.getCurrentTime("yyyy-MM-dd");
        //有传入的起止时间则使用,否则默认为今天
        if (getIntent().getStringExtra("st") != null) {
            activity_person_history_starttv.setText(getIntent().getStringExtra("st"));
        } else {
            activity_person_history_starttv.setText(time);
        }
        if (getIntent().getStringExtra("et") != null) {
            activity_person_history_endtv.setText(getIntent().getStringExtra("et"));
        } else {
            activity_person_history_endtv.setText(time);
        }

        //全部
        fragments = new ArrayList<>();
        FragmentPersonHistory fragment_all = new FragmentPersonHistory();
        // Type strings "-1", "0" and "1" are paired by position with the tab titles "全部", "个人申报"
        // and "团体申报" added below.
        fragment_all.setType("-1");
        //个人
        FragmentPersonHistory fragment_personal = new FragmentPersonHistory();
        fragment_personal.setType("0");
        //团体
        FragmentPersonHistory fragment_group = new FragmentPersonHistory();
        fragment_group.setType("1");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The code below relies on addFragmentToList appending the three fragments to fragments in
        // argument order, since it reads index 0 and indexes by pager position. The onReady hook
        // is set on the first fragment only; the other tabs get onVisible from the indicator click
        // handler.
        addFragmentToList(activity, fragments, fragmentManager, fragment_all, fragment_personal, fragment_group);
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                //手动显示第一个fragment
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });
        CFragmentPagerAdapter context = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
        // A limit equal to the page count (3) keeps every page inside the offscreen range, so the
        // pager keeps all three fragments instead of dropping off-screen ones.
        activity_person_history_vp.setOffscreenPageLimit(fragments.size());
        activity_person_history_vp.setAdapter(context);
        //indicator
        List<String> tabData = new ArrayList<String>();
        tabData.add("全部");
        tabData.add("个人申报");
        tabData.add("团体申报");

        IndicatorHelper.bindIndicator(activity, activity_person_history_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_person_history_vp, tabData, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List tabData, int position, ViewPager viewPager) {
                // Tab position maps straight to fragment index; the handler switches the page and
                // also calls onVisible itself, so the fragment is told it is shown on every click,
                // including a click on the tab already open.
                viewPager.setCurrentItem(position);
                ((BaseFragment) fragments.get(position)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
    }

    /**
     * Returns the date exactly as shown, which is yyyy-MM-dd unless a differently formatted st
     * extra was passed in.
     */
    public String getStartTime() {
        return activity_person_history_starttv.getText().toString();
    }

    public String getEndTime() {
        return activity_person_history_endtv.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both date rows share showDatePicker; the flag tells it which end of the range is being
        // edited, so it checks the new date against the other end.
        switch (view.getId()) {
            case R.id.activity_person_history_startll:
                showDatePicker(activity_person_history_starttv, true);
                break;
            case R.id.activity_person_history_endll:
                showDatePicker(activity_person_history_endtv, false);
                break;
            case R.id.activity_person_history_log:
                log();
                break;
        }
    }

    //个人健康事件记录
    private void log() {
        Intent intent = new Intent(activity, ActivityPersonLog.class);
        // Concatenating with "" turns a missing extra into the text "null" instead of passing
        // null. The dates are taken from the text views, so a range changed on this screen becomes
        // the log screen's starting range, because it reads st and et.
        intent.putExtra("personId", "" + getIntent().getStringExtra("personId"));
        intent.putExtra("sessionName", "" + getIntent().getStringExtra("sessionName"));
        intent.putExtra("classId", "" + getIntent().getStringExtra("classId"));
        intent.putExtra("collegeId2", "" + getIntent().getStringExtra("collegeId2"));
        intent.putExtra("name", "" + getIntent().getStringExtra("name"));
        intent.putExtra("st", activity_person_history_starttv.getText().toString());
        intent.putExtra("et", activity_person_history_endtv.getText().toString());
        startActivityForResult(intent, 1);
    }

    private void showDatePicker(BaseTextView textView, boolean isStartTime) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();// 起始时间
        // The picker's bounds run from this fixed early date up to the moment the picker opens;
        // both are handed to WheelPickerHelper as they are.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();// 终止时间
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day part is kept, so every stored value and comparison uses yyyy-MM-dd.
                String selectDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                if (isStartTime) {
                    String end = activity_person_history_endtv.getText().toString();
                    // An empty end skips the check. If compareTime reports the new start after the
                    // end, a toast is shown and the method returns before setText, so the field
                    // keeps its old value and nothing is refreshed.
                    if (!end.equals("") && DateUtil.compareTime("yyyy-MM-dd", selectDate, end) > 0) {
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }
                } else {
                    String start = activity_person_history_starttv.getText().toString();
                    // Mirror check for the end, with the same argument order (start first), so a
                    // positive result means the new end falls before the current start.
                    if (!start.equals("") && DateUtil.compareTime("yyyy-MM-dd", start, selectDate) > 0) {
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }
                }
                // Reached only after validation; the fragment at the pager's current position is
                // then refreshed, and the other fragments are not.
                textView.setText(selectDate);
                ((FragmentPersonHistory) fragments.get(activity_person_history_vp.getCurrentItem())).refresh();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
