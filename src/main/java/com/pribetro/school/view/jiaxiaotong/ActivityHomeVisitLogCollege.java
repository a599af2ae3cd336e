/*
 * Shows home-visit log statistics for one college as a pager with one tab per unit, filtered by a
 * start and an end date. initData sets the range from the start of the year to today and asks
 * getHsConnHeader for the unit list. Its reply builds a FragmentHomeVisitLogCollege for each unit
 * and binds the tab indicator. After that, a date pick, a tab tap or a returned result goes
 * through showRefresh, which passes the current dates to the visible page only. When isRJXX is 1,
 * the header gains a link to the user's own log and an add button.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 *@Description: 家访日志学院统计
 */
public class ActivityHomeVisitLogCollege extends BaseActivity {

    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<Fragment> fragments;
    /**
     * Tab labels, kept index-aligned with fragments; the header reply clears and refills both
     * together.
     */
    private List titles = new ArrayList();
    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    private ImageView iv_add;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_visit_log_college);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = findViewById(R.id.iv_add);
        // isRJXX comes from the launching Intent and defaults to 0 when absent.
        if(getIntent().getIntExtra("isRJXX", 0)==1){
            // collegeName falls back to the stored unitNameTwo when the extra is missing.
            setTitleHeader("家访日志概况",getIntent().getStringExtra("collegeName")==null?SPUtil.getInstance().getValue("unitNameTwo",""):getIntent().getStringExtra("collegeName"),"我的家访日志",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Copies every incoming extra first, then overwrites userId from the post
                    // parameters and repeats collegeId and collegeName.
                    intent.putExtras(getIntent());
                    intent.setClass( activity, ActivityHomeVisitLogTeacher.class);
                    intent.putExtra("userId",StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName",  getIntent().getStringExtra("collegeName"));
                    startActivity(intent);
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    intent.putExtra("userId",StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName",  getIntent().getStringExtra("collegeName"));
                    intent.setClass( activity, ActivityAddHomeVisitLog.class);
                    // Request code 2 lets onActivityResult open the teacher log once a log has
                    // been added.
                    startActivityForResult(intent, 2);
                }
            });
        }else {
            // Without isRJXX the add button is hidden and the header has no right-hand action.
            iv_add.setVisibility(View.GONE);
            setTitleHeader("家访日志概况",getIntent().getStringExtra("collegeName")==null?SPUtil.getInstance().getValue("unitNameTwo",""):getIntent().getStringExtra("collegeName"));
        }
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The range is set before getHsConnHeader reads these views, so the first request carries
        // the default dates.
        fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());
        fragments = new ArrayList<>();
        getHsConnHeader();
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            default:
                break;
        }
    }
    private void showDatePicker(final BaseTextView textView){
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900, which is the
        // earliest selectable date.
        startDate.set(1900, 0, 1);

        // The latest selectable date is the current moment.
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written as yyyy-MM-dd, the same text later sent as startDate
                // or endDate.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
                // Only the visible page is refreshed; the tab titles and their totals keep the
                // values from the first header request.
                showRefresh();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 needs non-null data before it refreshes, and it passes RESULT_OK on to
        // this screen's caller; request code 2, from the add button, opens the teacher log
        // instead.
        if(resultCode == RESULT_OK){
            if(requestCode==1){
                if(data!=null){
                    showRefresh();
                    setResult(RESULT_OK);
                }
            }else if(requestCode==2){
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.setClass( activity, ActivityHomeVisitLogTeacher.class);
                intent.putExtra("userId",StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                intent.putExtra("collegeName",  getIntent().getStringExtra("collegeName"));
                startActivity(intent);
            }
        }
    }
    private void getHsConnHeader(){
        // type 2 asks for the home-visit log header, the same type the menu screen uses for
        // rzType, here limited to the chosen date range.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId",getIntent().getStringExtra("collegeId"));
        map.put("type",2);
        map.put("startDate",fragment_oa_flow_startTime.getText().toString());
        map.put("endDate",fragment_oa_flow_endTime.getText().toString());
        requestGetData(map, "/app/homeSchoolConn/common/getHsConnHeader", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing first keeps fragments and titles aligned and free of duplicates if the
                // reply arrives more than once.
                fragments.clear();
                titles.clear();
                List list = objToList(object);
                for (Object o : list) {
                    Map m = objToMap(o);
                    // unitType has to be an integer string because Integer.parseInt reads it, and
                    // the result becomes the fragment's type.
                    BaseFragment fragment = new FragmentHomeVisitLogCollege();
                    ((FragmentHomeVisitLogCollege)fragment).setType(Integer.parseInt(StringUtil.formatNullTo_(m.get("unitType"))));
                    // Title example: unitName "A" with totalUnit 12 gives "A(12)".
                    titles.add(StringUtil.formatNullTo_(m.get("unitName"))+"("+StringUtil.formatNullTo_(m.get("totalUnit"))+")");
                    // Each fragment gets the full launch extras, including collegeId and isRJXX.
                    fragment.setArguments(getIntent().getExtras());
                    fragments.add(fragment);
                }
                addFragmentToList(activity, fragments, getSupportFragmentManager());
                CFragmentPagerAdapter pagerAdapter = new CFragmentPagerAdapter(getSupportFragmentManager(), 1, fragments);
                // The offscreen limit equals the page count, so every fragment stays alive and
                // showRefresh can reach it by index.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(pagerAdapter);
                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List allTitles, int index, ViewPager viewPager) {
                        // A tab tap moves the pager first, so showRefresh then targets the newly
                        // current page.
                        viewPager.setCurrentItem(index);
                        showRefresh();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView pagerTitleView, int index) {

                    }
                });
                // With one tab or none there is nothing to switch between, so the indicator is
                // hidden.
                if (fragments.size() <= 1) {
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                // The first page is loaded only when at least one unit came back.
                if(fragments.size()>0){
                    showRefresh();
                }
            }
        });
    }
    private void showRefresh(){
        // Guards calls made before the header reply or after an empty one, since fragments.get
        // would otherwise fail.
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        ((FragmentHomeVisitLogCollege)fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(),fragment_oa_flow_endTime.getText().toString());
    }

}
