/*
 * Shows a school-wide timetable as three pager pages (by place, by class, by teacher), each a
 * fragment that loads data for the school term chosen in the year and semester pickers. On start
 * the activity fetches the years with their terms from the server, selects the year and term
 * flagged current, and pushes that term's id into all three fragments through getData, which also
 * reloads the page currently selected. A second request fetches the user's timetable edit power,
 * which decides whether the header menu icon shows and which entries the drop-down menu offers.
 * Screens started with request code 1 cause the current page to reload on return.
 */
package com.pribetro.school.view.kebiao;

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
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivityApplicationFaceBrush;
import com.pribetro.school.view.xiaoli.ActivityAuthorizationSettings;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.view.xiaoli.SchoolTerm;
import com.pribetro.school.view.xiaoliyuan.JSONBuilder;
import com.pribetro.school.view.xiaoliyuan.NameAndTerm;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

//课表
public class ActivitySchoolTimetable extends BaseActivity {
    /**
     * Pager pages in the order place, class, teacher; a position here matches the indicator title
     * at the same position and the value held in type.
     */
    private List<Fragment> fragments;
    private NoScrollViewPager aactivity_oaface_vp;
    private MagicIndicator activity_oaface_indicator;
    private FragmentBuildingClassroom fragmentOne;
    private FragmentClassroom fragmentTwo;
    private FragmentChoosingTeachers fragmentThree;
    /**
     * Index of the page last picked through the indicator tabs, 0 to 2; getData and
     * onActivityResult reload fragments.get(type), so it must stay a valid index into fragments.
     */
    private int type = 0;
    private BaseTextView btv_menu, btv_school_year, btv_semester;
    /**
     * Id of the chosen term; stays empty until the server list marks a current term or the user
     * picks one, and getData pushes it to every fragment.
     */
    private String calendarId = "";
    /**
     * Starts empty so the year picker does nothing before the year list arrives; the server
     * response replaces the whole list.
     */
    private List<NameAndTerm> yearsAndTerms = new ArrayList<>();
    /**
     * Terms of the selected year; null until the server marks a current year or the user picks a
     * year, and the semester picker does nothing while it is null or empty.
     */
    private List<SchoolTerm> schoolTermList;
    /**
     * Holds the server's answer as formatted by StringUtil; only the value "1" unlocks the entry
     * and lesson-time menu items, so the empty value before the reply counts as no power.
     */
    private String isCalendarEdit="";//是否有权限添加课程

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_timetable);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's menu button opens the drop-down menu; its icon (iv_menu) is hidden or shown
        // only once the power request answers.
        setTitleHeader("全校课表", showCollageName(), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        btv_menu = (BaseTextView) findViewById(R.id.btv_menu);
        // A shortcut to the user's own timetable, handled in onClick.
        btv_menu.setVisibility(View.VISIBLE);
        btv_menu.setText("我的课表");
        btv_school_year = (BaseTextView) findViewById(R.id.btv_school_year);
        btv_semester = (BaseTextView) findViewById(R.id.btv_semester);
        activity_oaface_indicator = (MagicIndicator) findViewById(R.id.activity_oaface_indicator);
        aactivity_oaface_vp = (NoScrollViewPager) findViewById(R.id.aactivity_oaface_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_school_year, true);
        setClickListener(btv_semester, true);
        setClickListener(btv_menu, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        fragments = new ArrayList<>();

        fragmentOne = new FragmentBuildingClassroom();
        // Every page gets the same intent extras, so a collegeId passed in reaches each fragment
        // as an argument; setType gives each page its index 0, 1 or 2.
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentOne.setType(0);
        fragmentTwo = new FragmentClassroom();
        fragmentTwo.setArguments(getIntent().getExtras());
        fragmentTwo.setType(1);
        fragmentThree = new FragmentChoosingTeachers();
        fragmentThree.setArguments(getIntent().getExtras());
        fragmentThree.setType(2);

        FragmentManager fragmentManager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, fragmentManager, fragmentOne, fragmentTwo, fragmentThree);
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        // A limit equal to the page count (3) keeps all pages attached once made, so switching
        // tabs does not make the pager rebuild them.
        aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
        aactivity_oaface_vp.setAdapter(adapter);

        // Titles must stay in the same order as the fragments above, since a tapped title's
        // position is used as the index into fragments.
        List<String> indicators = new ArrayList<>();
        indicators.add("按场所查看");
        indicators.add("按班级查看");
        indicators.add("按教师查看");
        activity_oaface_indicator.setBackgroundResource(R.color.white);
        IndicatorHelper.bindIndicator(activity, activity_oaface_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), aactivity_oaface_vp, indicators,
                true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List indicators, int position, ViewPager viewPager) {
                        // Tapping a tab switches the page, records it in type and asks the page to
                        // load, so later refreshes from getData and onActivityResult hit the page
                        // the user picked.
                        viewPager.setCurrentItem(position);
                        type = position;
                        ((BaseFragment) fragments.get(position)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView indicator, int position) {
                    }
                });
        // Both requests build the same post info; the term list reply touches only the pickers and
        // calendarId, the power reply only isCalendarEdit and the menu icon, so their replies can
        // arrive in any order.
        getCollegeYearsAndTerms();
        Map<String,Object> map=askServer.getPostInfo();
        // A collegeId extra, when present, is forwarded to the server; without it the map is sent
        // as getPostInfo built it.
        if(activity.getIntent().getStringExtra("collegeId") != null){
            map.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/timetable/teachroom/getUserTimeTablePower", new RequestData() {
            @Override
            public void onObject(Object obj) {
                isCalendarEdit=StringUtil.formatNullTo_(obj);
                // Kept for the week's cells and the course detail, which read it to add or edit lessons.
                SPUtil.getInstance().setValue("UserTimeTablePower", isCalendarEdit);
                // The menu icon shows when the power value is "1" or the user is a super manager;
                // for example a value "0" for a non-super manager hides it, so the drop-down
                // cannot be opened.
                if(!"1".equals(StringUtil.formatNullTo_(obj)) && !LoginStateHelper.isSuperManager()){
                    findViewById(R.id.iv_menu).setVisibility(View.GONE);
                }else {
                    findViewById(R.id.iv_menu).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The year and semester labels open pickers; btv_menu opens the user's own timetable.
        switch (v.getId()) {
            case R.id.btv_school_year:
                getYearsAndTerms();
                break;
            case R.id.btv_semester:
                getSchoolTerm();
                break;
            case R.id.btv_menu:
                Intent intent1 = new Intent();
                intent1.putExtra("title","我的课表");
                intent1.putExtra("id",SPUtil.getInstance().getValue("memberId",""));
                // userType "1" opens the timetable as type 3 and "2" as type 2; any other or
                // missing userType returns without starting anything.
                if("1".equals(SPUtil.getInstance().getValue("userType",""))){//教职工
                    intent1.putExtra("type",3);
                }else if("2".equals(SPUtil.getInstance().getValue("userType",""))){//学生
                    intent1.putExtra("type",2);
                }else return;
                intent1.setClass(activity,ActivityTimetable.class);
                // Request code 1 makes onActivityResult reload the current page on return.
                startActivityForResult(intent1,1);
                break;
        }
    }

    /**
     * Lists the year names in a one-column picker; picking a year swaps in its terms and selects
     * its first term.
     */
    private void getYearsAndTerms() {
        if (yearsAndTerms == null || yearsAndTerms.size() == 0) {
            return;
        }
        List<String> yearsAndTermsName = new ArrayList<>();
        for (NameAndTerm nameAndTerm : yearsAndTerms) {
            yearsAndTermsName.add(nameAndTerm.getName());
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, yearsAndTermsName, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_school_year.setText(yearsAndTerms.get(options1).getName());
                schoolTermList = yearsAndTerms.get(options1).getSchoolTermList();
                // If the chosen year has no terms, the semester label and calendarId keep the
                // previous values and no reload happens. Example: picking index 2 whose terms are
                // [first, second] shows "first", sets calendarId to its id and calls getData.
                if (yearsAndTerms.get(options1).getSchoolTermList().size() > 0) {
                    btv_semester.setText(yearsAndTerms.get(options1).getSchoolTermList().get(0).getTermName());
                    calendarId = yearsAndTerms.get(options1).getSchoolTermList().get(0).getId();
                    getData();
                }
            }
        });

    }

    /**
     * Offers only the terms of the year currently selected, whether the user chose it or the
     * server marked it current.
     */
    private void getSchoolTerm() {
        if (schoolTermList == null || schoolTermList.size() == 0) {
            return;
        }
        List<String> schoolTermName = new ArrayList<>();
        for (SchoolTerm schoolTerm : schoolTermList) {
            schoolTermName.add(schoolTerm.getTermName());
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, schoolTermName, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_semester.setText(schoolTermList.get(options1).getTermName());
                calendarId = schoolTermList.get(options1).getId();
                getData();
            }
        });

    }

    /**
     * Pushes the chosen term to all three fragments so each uses it when it next loads, but
     * reloads only the page at index type; DataTransfer also receives the id.
     */
    private void getData() {
        fragmentOne.setCalendarId(calendarId);
        fragmentTwo.setCalendarId(calendarId);
        fragmentThree.setCalendarId(calendarId);
        // A page the pager has not made yet is filled when it is made.
        final BaseFragment page = (BaseFragment) fragments.get(type);
        page.whenMade(page::onVisible);
        DataTransfer.setData(calendarId);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK triggers the reload; the same result is then set on
        // this activity so the screen that opened it can refresh too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ((BaseFragment)fragments.get(type)).onVisible();
            setResult(RESULT_OK);//刷新上一级
        }

    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Holds the drop-down menu window so showMenuPop can tell whether it is showing and each item
     * can dismiss it.
     */
    private PopUtil popUtil = new PopUtil();
    /**
     * Loads the years with their terms and selects the ones flagged current, which sets the first
     * calendarId.
     */
    private void getCollegeYearsAndTerms(){
        Map<String,Object> map=askServer.getPostInfo();
        if(activity.getIntent().getStringExtra("collegeId") != null){
            map.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
        }
        requestGetData(map, "/timetable/teachroom/getSchoolTermWeek", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // The response object is turned into a list, serialised to JSON and parsed back as
                // NameAndTerm items.
                yearsAndTerms= JSONBuilder.getBuilder().jsonToObjects(JsonHelper.getInstance().listToJson(objToList(obj)),NameAndTerm.class);
                // Every year flagged current, and every term flagged current in it, is applied in
                // turn with its own getData call, so the last flagged term wins. If no year is
                // flagged, the labels, calendarId and schoolTermList stay as they were.
                for (NameAndTerm nameAndTerm:yearsAndTerms) {
                    if(nameAndTerm.getIsCurrentYear()==1){
                        schoolTermList=nameAndTerm.getSchoolTermList();
                        btv_school_year.setText(nameAndTerm.getName());
                        if(schoolTermList.size()>0){
                            for (SchoolTerm schoolTerm:schoolTermList) {
                                if(schoolTerm.getIsCurrent()==1){
                                    btv_semester.setText(schoolTerm.getTermName());
                                    calendarId = schoolTerm.getId();
                                    getData();
                                }

                            }
                        }
                    }
                }
            }
        });
    }
    // 弹出选择菜单
    private void showMenuPop() {
        // Opens the menu only if none has been made yet or it is not showing, so a tap while it is
        // open does nothing.
        if (popUtil.getmPopWindow() == null || !popUtil.getmPopWindow().isShowing()) {
            popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
                @Override
                public void onGetPopView(View view) {
                    BaseTextView btv_leaderShip = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);//我的课表
                    BaseTextView btv_questionLibrary = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);//课表录入
                    BaseTextView btv_document = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);//课程节数与时间
                    BaseTextView btv_classTime = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);//学年学期设置
                    BaseTextView btv_count = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);//教师课时量
                    BaseTextView btv_authorSys = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);//用户授权设置
                    BaseTextView btv_xsxx = (BaseTextView) view.findViewById(R.id.pop_teachemenu_xsxx);//应用刷脸通数据
                    // The own-timetable item is always hidden in this menu; the face-data and
                    // teacher-hours items always show.
                    btv_leaderShip.setVisibility(View.GONE);
                    btv_xsxx.setVisibility(View.VISIBLE);
                    // Year and semester settings appear only for a school login.
                    if(LoginStateHelper.isSchool()){
                        btv_classTime.setVisibility(View.VISIBLE);
                    }else {
                        btv_classTime.setVisibility(View.GONE);
                    }
                    // Schedule entry and lesson-time items show when isCalendarEdit is "1" or the
                    // user is a super manager, the same rule that shows the menu icon.
                    if (!"1".equals(isCalendarEdit)) {
                        if(LoginStateHelper.isSuperManager()){
                            btv_questionLibrary.setVisibility(View.VISIBLE);
                            btv_document.setVisibility(View.VISIBLE);
                        }else {
                            btv_questionLibrary.setVisibility(View.GONE);
                            btv_document.setVisibility(View.GONE);
                        }
                    }else {
                        btv_questionLibrary.setVisibility(View.VISIBLE);
                        btv_document.setVisibility(View.VISIBLE);
                    }
                    btv_count.setVisibility(View.VISIBLE);
                    // User authorization settings are offered to super managers only.
                    if(LoginStateHelper.isSuperManager()){
                        btv_authorSys.setVisibility(View.VISIBLE);
                    }
                    else {
                        btv_authorSys.setVisibility(View.GONE);
                    }

                    btv_leaderShip.setText("我的课表");
                    btv_questionLibrary.setText("课表录入");
                    btv_document.setText("课程节数与时间");
                    btv_classTime.setText("学年学期设置");
                    btv_count.setText("教师课时量");
                    btv_authorSys.setText("用户授权设置");
                    btv_xsxx.setText("应用刷脸通数据");
                    // Each item first dismisses the menu, then starts its screen with this
                    // activity's intent extras copied in.
                    btv_leaderShip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtras(getIntent());
                            intent.putExtra("title","我的课表");
                            intent.putExtra("id",SPUtil.getInstance().getValue("memberId",""));
                            if("1".equals(SPUtil.getInstance().getValue("userType",""))){//教职工
                                intent.putExtra("type",3);
                            }else if("2".equals(SPUtil.getInstance().getValue("userType",""))){//学生
                                intent.putExtra("type",2);
                            }else return;
                            intent.setClass(activity,ActivityTimetable.class);
                            // Screens started with request code 1 refresh the current page on
                            // return; the year-semester, teacher-hours and authorization screens
                            // use startActivity and cause no refresh.
                            startActivityForResult(intent, 1);
                        }
                    });
                    btv_questionLibrary.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtras(getIntent());
                            intent.setClass(activity,ActivityScheduleEntry.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                    btv_document.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtras(getIntent());
                            intent.setClass(activity,ActivityCurriculumNumberTimeSettings.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                    btv_classTime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtras(getIntent());
                            intent.setClass(activity,ActivityYearSemesterSetting.class);
                            startActivity(intent);
                        }
                    });
                    btv_count.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtras(getIntent());
                            intent.setClass(activity,TeacherKeShiActivity.class);
                            startActivity(intent);
                        }
                    });
                    btv_authorSys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtras(getIntent());
                            intent.putExtra("page",1);
                            intent.setClass(activity,ActivityAuthorizationSettings.class);
                            startActivity(intent);
                        }
                    });
                    btv_xsxx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.putExtras(getIntent());
                            intent.setClass(activity,ActivityApplicationFaceBrush.class);
                            intent.putExtra("useType",2);//刷脸
                            startActivityForResult(intent, 1);
                        }
                    });
                    // pop_setting_m only closes the menu.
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
}
