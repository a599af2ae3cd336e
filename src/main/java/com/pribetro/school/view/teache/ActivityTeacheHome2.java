/*
 * Drives a teaching-evaluation screen that chains server lookups and then shows one pair of pages
 * for each tab in a view pager. The chain runs grades, then school years, then two exam lists (a
 * single-year left mode and a year-range right mode), then subject lists; the first subject reply
 * builds the pages. The fields ending in 1 belong to the left mode and those ending in 2 to the
 * right mode, and innerPageIndex picks which is shown. Pickers for grade, year and exam write
 * those fields and restart the chain from the changed step. Public getters expose the shared
 * selection to the hosted fragments.
 */
package com.pribetro.school.view.teache;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeacheType;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityKcPeizhiDetail;
import com.pribetro.school.view.setting.ActivityKechengSetting;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Shizi1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Tuanti1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Tuanti1_N;
import com.pribetro.school.view.teache._1.FragmentTeache_Bfw_Xuesheng_Z;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Shizi1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Tuanti1_B;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Tuanti1_N;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Xuesheng_Z;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Shizi;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Tuanti2;
import com.pribetro.school.view.teache._2.FragmentTeache_Bfw_Xuesheng_S;
import com.pribetro.school.view.teache._2.FragmentTeache_Jbf_Shizi;
import com.pribetro.school.view.teache._2.FragmentTeache_Jbf_Tuanti2;
import com.pribetro.school.view.teache._2.FragmentTeache_Jbf_Xuesheng_S;
import com.pribetro.school.view.teache._3.FragmentTeache_Bfw_Tuanti3;
import com.pribetro.school.view.teache._3.FragmentTeache_Jbf_Tuanti3;
import com.pribetro.school.view.teache.lx.ActivityScoreIntroduction;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityTeacheHome2 extends BaseActivity{
    /**
     * Created by IndicatorHelper.setIndicator inside loadPageDataByPageType; stays null until the
     * first subject reply builds the pages, so indicator calls made before that point have nothing
     * to act on.
     */
    FragmentContainerHelper fragmentContainerHelper=null;
    private RelativeLayout ui_header_titleBar_left_back,
            ui_header_titleBar_right_menu, ui_header_titleBar_right_search;
    private LinearLayout ui_header_titleBar_left_gradell;
    private TextView ui_header_titleBar_midtv;
    private BaseTextView ui_header_titleBar_left_gradetv;
    private MagicIndicator activity_teache_home_indicator;
    private BaseTextView activity_teache_home_lable_wc, activity_teache_home_lable_jb, activity_teache_home_startTime, activity_teache_home_endTime,
            activity_teache_home_time, activity_teache_home_examName,activity_teache_home_ok;
    private RecyclerView activity_teache_home_kemu_rv;
    private NoScrollViewPager activity_teache_home_vp;
    private RelativeLayout activity_teache_home_rl;
    private FrameLayout activity_teache_home_examfl;
    private List<Fragment> fragments;
    /**
     * Chooses the page set: "0" gives four tabs, "1" three tabs, "2" a single untabbed pair; any
     * other value shows a toast and builds no pages.
     */
    private String pageType = "";
    /**
     * Tab index requested by the caller; converted to a pager position by getShowIndex.
     */
    private int pageIndex = 0;
    /**
     * 0 selects the left (single school year) mode and 1 the right (year range) mode; it is also
     * the offset inside each pair of pages.
     */
    private int innerPageIndex = 0;
    /**
     * Set once the pages have been built, so later subject replies do not add a second set of
     * fragments to the same list.
     */
    private boolean isLoad = false;
    /**
     * Set after state restore or a grade change so that the next subject reply re-shows the
     * current page and calls its onVisible.
     */
    private boolean needRefresh = false;
    private String unitType = "";
    private String gradeId = "";
    private String sessionId = "";
    /**
     * Raw server lists: list_time holds school years, list_exam1 holds maps with name, branch and
     * typeId, list_exam2 holds plain values, and the kemu lists hold maps with kemuCode and
     * kemuName.
     */
    private List list_time, list_exam1, list_exam2, list_kemu1, list_kemu2, list_grade;
    /**
     * Current selection shared with the fragments; time2 holds a start year and an end year joined
     * by a hyphen.
     */
    private String time1 = "", time2 = "", examId1 = "", examId2 = "", examName1 = "", examName2 = "", kemuId1 = "", kemuId2 = "",typeId="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_home2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_right_search = (RelativeLayout) findViewById(R.id.ui_header_titleBar_right_search);
        ui_header_titleBar_left_back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_left_back);
        ui_header_titleBar_left_gradell = (LinearLayout) findViewById(R.id.ui_header_titleBar_left_gradell);
        ui_header_titleBar_left_gradetv = (BaseTextView) findViewById(R.id.ui_header_titleBar_left_gradetv);
        ui_header_titleBar_right_menu = (RelativeLayout) findViewById(R.id.ui_header_titleBar_right_menu);
        activity_teache_home_indicator = (MagicIndicator) findViewById(R.id.activity_teache_home_indicator);
        activity_teache_home_lable_wc = (BaseTextView) findViewById(R.id.activity_teache_home_lable_wc);
        activity_teache_home_lable_jb = (BaseTextView) findViewById(R.id.activity_teache_home_lable_jb);
        activity_teache_home_startTime = (BaseTextView) findViewById(R.id.activity_teache_home_startTime);
        activity_teache_home_endTime = (BaseTextView) findViewById(R.id.activity_teache_home_endTime);
        activity_teache_home_time = (BaseTextView) findViewById(R.id.activity_teache_home_time);
        activity_teache_home_examfl = (FrameLayout) findViewById(R.id.activity_teache_home_examfl);
        activity_teache_home_examName = (BaseTextView) findViewById(R.id.activity_teache_home_examName);
        activity_teache_home_vp = (NoScrollViewPager) findViewById(R.id.activity_teache_home_vp);
        activity_teache_home_kemu_rv = (RecyclerView) findViewById(R.id.activity_teache_home_kemu_rv);
        activity_teache_home_rl= (RelativeLayout) findViewById(R.id.activity_teache_home_rl);
        activity_teache_home_ok = (BaseTextView) findViewById(R.id.activity_teache_home_ok);
        // Flexbox rows that wrap, so the subject chips flow left to right and start new rows when
        // the width runs out.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setAlignItems(AlignItems.STRETCH);
        activity_teache_home_kemu_rv.setLayoutManager(manager);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each of these views is routed to onClick below, which switches on the view id.
        setClickListener(ui_header_titleBar_left_back, true);
        setClickListener(ui_header_titleBar_left_gradell, true);
        setClickListener(ui_header_titleBar_right_menu, true);
        setClickListener(activity_teache_home_lable_wc, true);
        setClickListener(activity_teache_home_lable_jb, true);
        setClickListener(activity_teache_home_startTime, true);
        setClickListener(activity_teache_home_endTime, true);
        setClickListener(activity_teache_home_time, true);
        setClickListener(activity_teache_home_examfl, true);
        setClickListener(activity_teache_home_ok, true);
        setClickListener(ui_header_titleBar_right_search, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After a restore the pages must be built again, and the refresh flag makes the first
        // subject reply show the current page.
        if (savedInstanceState != null) {
            isLoad = false;
            needRefresh = true;
        }
        fragments = new ArrayList<>();
        // Only super managers get the header menu; loadPageDataByPageType hides it again for page
        // type "2".
        if (LoginStateHelper.isSuperManager()) {
            ui_header_titleBar_right_menu.setVisibility(View.VISIBLE);
        } else {
            ui_header_titleBar_right_menu.setVisibility(View.GONE);
        }
        // The empty string is prepended so a missing extra becomes text before formatting;
        // setGradeData treats both "" and "null" as no grade chosen.
        gradeId = StringUtil.formatNullTo_("" + getIntent().getStringExtra("gradeId"));
        sessionId = StringUtil.formatNullTo_("" + getIntent().getStringExtra("sessionId"));
        unitType = StringUtil.formatNullTo_("" + getIntent().getStringExtra("unitType"));
        pageType = StringUtil.formatNullTo_("" + getIntent().getStringExtra("pageType"));
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
        innerPageIndex = getIntent().getIntExtra("innerPageIndex", 0);
        ui_header_titleBar_midtv.setText(getIntent().getStringExtra("unitName"));
        // The loading indicator covers the whole lookup chain up to the first page build.
        showLoading();
        // Without a grade from the caller the grade list is fetched from the server; otherwise the
        // caller's JSON grade list is reused and the chain starts at setGradeData.
        if (gradeId == null || gradeId.equals("")) {
            getGrade();
        } else {
            list_grade = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_grade"));
            setGradeData(list_grade);
        }
        L.i("=======================================");
        L.i("gradeId=" + gradeId);
        L.i("sessionId=" + sessionId);
        L.i("unitType=" + unitType);
        L.i("pageType=" + pageType);
        L.i("pageIndex=" + pageIndex);
        L.i("innerPageIndex=" + innerPageIndex);
        L.i("list_grade=" + list_grade);
        L.i("=======================================");
    }

    //根据展示类型 加载页面
    private void loadPageDataByPageType() {
        // Builds the fragments in pairs, each tab getting a left-mode page at an even position and
        // a right-mode page at the following odd position, so getShowIndex can map a tab and mode
        // to a pager position. Reached only from the first subject reply, when isLoad is false.
        L.i("加载页面Fragment");
        // Shows the exam selector, the confirm button and the filter bar once the pages exist.
        activity_teache_home_examfl.setVisibility(View.VISIBLE);
        activity_teache_home_ok.setVisibility(View.VISIBLE);
        activity_teache_home_rl.setVisibility(View.VISIBLE);
        List<String> list = new ArrayList<>();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Eight fragments give four pairs, matching the four tab titles added just above.
        if (pageType.equals("0")) {
            list.add("年级水平");
            list.add("班级水平");
            list.add("教师水平");
            list.add("学生水平");
            FragmentTeache_Bfw_Tuanti1_N frgTuanti1Bfw_n = new FragmentTeache_Bfw_Tuanti1_N();
            FragmentTeache_Jbf_Tuanti1_N frgTuanti1Jbf_n = new FragmentTeache_Jbf_Tuanti1_N();
            FragmentTeache_Bfw_Tuanti1_B frgTuanti1Bfw_b = new FragmentTeache_Bfw_Tuanti1_B();
            FragmentTeache_Jbf_Tuanti1_B frgTuanti1Jbf_b = new FragmentTeache_Jbf_Tuanti1_B();
            FragmentTeache_Bfw_Shizi1_B frgShiziBfw_b = new FragmentTeache_Bfw_Shizi1_B();
            FragmentTeache_Jbf_Shizi1_B frgShiziJbf_b = new FragmentTeache_Jbf_Shizi1_B();
            FragmentTeache_Bfw_Xuesheng_Z frgXueshengBfw_z = new FragmentTeache_Bfw_Xuesheng_Z();
            FragmentTeache_Jbf_Xuesheng_Z frgXueshengJbf_z = new FragmentTeache_Jbf_Xuesheng_Z();
            addFragmentToList(activity, fragments, fragmentManager, frgTuanti1Bfw_n, frgTuanti1Jbf_n, frgTuanti1Bfw_b, frgTuanti1Jbf_b, frgShiziBfw_b, frgShiziJbf_b, frgXueshengBfw_z, frgXueshengJbf_z);
        } else if (pageType.equals("1")) {
            list.add("班级水平");
            list.add("教师水平");
            list.add("学生水平");
            FragmentTeache_Bfw_Tuanti2 frgTuanti2Bfw = new FragmentTeache_Bfw_Tuanti2();
            FragmentTeache_Jbf_Tuanti2 frgTuanti2Jbf = new FragmentTeache_Jbf_Tuanti2();
            FragmentTeache_Bfw_Shizi frgShiziBfw = new FragmentTeache_Bfw_Shizi();
            FragmentTeache_Jbf_Shizi frgShiziJbf = new FragmentTeache_Jbf_Shizi();
            FragmentTeache_Bfw_Xuesheng_S frgXueshengBfw_s = new FragmentTeache_Bfw_Xuesheng_S();
            FragmentTeache_Jbf_Xuesheng_S frgXueshengJbf_s = new FragmentTeache_Jbf_Xuesheng_S();
            addFragmentToList(activity, fragments, fragmentManager, frgTuanti2Bfw, frgTuanti2Jbf, frgShiziBfw, frgShiziJbf, frgXueshengBfw_s, frgXueshengJbf_s);
        } else if (pageType.equals("2")) {
            FragmentTeache_Bfw_Tuanti3 frgTuanti3Bfw = new FragmentTeache_Bfw_Tuanti3();
            FragmentTeache_Jbf_Tuanti3 frgTuanti3Jbf = new FragmentTeache_Jbf_Tuanti3();
            addFragmentToList(activity, fragments, fragmentManager, frgTuanti3Bfw, frgTuanti3Jbf);
            ui_header_titleBar_left_gradell.setVisibility(View.GONE);
            ui_header_titleBar_right_search.setVisibility(View.GONE);
            ui_header_titleBar_right_menu.setVisibility(View.GONE);
            activity_teache_home_indicator.setVisibility(View.GONE);
        } else {
            // Leaves fragments empty; the clicks that index fragments must see a non-empty list
            // first.
            ToastUtil.showToast("pageType类型不符");
            return;
        }
        //使第一次加载的对应的fragment的数据
        ((BaseFragment) fragments.get(getShowIndex(pageIndex))).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(getShowIndex(pageIndex))).onVisible();
            }
        });
        // Every fragment is kept alive off screen, so switching between the two modes of a tab
        // does not recreate pages.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        activity_teache_home_vp.setOffscreenPageLimit(fragments.size());
        activity_teache_home_vp.setAdapter(adapter);
        fragmentContainerHelper = IndicatorHelper.setIndicator(activity, activity_teache_home_indicator,
                getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_teache_home_vp,
                list, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int i, ViewPager viewPager) {
                        viewPager.setCurrentItem(getShowIndex(i));
                        fragmentContainerHelper.handlePageSelected(i);
                        ((BaseFragment) fragments.get(getShowIndex(i))).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

                    }

                });
        //设置TAB页下标
        fragmentContainerHelper.handlePageSelected(pageIndex);
        //设置viewpager下标
        activity_teache_home_vp.setCurrentItem(getShowIndex(pageIndex));
    }

    //获取页面对应index
    private int getShowIndex(int index) {
        // Pairs are laid out as left then right for each tab; for example tab 1 in right mode
        // gives 2 * 1 + 1 = 3.
        return 2 * index + innerPageIndex;
    }

    /**
     * Returns the raw pager position, which already includes the mode offset.
     */
    private int getCurrentIndex() {
        return activity_teache_home_vp.getCurrentItem();
    }

    //获取当前学院所有年级
    private void getGrade() {
        // A collegeId passed by the caller takes precedence over the one in the session post info;
        // the user id always comes from the session.
        Map map = new HashMap<String, String>();
        Map postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        showLoading();
        RequestData getTimeData = new RequestData() {

            @Override
            public void onObject(Object object) {
                // The grade list reply feeds setGradeData, which continues the chain to the school
                // years.
                List list = objToList(object);
                setGradeData(list);
            }
        };
        requestPostData(postInfo, map, "/app/teachEvaluate/eduCommon/getEduUnitTypeAndSessionName", getTimeData);
    }

    /**
     * Picks or confirms the grade and session, updates the header label, stores the list and
     * starts the school-year request. Null or empty data stops the chain here, so the pages are
     * not built.
     */
    private void setGradeData(List data) {
        if (data == null)
            return;
        if (data.size() == 0)
            return;
        // Grades without sessions get an empty list so the picker and the default choice below can
        // read sessionNames without a null check.
        for (int i = 0; i < data.size(); i++) {
            Map tempMap = (Map) data.get(i);
            if (tempMap.get("sessionNames") == null) {
                tempMap.put("sessionNames", new ArrayList());
            }
        }
        // With no grade chosen, the first grade and its first session become the default.
        if (gradeId.equals("") || gradeId.equals("null")) {
            if (data.size() > 0) {
                Map map = (Map) data.get(0);
                List list = (List) map.get("sessionNames");
                gradeId = "" + map.get("unitType");
                if (list != null && list.size() > 0) {
                    sessionId = "" + list.get(0);
                }
                // A session of "-1" stands for no session, so only the grade name is shown;
                // otherwise the session is appended after a space.
                if (sessionId.equals("-1"))
                    ui_header_titleBar_left_gradetv.setText("" + map.get("unitTypeName"));
                else
                    ui_header_titleBar_left_gradetv.setText(map.get("unitTypeName") + " " + sessionId);
            }
        } else {
            // A grade passed by the caller only needs its display name; sessionId keeps the value
            // from the intent.
            for (int i = 0; i < data.size(); i++) {
                Map tempMap = (Map) data.get(i);
                String unitTypeId = "" + tempMap.get("unitType");
                if (unitTypeId.equals(gradeId)) {
                    ui_header_titleBar_left_gradetv.setText("" + tempMap.get("unitTypeName"));
                }
            }
        }
        list_grade = data;
        // Passes isFirst as true so the defaults for years, exams and subjects are all reset from
        // the replies.
        getXuenian(false,true);
    }

    /**
     * 获取当前年级下的学年
     *
     * @param isShowLoading 是否显示loading
     */
    public void getXuenian(boolean isShowLoading, boolean isFirst) {
        // Requests the school years for the chosen grade and session. With isFirst true the
        // replies reset the year fields and the year labels; in both cases the left and right exam
        // requests start from time1 and time2.
        Map map = new HashMap<String, String>();
        Map postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        map.put("unitType", gradeId);
        map.put("sessionName", sessionId);
        if (isShowLoading)
            showLoading();
        RequestData getTimeData = new RequestData() {

            @Override
            public void onObject(Object object) {
                // Both exam requests start from the same reply; each side then runs its own
                // subject request.
                list_time = objToList(object);
                setDefTime(isFirst);
                getExamLeft(time1,isFirst);
                getExamRight(time2,isFirst);
            }
        };
        requestPostData(postInfo, map, "/app/teachEvaluate/eduCommon/getEduSchoolYearByCondition", getTimeData);
    }

    private void setDefTime(boolean isFirst) {
        // An empty or missing year list leaves time1 and time2 unchanged.
        if (list_time == null || list_time.size() == 0)
            return;
        // The reply is used newest first: the first element becomes time1 and the range in time2
        // runs from the last element to the first. With years A, B, C in the list, time1 is A and
        // time2 is "C-A".
        String time_0 = ("" + list_time.get(list_time.size() - 1));
        String time_1 = ("" + list_time.get(0));
        String time_2 = time_0 + "-" + time_1;
        time1 = time_1;
        time2 = time_2;
        // Labels are only written on the first pass so a user's picked years are not overwritten.
        if(isFirst) {
            if (innerPageIndex == 0) {
                activity_teache_home_time.setText(time_1);
            }
            if (innerPageIndex == 1) {
                activity_teache_home_startTime.setText(time_0);
                activity_teache_home_endTime.setText(time_1);
            }
        }
    }

    /**
     * 获取当前考试（左右切换）
     *
     * @param time
     */
    public void getExamLeft(String time, boolean isFirst) {
        // Requests the left-mode exam list for the given school year; the reply sets the default
        // exam and then fetches its subjects with time1.
        Map map = new HashMap<String, String>();
        Map postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        map.put("unitType", gradeId);
        map.put("sessionName", sessionId);
        map.put("schoolYear", time);
        RequestData getTimeData = new RequestData() {

            @Override
            public void onObject(Object object) {
                // The list is stored even when the reply is null; selectExam then reports that
                // exam data failed to load.
                list_exam1 = objToList(object);
                setDefaultExam(objToList(object), true, isFirst);
                getKemuData(time1, examId1, isFirst, true);
            }
        };
        requestPostData(postInfo, map, "/app/teachEvaluate/eduCommon/getEduExamNameByCondition", getTimeData);
    }

    public void getExamRight(String time, boolean isFirst) {
        Map map = new HashMap<String, String>();
        Map postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        map.put("unitType", gradeId);
        map.put("sessionName", sessionId);
        map.put("schoolYear", time);
        RequestData getTimeData = new RequestData() {

            @Override
            public void onObject(Object object) {
                // Unlike the left side, a null reply keeps the previous right-mode list.
                List templist = objToList(object);
                if (templist != null) {
                    list_exam2 = templist;
                }
                // Defaults come from the stored list, so a null reply re-applies the first value
                // of the previous list.
                setDefaultExam(list_exam2, false, isFirst);
                getKemuData(time2, examId2, isFirst, false);
            }
        };
        // The right-mode list comes from a different endpoint and its entries are plain values
        // rather than maps.
        requestPostData(postInfo, map, "/app/teachEvaluate/eduCommon/getEduSubjectByCondition", getTimeData);
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * @param data
     * @param isLeft true 左边 flase 右边
     */
    public void setDefaultExam(List data, boolean isLeft, boolean isFirst) {
        // Takes the first entry as the default exam for the given side; left entries are maps and
        // right entries are plain values used as both id and name. The header exam label always
        // shows the name for the mode currently on screen, whichever side replied.
        if (data == null || data.size() == 0)
            return;
        if (isLeft) {
            Map tempMap = (Map) data.get(0);
            examId1 = "" + tempMap.get("branch");
            typeId = "" + tempMap.get("typeId");
            examName1 = "" + tempMap.get("name");
        } else {
            Object tempObj = data.get(0);
            examId2 = "" + tempObj;
            examName2 = "" + tempObj;
        }

        if(innerPageIndex==0){
            activity_teache_home_examName.setText(examName1);
        }else{
            activity_teache_home_examName.setText(examName2);
        }
    }

    public void getKemuData(String time, String examId, boolean isFirst, boolean isLeft) {
        // Returns before sending anything when the exam id or year is empty or the text "null";
        // because the first page build only happens in this reply, an empty exam list keeps the
        // pages from being built.
        L.i("------" + isLeft + "time=" + time + "examId=" + examId);
        if (examId == null || examId.equals("") || examId.equals("null"))
            return;
        if (time == null || time.equals("") || time.equals("null"))
            return;
        Map map = new HashMap<String, String>();
        Map postInfo = askServer.getPostInfo();
        // Paging values go into the post info rather than the request body; page comes from the
        // base class.
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
            map.put("userId", postInfo.get("userId"));
        } else {
            map.put("collegeId", postInfo.get("collegeId"));
            map.put("userId", postInfo.get("userId"));
        }
        map.put("unitType", gradeId);
        map.put("sessionName", sessionId);
        map.put("schoolYear", time);
        // The body always carries the left exam's branch and the right exam's subject, whichever
        // side is asking.
        map.put("typeId",typeId);
        map.put("branch", examId1);
        map.put("subject", examName2);
        map.put("sortType", 0);
        RequestData getTimeData = new RequestData() {
            @Override
            public void onObject(Object object) {
                // SubjectList is stored for the side that asked, replacing any previous list for
                // that side.
                Map m = objToMap(object);
                if (isLeft) {
                    list_kemu1 = (List) m.get("SubjectList");
                } else {
                    list_kemu2 = (List) m.get("SubjectList");
                }
                // On the first pass the first subject becomes the default and, if no pages exist
                // yet, the pages are built and the mode tabs styled; later passes skip both.
                if (isFirst) {
                    setDefaultKemuId((List) m.get("SubjectList"), isLeft);
                    if (!isLoad) {
                        isLoad = true;
                        loadPageDataByPageType();
                        setTabStyle(innerPageIndex);
                    }
                }
                // Only the reply for the mode on screen redraws the chips, so a late reply for the
                // hidden mode does not replace them.
                if (innerPageIndex == 0) {
                    if (isLeft) {
                        setKemuData(list_kemu1, kemuId1);
                    }
                } else if (innerPageIndex == 1) {
                    if (!isLeft) {
                        setKemuData(list_kemu2, kemuId2);
                    }
                }
                // Consumed by the first reply after it was set; re-setting the current item and
                // calling onVisible makes the page reload with the new selection.
                if (needRefresh) {
                    needRefresh = false;
                    int current = activity_teache_home_vp.getCurrentItem();
                    activity_teache_home_vp.setCurrentItem(current);
                    ((BaseFragment) fragments.get(current)).onVisible();
                }
            }
        };
        requestPostData(postInfo, map, "/app/teachEvaluate/rankStatus/getCollegeStudentStandard", getTimeData);
    }

    /**
     * 设置考试科目id
     *
     * @param data
     * @param isLeft true左边；flase右边
     */
    private void setDefaultKemuId(List data, boolean isLeft) {
        // Stores the first subject's kemuCode as the default for the given side; an empty or
        // missing list leaves the previous id.
        if (data == null || data.size() == 0)
            return;
        Map map = (Map) data.get(0);
        L.i("isLeft======" + isLeft + map.get("kemuCode"));
        if (isLeft)
            kemuId1 = "" + map.get("kemuCode");
        else
            kemuId2 = "" + map.get("kemuCode");
    }

    public void setKemuData(List data, String selectKid) {
        // A null list draws no chips and a null selection is treated as no selection.
        if (data == null)
            data = new ArrayList();
        if (selectKid == null)
            selectKid = "";
        L.i("ddddddddddddddddddd" + data);
        // Adds name and id keys for the adapter and a boolean c marking the selected chip,
        // changing the stored maps in place.
        List newList = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            Map tempMap = (Map) data.get(i);
            tempMap.put("name", "" + tempMap.get("kemuName"));
            tempMap.put("id", "" + tempMap.get("kemuCode"));
            // Without a selection the first chip is marked; for example three subjects give c
            // values true, false, false.
            if (selectKid.equals("") || selectKid.equals("null")) {
                if (i == 0) {
                    tempMap.put("c", true);
                } else {
                    tempMap.put("c", false);
                }
            } else {
                if (selectKid.equals("" + tempMap.get("id"))) {
                    tempMap.put("c", true);
                } else {
                    // Two ids that both contain a comma count as a match, so a comma-joined
                    // selection marks every comma-joined subject, not just an equal one.
                    if (selectKid.contains(",") && ("" + tempMap.get("id")).contains(",")) {
                        tempMap.put("c", true);
                    } else {
                        tempMap.put("c", false);
                    }
                }
            }
            newList.add(tempMap);
        }
        L.i("===========" + newList);
        // A new adapter is set on each call, so the chip list is rebuilt from newList every time.
        AdapterTeacheType adapterTeacheType = new AdapterTeacheType(activity, newList);
        activity_teache_home_kemu_rv.setAdapter(adapterTeacheType);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_right_search:
                startActivity(ActivityTeacheSearch.class, false);
                break;
            case R.id.activity_teache_home_lable_wc:
                // Ignored when already in left mode, so the step back below only moves from an odd
                // position to its even partner.
                if (innerPageIndex == 0)
                    return;
                innerPageIndex = 0;
                setTabStyle(innerPageIndex);
                setKemuData(list_kemu1, kemuId1);
                activity_teache_home_examName.setText(examName1);
                activity_teache_home_time.setText(time1);
                // Left pages sit one position before their right partners: from position 3 this
                // goes to 2.
                final int index = getCurrentIndex()-1;
                activity_teache_home_vp.setCurrentItem(index);
                // The pager is moved before this check, and onVisible is only called when pages
                // exist.
                if(fragments==null||fragments.size()==0)
                    return;
                ((BaseFragment)fragments.get(index)).onVisible();
                break;
            case R.id.activity_teache_home_lable_jb:
                if (innerPageIndex == 1)
                    return;
                // From left mode this moves forward to the partner page, for example from 2 to 3.
                innerPageIndex = 1;
                setTabStyle(innerPageIndex);
                L.i("list_kemu2=" + list_kemu2);
                setKemuData(list_kemu2, kemuId2);
                activity_teache_home_examName.setText(examName2);
                // time2 joins two years with a hyphen; when each year itself holds one hyphen the
                // split gives four pieces, such as "X-Y-Y-Z", which are put back as "X-Y" and
                // "Y-Z". Any other count leaves the labels unchanged.
                String[] ks=time2.split("-");
                if(ks.length==4) {
                    activity_teache_home_startTime.setText(ks[0]+"-"+ks[1]);
                    activity_teache_home_endTime.setText(ks[2]+"-"+ks[3]);
                }
                final int index1 = getCurrentIndex()+1;
                activity_teache_home_vp.setCurrentItem(index1);
                if(fragments==null||fragments.size()==0)
                    return;
                ((BaseFragment)fragments.get(index1)).onVisible();
                break;
            case R.id.ui_header_titleBar_left_back:
                finish();
                break;
            case R.id.activity_teache_home_examfl:
                selectExam(activity_teache_home_examName);
                break;
            case R.id.activity_teache_home_time:
                selectTime(activity_teache_home_time, 0);
                break;
            case R.id.activity_teache_home_startTime:
                selectTime(activity_teache_home_startTime, 1);
                break;
            case R.id.activity_teache_home_endTime:
                selectTime(activity_teache_home_endTime, 2);
                break;
            case R.id.ui_header_titleBar_left_gradell:
                selectGrade();
                break;
            case R.id.ui_header_titleBar_right_menu:
                showMenuPop();
                break;
            case R.id.activity_teache_home_ok:
                // Re-selecting the current page and calling onVisible makes it reload with the
                // current filters.
                int currentIndex = getCurrentIndex();
                activity_teache_home_vp.setCurrentItem(currentIndex);
                ((BaseFragment)fragments.get(currentIndex)).onVisible();
                break;
        }
    }

    /**
     * Shows a one-column picker of exams for the current mode and, on choice, stores the exam
     * fields and reloads that side's subjects. A null list means the request failed or has not
     * replied, while an empty list means there are no exams.
     */
    private void selectExam(final TextView textView) {
        List list = new ArrayList();
        final List list_exam = innerPageIndex == 0 ? list_exam1 : (innerPageIndex == 1 ? list_exam2 : null);
        if (list_exam == null) {
            ToastUtil.showToast("考试数据获取失败");
            return;
        }
        if (list_exam.size() == 0) {
            ToastUtil.showToast("考试数据为空");
            return;
        }
        // Left entries are maps shown by name; right entries are shown as their plain text.
        if (innerPageIndex == 0) {
            for (int i = 0; i < list_exam.size(); i++) {
                list.add("" + ((Map) list_exam.get(i)).get("name"));
            }
        } else if (innerPageIndex == 1) {
            for (int i = 0; i < list_exam.size(); i++) {
                list.add("" + list_exam.get(i));
            }
        }
        new InputManager(activity).hideSoftInput(100);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText("" + list.get(options1));
                if (innerPageIndex == 0) {
                    Map tempMap = (Map) list_exam.get(options1);
                    examId1 = "" + tempMap.get("branch");
                    typeId = "" + tempMap.get("typeId");
                    examName1 = "" + tempMap.get("name");
                    // Passes isFirst as false, so the subject defaults and the page build are
                    // skipped and only the chips change.
                    getKemuData(time1, examId1, false, true);
                } else if (innerPageIndex == 1) {
                    examId2 = "" + list.get(options1);
                    examName2 = examId2;
                    getKemuData(time2, examId2, false, false);
                }
            }
        });
    }

    /**
     * Offers a two-level picker of grade then session; choosing one stores gradeId and sessionId,
     * updates the header and restarts the chain from the school years.
     */
    private void selectGrade() {
        inputManager.hideSoftInput(100);
        final List input = list_grade;
        if (input == null) {
            ToastUtil.showToast("年级数据获取中");
            return;
        }
        if (input.size() == 0) {
            ToastUtil.showToast("年级数据为空");
            return;
        }
        // list holds the grade names and list0 the matching session names, one inner list per
        // grade in the same order.
        List list = new ArrayList();
        List<List<String>> list0 = new ArrayList();
        for (int i = 0; i < input.size(); i++) {
            Map map1 = (Map) input.get(i);
            List list2 = (List) map1.get("sessionNames");
            list.add("" + map1.get("unitTypeName"));
            List list_son = new ArrayList();
            // A grade without sessions gets one blank row so the second column still has something
            // to select.
            if (list2 == null || list2.size() == 0) {
                list_son.add("");
            } else {
                for (int j = 0; j < list2.size(); j++) {
                    list_son.add("" + list2.get(j));
                }
            }
            list0.add(list_son);
        }
        // The "-1" no-session marker is shown as a blank row.
        for (int i = 0; i < list0.size(); i++) {
            List list1 = list0.get(i);
            for (int j = 0; j < list1.size(); j++) {
                if (("" + list1.get(j)).equals("-1")) {
                    list1.set(j, "");
                }
            }
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showThreePicker(activity, list, list0, null, false, false, false, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int option3, View v) {
                Map map = (Map) list_grade.get(options1);
                String niangji = "" + map.get("unitTypeName");
                gradeId = "" + map.get("unitType");
                List list2 = (List) map.get("sessionNames");
                // A blank choice or an index past the session list becomes "" and then "-1",
                // matching how setGradeData and the header treat no session.
                sessionId = list2 != null && list2.size() > options2 ? "" + list2.get(options2) : "";
                if (sessionId.equals(""))
                    sessionId = "-1";
                if (sessionId.equals("-1"))
                    ui_header_titleBar_left_gradetv.setText("" + niangji);
                else
                    ui_header_titleBar_left_gradetv.setText(niangji + " " + sessionId);
                // Starts the chain again with loading shown and defaults reset; needRefresh makes
                // the next subject reply reload the visible page.
                getXuenian(true,true);
                needRefresh = true;
            }
        });
    }

    /**
     * @param textView
     * @param type     0 单个学年；1 开始学年；2 结束学年
     */
    private void selectTime(final TextView textView, int type) {
        // Shows the school years in a one-column picker; type 0 sets the single year and starts
        // the left exam request, while types 1 and 2 set one end of the range and start the right
        // exam request with the new time2.
        final int timeType = type;
        List list_time = this.list_time;
        if (list_time == null) {
            ToastUtil.showToast("时间数据获取失败");
            return;
        }
        if (list_time.size() == 0) {
            ToastUtil.showToast("时间数据为空");
            return;
        }
        List list = this.list_time;
        new InputManager(activity).hideSoftInput(100);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String selectTime = "" + list.get(options1);
                String startTime = "" + activity_teache_home_startTime.getText().toString();
                String endTime = "" + activity_teache_home_endTime.getText().toString();
                // Only the part before the first hyphen is compared as a number; for example a
                // start of "5-6" against an end of "3-4" compares 5 with 3 and is rejected. If
                // either label is empty or "null" there is nothing to compare.
                try {
                    if (timeType == 1) {
                        if (endTime.equals("null") || endTime.equals("")) {
                        } else if (Integer.parseInt(selectTime.split("-")[0]) > Integer.parseInt(endTime.split("-")[0])) {
                            ToastUtil.showToast("开始时间需要小于等于结束时间");
                            return;
                        }
                    } else if (timeType == 2) {
                        if (startTime.equals("null") || startTime.equals("")) {
                        } else {
                            if (Integer.parseInt(selectTime.split("-")[0]) < Integer.parseInt(startTime.split("-")[0])) {
                                ToastUtil.showToast("开始时间需要小于等于结束时间");
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    return;
                }

                textView.setText("" + selectTime);
                if (timeType == 0) {
                    time1 = selectTime;
                    getExamLeft(time1, false);
                } else if (timeType == 1 || timeType == 2) {
                    if (timeType == 1)
                        startTime = selectTime;
                    else
                        endTime = selectTime;
                    // Both ends are needed before a range can be sent; with one label still empty
                    // the label is updated but no request starts.
                    if (startTime.equals("") || endTime.equals(""))
                        return;
                    time2 = startTime + "-" + endTime;
                    getExamRight(time2, false);
                }
            }
        });
    }

    /**
     * 1 shows the single-year row and hides the range row; 2 does the opposite. Other values
     * change nothing.
     */
    private void setTimeShowType(int type) {
        switch (type) {
            case 1:
                ((ViewGroup) activity_teache_home_time.getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) activity_teache_home_startTime.getParent()).setVisibility(View.GONE);
                break;
            case 2:
                ((ViewGroup) activity_teache_home_time.getParent()).setVisibility(View.GONE);
                ((ViewGroup) activity_teache_home_startTime.getParent()).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Highlights the tab of the chosen mode and shows its time row; mode 0 maps to time layout 1
     * and mode 1 to layout 2.
     */
    private void setTabStyle(int index) {
        switch (index) {
            case 0:
                activity_teache_home_lable_wc.setBackgroundResource(R.drawable.bg_green_conner20);
                activity_teache_home_lable_wc.setTextColor(getResources().getColor(R.color.white));
                activity_teache_home_lable_jb.setBackgroundColor(Color.TRANSPARENT);
                activity_teache_home_lable_jb.setTextColor(getResources().getColor(R.color.text_gray));
                break;
            case 1:
                activity_teache_home_lable_wc.setBackgroundColor(Color.TRANSPARENT);
                activity_teache_home_lable_wc.setTextColor(getResources().getColor(R.color.text_gray));
                activity_teache_home_lable_jb.setBackgroundResource(R.drawable.bg_green_conner20);
                activity_teache_home_lable_jb.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        setTimeShowType(index + 1);
    }

    private void showMenuPop() {
        // Fills the header drop-down menu once its layout is inflated, then wires the entries that
        // open other screens.
        final PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_teache_menu, ui_header_titleBar_right_menu, 0, 0, new PopUtil.OnGetPopViewListener() {

            @Override
            public void onGetPopView(View contentView) {
                BaseTextView textView = (BaseTextView) contentView.findViewById(R.id.pop_teachemenu_cjlr);//成绩录入
                BaseTextView teacheQuality = (BaseTextView) contentView.findViewById(R.id.pop_teachemenu_jqxs);
                BaseTextView wch = (BaseTextView) contentView.findViewById(R.id.pop_teachemenu_wcf);//挖超分
                BaseTextView teacheBiddingquality = (BaseTextView) contentView.findViewById(R.id.pop_teachemenu_jsqx);
                BaseTextView teacherEvaluate = (BaseTextView) contentView.findViewById(R.id.pop_teachemenu_pgmx);
                BaseTextView studentProfile = (BaseTextView) contentView.findViewById(R.id.pop_teachemenu_xsxx);
                BaseTextView xgcs = (BaseTextView) contentView.findViewById(R.id.pop_teachemenu_xgcs);
                wch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityWcf.class);
                        startActivity(intent);
                    }
                });

                // Tapping this part of the pop-up only closes it.
                contentView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
                teacheQuality.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A stored unitType of "5" opens the course settings screen; any other
                        // value opens the configuration detail with that unit type passed as
                        // "type".
                        if (spUtil.getValue("unitType","").equals("5"))
                            startActivity(ActivityKechengSetting.class, "type", "2","from", "1",false);
                        else {
                            Intent intent = new Intent();
                        intent.setClass(activity, ActivityKcPeizhiDetail.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("type", spUtil.getValue("unitType", ""));
                        startActivity(intent);
                        }
                        popUtil.getmPopWindow().dismiss();
                    }
                });
                // Closes the menu before opening the score entry screen.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        sendFile();
                    }
                });
            }
        });
    }

    private void sendFile() {
        // Started for a result with request code 1.
        Intent intent = new Intent(activity, ActivityScoreIntroduction.class);
        startActivityForResult(intent, 1);
    }

    //只需ViewGroup的孩子设置宽度
    public void setEvaScreen(View... views) {
        // Splits the stored screen width evenly across the given views.
        setEvaScreen(mScreenWidth, views);
    }

    //只需ViewGroup的孩子设置宽度
    public void setEvaScreen(int width, View... views) {
        // Each view gets width / count, cut to an int: 1000 pixels over 3 views gives 333 each.
        // Each view must already have layout parameters.
        if (views == null)
            return;
        View view;
        for (int i = 0; i < views.length; i++) {
            view = views[i];
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) (width * 1.0 / views.length);
            view.setLayoutParams(layoutParams);
        }
    }

    public void setLineChart(LineChart lineChart, List<Entry> line, final List formatX) {
        // Each chart call builds a new ChartConfig and passes the data straight to it.
        new ChartConfig().setLineChart(lineChart, line, formatX);
    }

    public void setBarchart(BarChart barchart, List<BarEntry> entries, final List formatX) {
        new ChartConfig().setBarchart(barchart, entries, formatX);
    }

    public void setLinechartMulti(LineChart lineChart, List<List<Entry>> lines, final List formatX, List colors) {
        new ChartConfig().setLineChartMulti(lineChart, lines, formatX, colors);
    }

    private void showStopDialog(String msg) {//关闭页面
        // Shows nothing unless the activity is active and no grade has been chosen; pressing the
        // only button closes the dialog and the screen.
        if (!((BaseActivity) activity).isActive())
            return;
        if (!gradeId.equals("") && !gradeId.equals("null"))
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).setCancelable(false);
        builder.create().show();
    }

    /**
     * Returns the header grade label, which holds the grade name and, when there is one, the
     * session after a space.
     */
    public String getGName() {
        return ui_header_titleBar_left_gradetv.getText().toString();
    }


    /**
     * Called with a chip's map: stores its id as the selected subject for the mode on screen and
     * hands the same id to every fragment of the two types that accept a label.
     */
    public void onTypeClick(Map tempMap) {
        if (innerPageIndex == 0) {
            kemuId1 = "" + tempMap.get("id");
        } else {
            kemuId2 = "" + tempMap.get("id");
        }
        for(int i=0;i<fragments.size();i++){
            if(fragments.get(i) instanceof FragmentTeache_Bfw_Shizi1_B) {
                FragmentTeache_Bfw_Shizi1_B f = (FragmentTeache_Bfw_Shizi1_B) fragments.get(i);
                f.setLable("" + tempMap.get("id"));
            }
            if(fragments.get(i) instanceof FragmentTeache_Bfw_Shizi) {
                FragmentTeache_Bfw_Shizi f = (FragmentTeache_Bfw_Shizi) fragments.get(i);
                f.setLable("" + tempMap.get("id"));
            }
        }
    }

    /**
     * Getters and setters below expose the shared selection so the hosted fragments read the same
     * grade, session, year, exam and subject values that drive the requests here.
     */
    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getExamId1() {
        return examId1;
    }

    public void setExamId1(String examId1) {
        this.examId1 = examId1;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getKemuId1() {
        return kemuId1;
    }

    public void setKemuId1(String kemuId1) {
        this.kemuId1 = kemuId1;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getExamId2() {
        return examId2;
    }

    public void setExamId2(String examId2) {
        this.examId2 = examId2;
    }

    public String getKemuId2() {
        return kemuId2;
    }

    public void setKemuId2(String kemuId2) {
        this.kemuId2 = kemuId2;
    }

    public String getExamName1() {
        return examName1;
    }

    public void setExamName1(String examName1) {
        this.examName1 = examName1;
    }

    public String getExamName2() {
        return examName2;
    }

    public void setExamName2(String examName2) {
        this.examName2 = examName2;
    }

    /**
     * The subject lists are the raw SubjectList replies, with name, id and c keys added once
     * setKemuData has drawn them.
     */
    public List getList_kemu1() {
        return list_kemu1;
    }

    public void setList_kemu1(List list_kemu1) {
        this.list_kemu1 = list_kemu1;
    }

    public List getList_kemu2() {
        return list_kemu2;
    }

    public void setList_kemu2(List list_kemu2) {
        this.list_kemu2 = list_kemu2;
    }

    /**
     * Holds the grade list from the server or the caller, after setGradeData has filled in missing
     * sessionNames.
     */
    public List getList_grade() {
        return list_grade;
    }

    public void setList_grade(List list_grade) {
        this.list_grade = list_grade;
    }
}
