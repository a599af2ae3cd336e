/*
 * Hosts a two-tab screen for entering the whole school's timetable, by classroom
 * (FragmentClassroom) or by teacher (FragmentSelectMechanismPeople), inside a NoScrollViewPager
 * with a MagicIndicator. initData adds "type"=1 and "isInput"=1 to the Intent before both
 * fragments take its extras as arguments, builds the tabs, then loads the year/term tree. Picking
 * a term, either the one flagged current on load or one chosen from the pickers, sets calendarId,
 * and getData pushes it to the fragments and to DataTransfer. The field type records the open tab,
 * and both getData and onActivityResult read it.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.FragmentSelectMechanismPeople;
import com.pribetro.school.view.xiaoli.SchoolTerm;
import com.pribetro.school.view.xiaoliyuan.JSONBuilder;
import com.pribetro.school.view.xiaoliyuan.NameAndTerm;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 课表录入
 */

public class ActivityScheduleEntry extends BaseActivity {

    /**
     * Labels for the selected school year and term.
     */
    private BaseTextView btv_school_year,//学业年度
            btv_semester;//学期
    private FragmentClassroom fragmentOne;//按教室录入
    private FragmentSelectMechanismPeople fragmentTwo;//按教师录入
    private List<Fragment> fragments;
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private List<SchoolTerm> schoolTermList;
    /**
     * Holds the selected term's id (SchoolTerm.getId()) and stays empty until a term is selected.
     */
    private String calendarId = "";
    public static Object copy = "";
    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();

    /**
     * Index into fragments; it changes only when a tab title is tapped.
     */
    private int type = 0; //0-按教室录入 1-按教师录入

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_timetable);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("全校课表");
        btv_school_year = findViewById(R.id.btv_school_year);
        btv_semester = findViewById(R.id.btv_semester);
        activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Written before setArguments(getIntent().getExtras()) below so that both fragments'
        // arguments include these flags.
        getIntent().putExtra("type", 1);
        getIntent().putExtra("isInput", 1);

        fragments = new ArrayList<>();
        fragmentOne = new FragmentClassroom();//按教室录入
        fragmentOne.setType(0);
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentTwo = new FragmentSelectMechanismPeople();//按教师录入
        fragmentTwo.setArguments(getIntent().getExtras());


        FragmentManager rfm = getSupportFragmentManager();
        // Added in the same order as the tab titles below, so tab index, fragments index and type
        // all agree.
        addFragmentToList(activity, fragments, rfm, fragmentOne, fragmentTwo);

        // Only the visible page is resumed, which is why tab taps and getData call onVisible to
        // reload explicitly.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(rfm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the fragment count (2) keeps both pages alive once created.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        list.add("按教室录入");
        list.add("按教师录入");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
                this.getResources().getColor(R.color.green_s),
                this.getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list,
                true, new IndicatorHelper.IndicatorListener() {

                    @Override
                    public void onItemClick(List data, int index, ViewPager vp) {
                        vp.setCurrentItem(index);

                        type = index;
                        ((BaseFragment) fragments.get(index)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView,
                                                     int index) {

                    }
                });

        // Loads the year/term tree last, after the fragments exist, because the response can call
        // getData, which uses fragmentOne and fragments.
        getCollegeYearsAndTerms();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.btv_school_year: //学业年度
                getYearsAndTerms();

                break;
            case R.id.btv_semester: //学期
                getSchoolTerm();
                break;
        }
    }

    /**
     * Year picker; it does nothing until the tree has loaded. A pick selects the year's first term
     * and reloads. A year with no terms changes only the year label and schoolTermList, so
     * calendarId and the semester label still refer to the earlier term.
     */
    private void getYearsAndTerms() {
        if (yearsAndTerms == null || yearsAndTerms.size() == 0)
            return;
        List<String> list = new ArrayList<>();
        for (NameAndTerm temp : yearsAndTerms) {
            list.add(temp.getName());
        }

        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                btv_school_year.setText(yearsAndTerms.get(options1).getName());
                schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
                if (yearsAndTerms.get(options1).getSchoolTermList().size() > 0) {
                    btv_semester.setText(yearsAndTerms.get(options1).getSchoolTermList().get(0).getTermName());
                    calendarId = yearsAndTerms.get(options1).getSchoolTermList().get(0).getId();
                    getData();
                }
            }
        });
    }

    /**
     * Term picker over the selected year's terms; a pick sets calendarId to that term's id and
     * reloads.
     */
    private void getSchoolTerm() {
        if (schoolTermList == null || schoolTermList.size() == 0)
            return;
        List<String> list = new ArrayList<>();
        for (SchoolTerm temp : schoolTermList) {
            list.add(temp.getTermName());
        }

        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                btv_semester.setText(schoolTermList.get(options1).getTermName());
                calendarId = schoolTermList.get(options1).getId();
                getData();
            }
        });
    }

    private void getData() {
        // Only the classroom fragment receives the id directly. The current tab then reloads
        // through onVisible; a page the pager has not made yet is filled when it is made.
        fragmentOne.setCalendarId(calendarId);
        // Only the tab at index type is reloaded; the other tab is not refreshed here.
        final BaseFragment page = (BaseFragment) fragments.get(type);
        page.whenMade(page::onVisible);
        // The same id is also stored through DataTransfer once the fragments have been updated.
        DataTransfer.setData(calendarId);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 1 returning OK, the open tab reloads and the OK result is passed on to this
        // activity's caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ((BaseFragment) fragments.get(type)).onVisible();
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Loads the year/term tree and selects the year with isCurrentYear == 1 and, within it, the
     * term with isCurrent == 1, calling getData once for each matching term. When nothing is
     * flagged, the labels keep their layout text and nothing loads until a picker is used.
     */
    private void getCollegeYearsAndTerms() {
        Map<String, Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(params, "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
            @Override
            public void onObject(Object object) {
                yearsAndTerms = JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(objToList(object)), NameAndTerm.class);

                for (NameAndTerm temp : yearsAndTerms) {
                    if (temp.getIsCurrentYear() == 1) {
                        schoolTermList = temp.getSchoolTermList();
                        btv_school_year.setText(temp.getName());
                        if (schoolTermList.size() > 0) {
                            for (SchoolTerm t : schoolTermList) {
                                if (t.getIsCurrent() == 1) {
                                    btv_semester.setText(t.getTermName());
                                    calendarId = t.getId();
                                    getData();
                                }
                            }
                        }
                    }
                }
            }
        });
    }
}
