/*
 * Shows one employee's health records for a start/end date range, split over three tabs that all
 * use FragmentEmployeeHealth with types 0, 1 and 2. The two date texts are the shared state. Each
 * reload path (tab click, date pick, the first fragment becoming ready, a returning result) reads
 * both texts and passes them to the current tab's autoRefresh. The open button starts
 * ActivityPersonalHealthEventRecord with the same range and the caller's ids.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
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

public class ActivityEmployeeHealth extends BaseActivity {

    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private BaseTextView btv_open;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_employee_health);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("name")+"的健康状况", SPUtil.getInstance().getValue("unitNameTwo", ""));
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
        btv_open = (BaseTextView) findViewById(R.id.btv_open);
    }

    private List<Fragment> fragments;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The initial range comes from the launching intent, and these texts are the only place it
        // is stored.
        fragment_oa_flow_startTime.setText(getIntent().getStringExtra("startDate"));
        fragment_oa_flow_endTime.setText(getIntent().getStringExtra("endDate"));
        fragments = new ArrayList<>();
        FragmentEmployeeHealth fragment1 = new FragmentEmployeeHealth();
        // All three tabs get the same intent extras, so they share the person and college ids;
        // only setType tells them apart.
        fragment1.setArguments(getIntent().getExtras());
        fragment1.setType(0);
        FragmentEmployeeHealth fragment2 = new FragmentEmployeeHealth();
        fragment2.setArguments(getIntent().getExtras());
        fragment2.setType(1);
        FragmentEmployeeHealth fragment3 = new FragmentEmployeeHealth();
        fragment3.setArguments(getIntent().getExtras());
        fragment3.setType(2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, supportFragmentManager, fragment1, fragment2, fragment3);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(supportFragmentManager, 1, fragments);
        // With the limit equal to the page count, all three pages stay alive, so fragments.get(i)
        // keeps pointing at the page the pager shows.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        // Title order must match fragment order, because a title's position is used both as the
        // pager item and as the index into fragments.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("个人申报");
        titles.add("团体申报");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().
                getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int position, ViewPager viewPager) {
                // The item is switched first, so getCurrentItem on the next line returns the
                // clicked position and that tab reloads with the displayed range.
                viewPager.setCurrentItem(position);
                ((FragmentEmployeeHealth) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }
        });
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The first load waits until the first fragment reports it is ready, then reloads
            // whichever tab is current with the range in the two texts.
            @Override
            public void onReady() {
                ((FragmentEmployeeHealth) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            }
        });
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_open:
                // The record screen gets the range as displayed (trimmed) plus the collegeId and
                // personId extras this screen was started with.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityPersonalHealthEventRecord.class);
                intent.putExtra("startDate", fragment_oa_flow_startTime.getText().toString().trim());
                intent.putExtra("endDate", fragment_oa_flow_endTime.getText().toString().trim());
                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                intent.putExtra("personId", getIntent().getStringExtra("personId"));
                startActivity(intent);
                break;
            case R.id.fragment_oa_flow_startTime:
                // Either end can be picked on its own; the picker updates only the text it was
                // given, then reloads using both texts.
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }

    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        // These locals bound the picker and are separate from the displayed range, which lives
        // only in the two text views.
        Calendar startDate = Calendar.getInstance();
        // Months are zero-based, so the earliest pickable day is 1 January 1900; the latest is
        // today.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked day is written as yyyy-MM-dd into the tapped text, and the current
                // tab is reloaded with both texts as they now stand.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                ((FragmentEmployeeHealth) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            ((FragmentEmployeeHealth) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            // Besides reloading the current tab, this also reports RESULT_OK to this screen's own
            // caller, passing the change up one more level.
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Range bounds are kept as displayed text and read back with getText whenever a tab is
     * reloaded or the record screen is opened.
     */
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
}
