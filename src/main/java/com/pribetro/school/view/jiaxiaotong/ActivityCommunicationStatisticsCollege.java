/*
 * Shows a home-school communication overview for one college: a breadcrumb of parent levels, a
 * start and end date, and one tab page per unit entry returned by the server. On creation the
 * breadcrumb and dates come from intent extras or stored defaults. getHsConnHeader then asks for
 * the tab headers and builds one FragmentCommunicationCollege per entry. showRefresh passes the
 * date range on screen to whichever page is selected, and date picks, tab clicks and child results
 * all call it only once tabs exist. initView must have found the views before initData uses them.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityCommunicationStatisticsCollege extends BaseActivity {

    /**
     * Pager hosting the tab pages; showRefresh reads its current item to choose which fragment
     * reloads.
     */
    private   NoScrollViewPager aactivity_oaface_vp;
    private List<Fragment> fragments;
    /**
     * Tab titles in the same order as fragments, filled from the header response and cleared
     * together with fragments so the indexes stay aligned.
     */
    private List titles = new ArrayList();
    private BaseRecyclerView brv_navigation;
    private MagicIndicator activity_oaface_indicator;
    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_communication_statistics_college);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = findViewById(R.id.iv_add);
        // An isRJXX extra equal to 1 enables the header action and the add button; any other
        // value, including a missing extra read as 0, hides the add button. The subtitle falls
        // back to the stored unitNameTwo when no collegeName extra was passed.
        if (getIntent().getIntExtra("isRJXX",0)==1){
            setTitleHeader("家校沟通概况", getIntent().getStringExtra("collegeName")==null?SPUtil.getInstance().getValue("unitNameTwo", ""):getIntent().getStringExtra("collegeName"), "我的沟通交流", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies every extra of this screen first and then overrides userId,
                    // collegeId, collegeName and title, so the target also receives the breadcrumb
                    // labels written in initData.
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    intent.setClass(activity, ActivityCommunication.class);
                    intent.putExtra("userId", StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                    intent.putExtra("title", "我的");
                    startActivity(intent);
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same extras as the header action, but opens the add screen instead of the
                    // list.
                    Intent intent = new Intent();
                    intent.putExtras(getIntent());
                    intent.setClass(activity, ActivityAddCommunication.class);
                    intent.putExtra("userId", StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                    intent.putExtra("title", "我的");
                    startActivity(intent);
                }
            });
        }else{
            iv_add.setVisibility(View.GONE);
            setTitleHeader("家校沟通概况", getIntent().getStringExtra("collegeName")==null?SPUtil.getInstance().getValue("unitNameTwo", ""):getIntent().getStringExtra("collegeName"));
        }



        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);

        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Breadcrumb path shown in brv_navigation; it is written back into the intent as JSON so
     * screens opened with this intent's extras inherit it.
     */
    List labels;

    @Override
    protected void initData(Bundle savedInstanceState) {
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        // With no incoming path the breadcrumb starts at the stored unit name; otherwise this
        // screen's name is appended, e.g. ["School"] with name "Grade 1" becomes ["School",
        // "/Grade 1"].
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
        } else if (savedInstanceState == null) {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
        // In the example above the size is 2, so the strip is shown.
        if (labels.size() > 1) {//只有一级目录时隐藏这个名字
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
        // Dates passed in by a parent screen take priority; otherwise the range runs from the
        // start of the year to today.
        if (getIntent().getStringExtra("startDate") != null) {
            fragment_oa_flow_startTime.setText(getIntent().getStringExtra("startDate"));
            fragment_oa_flow_endTime.setText(getIntent().getStringExtra("endDate"));
        } else {
            fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
            fragment_oa_flow_endTime.setText(DateUtil.getToday());
        }
        // Created before the request, so the fragments.size() > 0 guards stay false until the
        // response arrives.
        fragments = new ArrayList<Fragment>();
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
        }
    }

    private void showDatePicker(BaseTextView textView) {
        // Hides the keyboard before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets January 1, 1900 as the earliest selectable
        // date. The latest is the current time.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is written as yyyy-MM-dd. Only the current page reloads, and
                // only after the header response built the tabs; tab titles keep the totals from
                // the first request.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                if (fragments.size() > 0) {
                    showRefresh();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 means a child either asks to close a chain of screens or reports a
            // change.
            if (requestCode == 1) {
                if (data != null && data.getBooleanExtra("isFinish", false)) {
                    // finishNumber counts the screens still to close: with 3, this screen passes 2
                    // back to its caller and finishes; with 1 or less it stays open.
                    if (data.getIntExtra("finishNumber", 0) > 1) {
                        data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                } else if (data != null) {
                    // A plain OK result reloads the current page and sets this screen's own result
                    // to OK so its caller can react too.
                    showRefresh();
                    setResult(Activity.RESULT_OK);
                }
            } else {
                // Any other request code with an OK result opens the user's own communication list
                // with the same extras as the header action.
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivityCommunication.class);
                intent.putExtra("userId", StringUtil.formatNullTo_(askServer.getPostInfo().get("userId")));
                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                intent.putExtra("title", "我的");
                startActivity(intent);
            }
        }
    }

    private void getHsConnHeader() {
        // Base request parameters from askServer, plus collegeId, type 1 and the dates currently
        // shown.
        Map map = askServer.getPostInfo();
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        map.put("type", 1);
        map.put("startDate", fragment_oa_flow_startTime.getText().toString());
        map.put("endDate", fragment_oa_flow_endTime.getText().toString());
        requestGetData(map, "/app/homeSchoolConn/common/getHsConnHeader", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Clearing both lists first keeps titles and fragments index-aligned if this
                // response is handled again.
                fragments.clear();
                titles.clear();
                List list = objToList(obj);
                for (int i = 0; i < list.size(); i++) {
                    Map map = objToMap(list.get(i));
                    FragmentCommunicationCollege fragmentParentCommunication = new FragmentCommunicationCollege();
                    // unitType must be integer text, or Integer.parseInt throws
                    // NumberFormatException. Each page receives this screen's extras, including
                    // the breadcrumb labels, as its arguments.
                    fragmentParentCommunication.setType(Integer.parseInt(StringUtil.formatNullTo_(map.get("unitType"))));
                    // Title combines unitName and totalUnit, e.g. "Class A" with 12 gives "Class
                    // A(12)".
                    titles.add(StringUtil.formatNullTo_(map.get("unitName")) + "(" + StringUtil.formatNullTo_(map.get("totalUnit")) + ")");
                    fragmentParentCommunication.setArguments(getIntent().getExtras());
                    fragments.add(fragmentParentCommunication);
                }
                FragmentManager childFragmentManager = getSupportFragmentManager();
                addFragmentToList(activity, fragments, childFragmentManager);
                CFragmentPagerAdapter myFragmentPagerAdapter = new CFragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                // An offscreen limit equal to the page count keeps every page within the retained
                // range instead of only the neighbours of the current one.
                aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
                aactivity_oaface_vp.setAdapter(myFragmentPagerAdapter);

                activity_oaface_indicator.setBackgroundResource(R.color.white);
                IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List list, int i, ViewPager viewPager) {
                        viewPager.setCurrentItem(i);
                        showRefresh();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

                    }
                });
                // A single tab needs no indicator; when any tab exists, the first shown page loads
                // at once.
                if (fragments.size() <= 1) {
                    activity_oaface_indicator.setVisibility(View.GONE);
                }
                if (fragments.size() > 0) {
                    showRefresh();
                }
            }
        });
    }

    private void showRefresh() {
        ((FragmentCommunicationCollege) fragments.get(aactivity_oaface_vp.getCurrentItem())).autoRefresh(fragment_oa_flow_startTime.getText().toString(), fragment_oa_flow_endTime.getText().toString());
    }


}
