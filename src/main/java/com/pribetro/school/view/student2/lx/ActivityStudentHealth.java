/*
 * Shows one student's health records in three tabs that share a single date range. initView looks
 * up the views, and initData, which relies on them, fills the two date fields from the "startDate"
 * and "endDate" extras and builds three FragmentStudentHealth pages, with types 0, 1 and 2, behind
 * a pager and a titled indicator. When the tab, either date or a request-1 result changes, the
 * fragment on the current page gets autoRefresh with both date texts, and the first fragment's
 * ready callback triggers the initial load. The open button passes the incoming extras and the
 * current dates on to ActivityStudentHealthEventRecord.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityStudentHealth extends BaseActivity {

    /**
     * Its current item decides which of the three fragments each refresh goes to.
     */
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    /**
     * The two date fields hold the range passed to autoRefresh and forwarded to the record screen;
     * after a pick they read as yyyy-MM-dd.
     */
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    private BaseTextView btv_open;


    /**
     * Index i is the fragment for pager page i and indicator title i; it stays null until initData
     * fills it, and each entry is cast to FragmentStudentHealth when refreshed.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_declaration_college);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header is the "name" extra followed by a suffix meaning "'s health status"; if the
        // extra is missing, string concatenation puts the text "null" in front.
        setTitleHeader(getIntent().getStringExtra("name")+"的健康状况");
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
        btv_open = findViewById(R.id.btv_open);
        // The open button is made visible here; onClick uses it to open the event record screen.
        btv_open.setVisibility(View.VISIBLE);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // onClick below tells these three views apart by id.
        setClickListener(btv_open, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragment_oa_flow_startTime.setText(getIntent().getStringExtra("startDate"));
        fragment_oa_flow_endTime.setText(getIntent().getStringExtra("endDate"));
        fragments = new ArrayList();

        // All three pages get the same incoming extras as arguments and differ only in type: 0, 1
        // and 2 match the titles All, Personal declaration and Group declaration in that order.
        FragmentStudentHealth allTypeFragment = new FragmentStudentHealth();
        Bundle data = getIntent().getExtras();
        allTypeFragment.setArguments(data);
        allTypeFragment.setType(0);
        FragmentStudentHealth personalFragment = new FragmentStudentHealth();
        personalFragment.setArguments(getIntent().getExtras());
        personalFragment.setType(1);
        FragmentStudentHealth groupFragment = new FragmentStudentHealth();
        groupFragment.setArguments(getIntent().getExtras());
        groupFragment.setType(2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        //添加到Fragment的管理类
         addFragmentToList(activity, fragments, fragmentManager, allTypeFragment, personalFragment, groupFragment);
        //创建Adapter
        CFragmentPagerAdapter viewPageAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count, here 3, keeps all three pages retained while switching
        // tabs.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(viewPageAdapter);

        // Title order must match fragment order, because the index of a clicked title is used as
        // the pager item.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("个人申报");
        titles.add("团体申报");
        //绑定导航栏和标题
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

            }

            @Override
            public void onItemClick(List itemList, int index, ViewPager viewPager) {
                // The page is switched first so that getCurrentItem on the next line returns the
                // clicked tab; in the other order the previously shown fragment would be refreshed
                // instead.
                viewPager.setCurrentItem(index);
                FragmentStudentHealth fragmentHealthDeclaration = (FragmentStudentHealth)fragments.get(aactivity_oaface_vp.getCurrentItem());
                fragmentHealthDeclaration.autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());

            }
        });


       ((BaseFragment)fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
           // The ready listener is set only on the first fragment, which is the page shown at
           // start, so the initial load uses the dates set earlier in initData.
           @Override
           public void onReady() {
               ((FragmentStudentHealth)fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());

           }
       });

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.fragment_oa_flow_startTime) {
            showDatePicker(fragment_oa_flow_startTime);
        } else if (id == R.id.fragment_oa_flow_endTime) {
            showDatePicker(fragment_oa_flow_endTime);
        } else if (id == R.id.btv_open) {
            // The new intent copies every extra of the incoming one, then startDate and endDate
            // are overwritten with the trimmed current texts, so the record screen gets the range
            // now on screen rather than the one this screen was opened with.
            Intent intent = new Intent();
            intent.putExtras(getIntent());
            intent.setClass(activity, ActivityStudentHealthEventRecord.class);
            intent.putExtra("startDate", fragment_oa_flow_startTime.getText().toString().trim());
            intent.putExtra("endDate", fragment_oa_flow_endTime.getText().toString().trim());
            startActivity(intent);
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        // The soft keyboard is hidden before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable date is 1 January 1900. The
        // latest is the current moment.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only year, month and day are kept from the picked moment.
                String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(str);
                // Both fields are read after the picked one is updated, so the refresh pairs the
                // new value with the unchanged other end.
                FragmentStudentHealth fragmentHealthDeclaration = (FragmentStudentHealth)fragments.get(aactivity_oaface_vp.getCurrentItem());
                fragmentHealthDeclaration.autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data triggers a refresh of the current
        // page; setResult then reports RESULT_OK, without data, to the screen that opened this
        // one.
        if(requestCode==1&&resultCode==RESULT_OK){
            if(data!=null){
                FragmentStudentHealth fragmentStudentHealth = (FragmentStudentHealth)fragments.get(aactivity_oaface_vp.getCurrentItem());
                fragmentStudentHealth.autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
                setResult(RESULT_OK);
            }
        }
    }
}
