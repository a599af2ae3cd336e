/*
 * Hosts a tabbed screen of teaching-score pages. For each page type ("1", "2", "3", "N", "B",
 * "BS") it keeps a left and a right set of exam time, exam id, exam name, subject id and list
 * fields, which the pages read and write through the public accessors. Startup reads the launch
 * extras, loads the grades, picks a grade and session, fetches the school years, derives default
 * times and builds the pager, whose tab set depends on showMode. With isTurn true, getExam,
 * getExamR, superSBSB and superSBSBR run in that order for one type, each taking the first entry
 * as the default before the next request. Every request is a POST through askServer that adds the
 * collegeId extra when present, and a result is used only when the response code is 200.
 */
package com.pribetro.school.view.teache;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.ListUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.setting.ActivityKcPeizhiDetail;
import com.pribetro.school.view.setting.ActivityKechengSetting;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 弃用
 */
@Deprecated
public class ActivityTeacheHome extends BaseActivity {
    /**
     * Pager holding the FragmentTeache pages. Its current item decides which page receives
     * forwarded activity results and what getDefautPage returns.
     */
    private NoScrollViewPager activity_teache_home_vp;
    private MagicIndicator activity_teache_home_indicator;//tab指示器
    /**
     * Starts as the text "null". getIntentData replaces it with the launch extra, and a missing
     * extra also yields "null" because the extra is concatenated onto an empty string.
     */
    private String loginType = "null";//登录用户类型
    private String showType = "2";//默认2 2=本校   3=周边
    /**
     * Left-side state for type "1". Every type (1, 2, 3, N, B, BS) has the same set of time, exam
     * id, exam name and subject id fields, plus an R-suffixed twin for the right side. The switch
     * statements further down map a type string onto its own field.
     */
    private String time1 = "";//左侧考试时间1
    private String examId1 = "";//左侧考试id
    private String examName1 = "";//默认考试名称
    private String kemuId1 = "";//默认科目id
    private String kemuId1R = "";//右侧默认科目id
    private String examName1R = "";//右侧默认考试名称
    private String examName2R = "";//右侧默认考试名称
    private String examName3R = "";//右侧默认考试名称
    private String examNameNR = "";//右侧默认考试名称
    private String examNameBR = "";//右侧默认考试名称
    private String examNameBSR = "";//右侧默认考试名称

    private String time2 = "";//左侧考试时间2
    private String examId2 = "";//左侧考试id2
    private String examName2 = "";//默认考试名称2
    private String kemuId2 = "";//默认科目id2
    private String kemuId2R = "";//右侧默认科目id2
    private String time3 = "";//左侧考试时间3
    private String examId3 = "";//左侧考试id3
    private String examName3 = "";//默认考试名称3
    private String kemuId3 = "";//默认科目id3
    private String kemuId3R = "";//右侧默认科目id3

    private String examId1R = "";//右侧
    private String examId2R = "";//右侧
    private String examId3R = "";//右侧
    private String time1R = "";//右侧考试时间1
    private String time2R = "";//右侧考试时间2
    private String time3R = "";//右侧考试时间3

    private String examIdNR = "";//右侧默认考试id
    private String examIdBR = "";//右侧默认考试id
    private String examIdBSR = "";//右侧默认考试id
    /**
     * The N, B and BS fields are not read from the launch extras. They get values only from
     * setDefTime, the default-picking methods and the public setters.
     */
    private String timeN = "";//左侧考试时间4
    private String examIdN = "";//左侧考试id4
    private String examNameN = "";//默认考试名称4
    private String kemuIdN = "";//默认科目id4
    private String kemuIdNR = "";//右侧默认科目id4

    private String timeB = "";//左侧考试时间5
    private String examIdB = "";//左侧考试id5
    private String examNameB = "";//默认考试名称5
    private String kemuIdB = "";//默认科目id5
    private String kemuIdBR = "";//右侧默认科目id5

    private String timeBS = "";//左侧考试时间6
    private String examIdBS = "";//左侧考试id6
    private String examNameBS = "";//默认考试名称6
    private String kemuIdBS = "";//默认科目id6
    private String kemuIdBSR = "";//右侧默认科目id6

    private String timeNR = "";//右侧考试时间4
    private String timeBR = "";//右侧考试时间5
    private String timeBSR = "";//右侧考试时间6

    /**
     * Chooses the tab layout in setPageByShowMode: "" gives three pages, "0" gives four, and "1"
     * gives a single page with the header controls hidden. A missing extra becomes "".
     */
    private String showMode = "";
    /**
     * Sent unchanged as unitType with the grade request and as unitType with the school-year and
     * exam-type requests.
     */
    private String unitType = "";

    /**
     * Index of the page that gets the onReady hook when the pager is first built. It must be a
     * valid index for the page count of the chosen showMode. Read from the extra of the same name,
     * default 0.
     */
    private int defautPage = 0;
    /**
     * Copied into the one argument Bundle that all pages share, so every page receives the same
     * three values.
     */
    private int defautPage1 = 0;
    private int defautPage2 = 0;
    private int defautPage3 = 0;

    private String gradeId = "";//年级Id
    private String gradeName = "";//年级name
    private String xueduan = "";//学段
    /**
     * Selected session. "-1" marks a grade without sessions: the header then shows no session
     * suffix, and getExamR keeps the server ids instead of replacing them with levels.
     */
    private String sessionId = "";
    private AutofitTextView title;
    /**
     * School-year values from the exam-time response. setDefTime reads only its first and last
     * entries.
     */
    private List list_xn_two;
    /**
     * Grade maps from the grade request, each with a "list" of session maps. It stays null until
     * that request succeeds, which lets selectGrade tell "still loading" apart from "empty".
     */
    private List list_grade;//年级列表
    private List list_exam1;//考试列表
    private List list_exam2;//考试列表
    private List list_exam3;//考试列表
    private List list_examN;//考试列表
    private List list_examB;//考试列表
    private List list_examBS;//考试列表

    /**
     * Right-side exam lists filled by getExamR. Their ids are level values unless the session is
     * "-1".
     */
    private List list_exam1R;//考试列表
    private List list_exam2R;//考试列表
    private List list_exam3R;//考试列表
    private List list_examNR;//考试列表
    private List list_examBR;//考试列表
    private List list_examBSR;//考试列表

    /**
     * Left-side subject lists, filled by superSBSB for the matching type.
     */
    private List list_kemu1;//科目列表
    private List list_kemu2;//科目列表
    private List list_kemu3;//科目列表
    private List list_kemuN;//科目列表
    private List list_kemuB;//科目列表
    private List list_kemuBS;//科目列表

    /**
     * Right-side subject lists, filled by superSBSBR for the matching type.
     */
    private List list_kemu1R;//科目列表
    private List list_kemu2R;//科目列表
    private List list_kemu3R;//科目列表
    private List list_kemuNR;//科目列表
    private List list_kemuBR;//科目列表
    private List list_kemuBSR;//科目列表

    private RelativeLayout back;
    private RelativeLayout ui_header_titleBar_right_search;
    private RelativeLayout ui_header_titleBar_right_add;
    private LinearLayout ui_header_titleBar_left_gradell;
    private BaseTextView ui_header_titleBar_left_gradetv;//年级

    /**
     * Null until the first successful school-year response builds the pages. After that the same
     * list is reused and the pages are only told to reload.
     */
    private List<Fragment> fragments;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_left_back);
        ui_header_titleBar_left_gradell = findViewById(R.id.ui_header_titleBar_left_gradell);
        ui_header_titleBar_left_gradetv = findViewById(R.id.ui_header_titleBar_left_gradetv);
        title = findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_right_search = findViewById(R.id.ui_header_titleBar_right_search);
        ui_header_titleBar_right_add = findViewById(R.id.ui_header_titleBar_right_add);
        // The add menu is shown only to super managers. showMode "1" hides it again once the pages
        // are built.
        if (LoginStateHelper.isSuperManager()) {
            ui_header_titleBar_right_add.setVisibility(View.VISIBLE);
        } else {
            ui_header_titleBar_right_add.setVisibility(View.GONE);
        }

        activity_teache_home_indicator = findViewById(R.id.activity_teache_home_indicator);
        activity_teache_home_vp = findViewById(R.id.activity_teache_home_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // All four header views route their clicks to onClick below.
        setClickListener(back, true);
        setClickListener(ui_header_titleBar_left_gradell, true);
        setClickListener(ui_header_titleBar_right_search, true);
        setClickListener(ui_header_titleBar_right_add, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extras must be read first, because getGrade sends unitType and setGradeData matches
        // the launch gradeId and sessionId.
        getIntentData();
        getGrade();
    }

    public void setDiaplaymode() {
    }

    /**
     * Builds the pager once. Every later call, made after each new school-year response, asks each
     * existing page to reload by time and returns, so the tabs and adapter survive a grade change.
     */
    private void setPageByShowMode() {
        if (fragments != null && fragments.size() != 0) {
            for (int i = 0; i < fragments.size(); i++) {
                FragmentTeache f = (FragmentTeache) fragments.get(i);
                f.loadExamByTime();
            }
            return;
        }
        fragments = new ArrayList<>();
        // One Bundle instance becomes the arguments of all six pages, so they share loginType,
        // showType and the page defaults. Each page learns its own type separately through
        // setType.
        Bundle bundle = new Bundle();
        bundle.putString("loginType", loginType);
        bundle.putString("showType", showType);
        bundle.putInt("defautPage1", defautPage1);
        bundle.putInt("defautPage2", defautPage2);
        bundle.putInt("defautPage3", defautPage3);

        FragmentTeache fragN = new FragmentTeache();
        fragN.setType("N");
        fragN.setArguments(bundle);
        FragmentTeache fragB = new FragmentTeache();
        fragB.setType("B");
        fragB.setArguments(bundle);
        FragmentTeache fragBs = new FragmentTeache();
        fragBs.setType("BS");
        fragBs.setArguments(bundle);
        FragmentTeache frag1 = new FragmentTeache();
        frag1.setType("1");
        frag1.setArguments(bundle);
        FragmentTeache frag2 = new FragmentTeache();
        frag2.setType("2");
        frag2.setArguments(bundle);
        FragmentTeache frag3 = new FragmentTeache();
        frag3.setType("3");
        frag3.setArguments(bundle);
        // The activity's support fragment manager is handed to addFragmentToList and to the
        // adapter, so both work with the same manager.
        FragmentManager fragmentManager = getSupportFragmentManager();

        List<String> tabs = new ArrayList<>();
        // Only "", "0" and "1" add pages. Any other showMode leaves the list empty, and the pager
        // then gets an adapter with no pages.
        switch (showMode) {
            case "":
                // Three pages of types 1, 2 and 3. The page at defautPage gets an onReady hook
                // that calls onVisible on it once it reports ready.
                addFragmentToList(activity, fragments, fragmentManager, frag1, frag2, frag3);
                ((BaseFragment) fragments.get(defautPage)).setFragmentListener(new BaseFragment.FragmentListener() {
                    @Override
                    public void onReady() {
                        ((BaseFragment) fragments.get(defautPage)).onVisible();
                    }
                });
                // Tab titles must follow the page order above, because a tab index is used
                // directly as the page index.
                tabs.add("团体水平");
                tabs.add("师资力量");
                tabs.add("学生水平");

                // A tab tap moves the pager and then calls refreshCurrentFragment on the tapped
                // page, so tapping the current tab again also reloads it.
                IndicatorHelper.bindIndicator(activity, activity_teache_home_indicator, getResources().getColor(R.color.green_s)
                        , getResources().getColor(R.color.text_gray), activity_teache_home_vp, tabs, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int index, ViewPager viewPager) {
                        viewPager.setCurrentItem(index);
                        refreshFragment(index);
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

                    }
                });
                break;
            case "0":
                // Four pages in the order N, B, BS, 3. Positions differ from mode "", so in this
                // mode getDefautPage1 to getDefautPage3 report the N, B and BS pages.
                addFragmentToList(activity, fragments, fragmentManager, fragN, fragB, fragBs, frag3);
                ((BaseFragment) fragments.get(defautPage)).setFragmentListener(new BaseFragment.FragmentListener() {
                    @Override
                    public void onReady() {
                        ((BaseFragment) fragments.get(defautPage)).onVisible();
                    }
                });
                tabs.add("年级水平");
                tabs.add("班级水平");
                tabs.add("教师水平");
                tabs.add("学生水平");

                IndicatorHelper.bindIndicator(activity, activity_teache_home_indicator, getResources().getColor(R.color.green_s)
                        , getResources().getColor(R.color.text_gray), activity_teache_home_vp, tabs, true, new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int index, ViewPager viewPager) {
                        viewPager.setCurrentItem(index);
                        refreshFragment(index);
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int index) {

                    }
                });
                break;
            case "1":
                // Single-page mode hides the grade picker, the add button and the tab strip. It
                // hooks page 0 whatever defautPage says.
                ui_header_titleBar_left_gradell.setVisibility(View.GONE);
                ui_header_titleBar_right_add.setVisibility(View.GONE);
                activity_teache_home_indicator.setVisibility(View.GONE);
                addFragmentToList(activity, fragments, fragmentManager, frag1);
                ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
                    @Override
                    public void onReady() {
                        ((BaseFragment) fragments.get(0)).onVisible();
                    }
                });
                break;

        }

        // The offscreen limit equals the page count, so every page stays created while swiping.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page being shown.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        activity_teache_home_vp.setOffscreenPageLimit(fragments.size());
        activity_teache_home_vp.setAdapter(adapter);
    }

    private void getIntentData() {
        // Concatenating onto "" turns a missing extra into the text "null". That is why each value
        // below is compared with "null" and reset to its default.
        loginType = "" + getIntent().getStringExtra("loginType");
        // A missing extra reads as "null", which is not inside "123". It gets the error toast and
        // a finish request.
        if (!"123".contains(loginType)) {
            ToastUtil.showToast("用户类型错误");
            finish();
        }
        sessionId = "" + getIntent().getStringExtra("sessionId");
        unitType = "" + getIntent().getStringExtra("unitType");
        showMode = "" + getIntent().getStringExtra("showMode");
        if (showMode.equals("null")) showMode = "";
        // A missing extra is reset to the default "2", which every fragment then receives as
        // showType in its arguments.
        showType = "" + getIntent().getStringExtra("showType");//1=同城  2=本校  3=周边
        if (showType.equals("null")) showType = "2";
        gradeId = "" + getIntent().getStringExtra("gradeId");//年级id
        if (gradeId.equals("null")) gradeId = "";

        // Right-side times from the launch are only a start: setDefTime overwrites all of them
        // after the school years load.
        time1R = "" + getIntent().getStringExtra("time1R");//右侧考试时间1
        if (time1R.equals("null")) time1R = "";
        time2R = "" + getIntent().getStringExtra("time2R");//右侧考试时间2
        if (time2R.equals("null")) time2R = "";
        time3R = "" + getIntent().getStringExtra("time3R");//右侧考试时间3
        if (time3R.equals("null")) time3R = "";

        time1 = "" + getIntent().getStringExtra("time1");//左侧考试时间1
        if (time1.equals("null")) time1 = "";
        time2 = "" + getIntent().getStringExtra("time2");//左侧考试时间2
        if (time2.equals("null")) time2 = "";
        time3 = "" + getIntent().getStringExtra("time3");//左侧考试时间3
        if (time3.equals("null")) time3 = "";

        examId1R = "" + getIntent().getStringExtra("examId1R");//右侧考试类型1
        if (examId1R.equals("null")) examId1R = "";
        examId2R = "" + getIntent().getStringExtra("examId2R");//右侧考试类型2
        if (examId2R.equals("null")) examId2R = "";
        examId3R = "" + getIntent().getStringExtra("examId3R");//右侧考试类型3
        if (examId3R.equals("null")) examId3R = "";

        // Launch exam ids stand until getDefaultExam or getDefaultExamR replace them during an
        // isTurn chain.
        examId1 = "" + getIntent().getStringExtra("examId1");//左侧考试类型1
        if (examId1.equals("null")) examId1 = "";
        examId2 = "" + getIntent().getStringExtra("examId2");//左侧考试类型2
        if (examId2.equals("null")) examId2 = "";
        examId3 = "" + getIntent().getStringExtra("examId3");//左侧考试类型3
        if (examId3.equals("null")) examId3 = "";

        //科目id
        kemuId1 = "" + getIntent().getStringExtra("kemuId1");
        if (kemuId1.equals("null")) kemuId1 = "";
        kemuId1R = "" + getIntent().getStringExtra("kemuId1R");
        if (kemuId1R.equals("null")) kemuId1R = "";
        kemuId2 = "" + getIntent().getStringExtra("kemuId2");
        if (kemuId2.equals("null")) kemuId2 = "";
        kemuId2R = "" + getIntent().getStringExtra("kemuId2R");
        if (kemuId2R.equals("null")) kemuId2R = "";
        kemuId3 = "" + getIntent().getStringExtra("kemuId3");
        if (kemuId3.equals("null")) kemuId3 = "";
        kemuId3R = "" + getIntent().getStringExtra("kemuId3R");
        if (kemuId3R.equals("null")) kemuId3R = "";


        // Start page index. It defaults to 0 when the extra is absent.
        defautPage = getIntent().getIntExtra("defautPage", 0);
        String unitName = "" + getIntent().getStringExtra("unitName");//学校名称
        // The trimmed school name becomes the title bar text.
        title.setText(unitName.trim());

        // Per-page start indexes, passed to every page through the shared arguments.
        defautPage1 = getIntent().getIntExtra("defautPage1", 0);
        defautPage2 = getIntent().getIntExtra("defautPage2", 0);
        defautPage3 = getIntent().getIntExtra("defautPage3", 0);

        L.i("===========================================");
        L.i("loginType=" + loginType);
        L.i("showType=" + showType);
        L.i("gradeId=" + gradeId);
        L.i("time1=" + time1);
        L.i("time2=" + time2);
        L.i("time3=" + time3);
        L.i("kemuId1=" + kemuId1);
        L.i("kemuId2=" + kemuId2);
        L.i("kemuId3=" + kemuId3);
        L.i("examId1=" + examId1);
        L.i("examId2=" + examId2);
        L.i("examId3=" + examId3);
        L.i("===========================================");

    }

    /**
     * Fetches the school years for a grade and session. On a 200 response with a map body it
     * stores the list, derives the left and right default times, and then builds or reloads the
     * pages. isTurn only controls the loading indicator, which complete stops in every case.
     */
    public void getXuenian(String gradeId, String sessionId, boolean isTurn) {
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // The grade goes out as unitType2 while unitType carries the unit type extra. The subject
        // and level requests instead send the grade as unitType.
        param.put("unitType2", gradeId);
        param.put("unitType", unitType);
        param.put("sessionId", sessionId);
        if (isTurn) {
            showLoading();
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamTime", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity result = (ApiResultEntity) data;
                if (result.getCode() == 200) {
                    Object body = result.getBody();
                    // A body that does not convert to a map skips everything, leaving the pages as
                    // they were.
                    Map map = objToMap(body);
                    if (map != null) {
                        List xuenianList = (List) map.get("xuenianList");
                        list_xn_two = xuenianList;
                        // Both sides get their defaults before the pages are built or reloaded.
                        setDefTime(true);
                        setDefTime(false);
                        setPageByShowMode();
                    }
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Every left time becomes the first school-year entry. Every right time becomes the last
     * entry, a hyphen, then the first. For [2023, 2022, 2021] the left times are "2023" and the
     * right times "2021-2023". With a single entry 2023 the right time is "2023-2023". The locals
     * gradeId and gradeId2 hold year entries and hide the field. A null or empty list leaves all
     * times unchanged.
     */
    private void setDefTime(boolean isLeft) {
        if (list_xn_two == null || list_xn_two.size() == 0) return;
        String gradeId = list_xn_two.get(0) + "";
        String gradeId2 = list_xn_two.get(list_xn_two.size() - 1) + "";
        String time = gradeId2 + "-" + gradeId;
        if (isLeft) {
            time1 = gradeId;
            time2 = gradeId;
            time3 = gradeId;

            timeN = gradeId;
            timeB = gradeId;
            timeBS = gradeId;

        } else {
            time1R = time;
            time2R = time;
            time3R = time;

            timeNR = time;
            timeBR = time;
            timeBSR = time;
        }
    }

    /**
     * 根据左侧考试类型刷新绑定对应kemuList
     *
     * @param gradeId
     * @param sessionId
     * @param time
     * @param type
     * @param isTurn
     */
    public void superSBSB(final String gradeId, final String sessionId, final String time, final String type, boolean isTurn) {
        // Picks the left exam id for the type. An unknown type gives null, which ends the call at
        // the guard below.
        String examType;
        switch (type) {
            case "1":
                examType = examId1;
                break;
            case "2":
                examType = examId2;
                break;
            case "3":
                examType = examId3;
                break;
            case "N":
                examType = examIdN;
                break;
            case "B":
                examType = examIdB;
                break;
            case "BS":
                examType = examIdBS;
                break;
            default:
                examType = null;
                break;
        }

        L.i("examId左侧===" + examType);
        L.i("time左侧===" + time);
        // No request is made without a usable exam id and time. An id read from a map with no "id"
        // key was stored as "null" and also stops here.
        if (examType == null || examType.equals("") || examType.equals("null") || time == null || time.equals("") || time.equals("null"))
            return;
        //根据考试类型
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        param.put("unitType", gradeId);
        param.put("sessionId", sessionId);
        // The same exam id is sent as both type and level.
        param.put("type", examType);
        param.put("level", examType);
        param.put("time", time);
        // Same subject endpoint as superSBSBR and superSB. Only the exam id, time and where the
        // result goes differ.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamSubject", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity result = (ApiResultEntity) data;
                if (result.getCode() == 200) {
                    Object body = result.getBody();
                    Map map = objToMap(body);
                    List kemuList = (List) map.get("SubjectList");

                    // The first subject's kemuCode becomes the left default before the list is
                    // stored. An empty or null list keeps the previous default.
                    setDefKmId(kemuList, type);
                    switch (type) {
                        case "1":
                            list_kemu1 = kemuList;
                            break;
                        case "2":
                            list_kemu2 = kemuList;
                            break;
                        case "3":
                            list_kemu3 = kemuList;
                            break;
                        case "N":
                            list_kemuN = kemuList;
                            break;
                        case "B":
                            list_kemuB = kemuList;
                            break;
                        case "BS":
                            list_kemuBS = kemuList;
                            break;
                    }
                    // Two passes. Each page of this type first gets the subject list, with no
                    // preselected id, and its exam name. Only after that is each one asked to load
                    // its data, so no matching page loads before all of them have subjects.
                    if (isTurn) {
                        for (int i = 0; i < fragments.size(); i++) {
                            FragmentTeache f = (FragmentTeache) fragments.get(i);
                            if (f.getType().equals(type)) {
                                f.setKemuData(kemuList, null);
                                f.setExamName();
                            }
                        }
                        for (int i = 0; i < fragments.size(); i++) {
                            FragmentTeache f = (FragmentTeache) fragments.get(i);
                            if (f.getType().equals(type)) {
                                f.setDataByType();
                            }
                        }
                    }
                    // The right-side subject request always follows a 200 response, whether or not
                    // isTurn is set. It receives the left time, and superSBSBR swaps in the right
                    // time itself.
                    superSBSBR(gradeId, sessionId, time, type);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Right-side counterpart of superSBSB. It uses the same endpoint and parameters with the R
     * exam id and R time of the type, and stores the list and its first kemuCode in the R fields.
     * No page is notified here.
     */
    public void superSBSBR(final String gradeId, final String sessionId, String time, String type) {
        String examType;
        switch (type) {
            case "1":
                examType = examId1R;
                break;
            case "2":
                examType = examId2R;
                break;
            case "3":
                examType = examId3R;
                break;
            case "N":
                examType = examIdNR;
                break;
            case "B":
                examType = examIdBR;
                break;
            case "BS":
                examType = examIdBSR;
                break;
            default:
                examType = null;
                break;
        }

        L.i("examId右侧===" + examType);
        L.i("time右侧===" + time);
        // This guard checks the time passed in. The switch below then replaces it with the
        // right-side time of the type; an unknown type never gets this far.
        if (examType == null || examType.equals("") || examType.equals("null") || time == null || time.equals("") || time.equals("null"))
            return;
        // 右侧使用对应的右侧考试时间
        switch (type) {
            case "1":
                time = time1R;
                break;
            case "2":
                time = time2R;
                break;
            case "3":
                time = time3R;
                break;
            case "N":
                time = timeNR;
                break;
            case "B":
                time = timeBR;
                break;
            case "BS":
                time = timeBSR;
                break;
        }
        //根据考试类型
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        param.put("unitType", gradeId);
        param.put("sessionId", sessionId);
        param.put("type", examType);
        // For type "1" with time1R "2021-2023", "2021-2023" is sent here rather than the left
        // year.
        param.put("time", time);
        param.put("level", examType);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamSubject", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity result = (ApiResultEntity) data;
                if (result.getCode() == 200) {
                    L.i("*********************************右侧kemu已经赋值");
                    Object body = result.getBody();
                    Map map = objToMap(body);
                    List kemuList = (List) map.get("SubjectList");
                    // Default first, then the list, in the same order as the left side.
                    setDefKmIdR(kemuList, type);
                    switch (type) {
                        case "1":
                            list_kemu1R = kemuList;
                            break;
                        case "2":
                            list_kemu2R = kemuList;
                            break;
                        case "3":
                            list_kemu3R = kemuList;
                            break;
                        case "N":
                            list_kemuNR = kemuList;
                            break;
                        case "B":
                            list_kemuBR = kemuList;
                            break;
                        case "BS":
                            list_kemuBSR = kemuList;
                            break;
                    }
                }
            }

            @Override
            public void complete() {

            }
        }, 0);

    }

    // 设置默认科目
    private void setDefKmId(List kemuList, String type) {
        // Only the first entry counts. A missing kemuCode is stored as the text "null".
        if (kemuList == null || kemuList.size() == 0) return;
        Map map = (Map) kemuList.get(0);
        switch (type) {
            case "1":
                kemuId1 = map.get("kemuCode") + "";
                break;
            case "2":
                kemuId2 = map.get("kemuCode") + "";
                break;
            case "3":
                kemuId3 = map.get("kemuCode") + "";
                break;
            case "N":
                kemuIdN = map.get("kemuCode") + "";
                break;
            case "B":
                kemuIdB = map.get("kemuCode") + "";
                break;
            case "BS":
                kemuIdBS = map.get("kemuCode") + "";
                break;
        }
    }

    // 设置默认科目(右侧)
    private void setDefKmIdR(List kemuList, String type) {
        // Same rule as setDefKmId, writing the R fields instead.
        if (kemuList == null || kemuList.size() == 0) return;
        Map map = (Map) kemuList.get(0);
        switch (type) {
            case "1":
                kemuId1R = map.get("kemuCode") + "";
                break;
            case "2":
                kemuId2R = map.get("kemuCode") + "";
                break;
            case "3":
                kemuId3R = map.get("kemuCode") + "";
                break;
            case "N":
                kemuIdNR = map.get("kemuCode") + "";
                break;
            case "B":
                kemuIdBR = map.get("kemuCode") + "";
                break;
            case "BS":
                kemuIdBSR = map.get("kemuCode") + "";
                break;
        }
    }

    /**
     * Fetches subjects for an exam id and time chosen by a page, then hands them back to that page
     * with a preselected subject. Page index 0 takes the left default of its type and any other
     * index takes the right default. Nothing is stored in this activity.
     */
    public void superSB(final String gradeId, final String sessionId, String examType, String time, final FragmentTeache fragment) {
        // Same guard as superSBSB: a blank or "null" exam id or time sends nothing and leaves the
        // page untouched.
        if (examType == null || examType.equals("") || examType.equals("null") || time == null || time.equals("") || time.equals("null"))
            return;
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        param.put("unitType", gradeId);
        param.put("sessionId", sessionId);
        param.put("type", examType);
        param.put("time", time);
        param.put("level", examType);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamSubject", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity result = (ApiResultEntity) data;
                if (result.getCode() == 200) {
                    Object body = result.getBody();
                    Map map = objToMap(body);
                    List kemuList = (List) map.get("SubjectList");
                    // A 200 response without SubjectList leaves the page as it was.
                    if (kemuList != null) {
                        String kemuId = null;
                        //设置左侧
                        if (fragment.getPageIndex() == 0) {
                            // An unknown page type matches no case, so the page receives a null
                            // subject id.
                            switch (fragment.getType()) {
                                case "1":
                                    kemuId = kemuId1;
                                    break;
                                case "2":
                                    kemuId = kemuId2;
                                    break;
                                case "3":
                                    kemuId = kemuId3;
                                    break;
                                case "N":
                                    kemuId = kemuIdN;
                                    break;
                                case "B":
                                    kemuId = kemuIdB;
                                    break;
                                case "BS":
                                    kemuId = kemuIdBS;
                                    break;
                            }
                        } else {
                            switch (fragment.getType()) {
                                case "1":
                                    kemuId = kemuId1R;
                                    break;
                                case "2":
                                    kemuId = kemuId2R;
                                    break;
                                case "3":
                                    kemuId = kemuId3R;
                                    break;
                                case "N":
                                    kemuId = kemuIdNR;
                                    break;
                                case "B":
                                    kemuId = kemuIdBR;
                                    break;
                                case "BS":
                                    kemuId = kemuIdBSR;
                                    break;
                            }
                        }
                        fragment.setKemuData(kemuList, kemuId);
                    }
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Loads the exam types for a time into the left list of the type. With isTurn it also takes
     * the first entry as the left default and starts getExamR, which carries the chain on to the
     * subject lists. Without isTurn only the list is refreshed.
     */
    public void getExam(final String time, final String type, final boolean isTurn) {
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // Grade and session are read from the fields when the request is built, so a grade picked
        // earlier is used.
        param.put("sessionId", getSessionId());
        param.put("unitType2", getGradeId());
        param.put("time", time);
        param.put("unitType", unitType);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamType", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity result = (ApiResultEntity) data;
                if (result.getCode() == 200) {
                    // An unknown type stores nothing but, with isTurn, still continues the chain;
                    // superSBSB then stops at its guard.
                    switch (type) {
                        case "1":
                            list_exam1 = objToList(result.getBody());
                            break;
                        case "2":
                            list_exam2 = objToList(result.getBody());
                            break;
                        case "3":
                            list_exam3 = objToList(result.getBody());
                            break;
                        case "N":
                            list_examN = objToList(result.getBody());
                            break;
                        case "B":
                            list_examB = objToList(result.getBody());
                            break;
                        case "BS":
                            list_examBS = objToList(result.getBody());
                            break;
                    }
                    if (isTurn) {
                        getDefaultExam(objToList(result.getBody()), type);
                        getExamR(time, type, isTurn);
                    }
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Loads the exam levels shown on the right side for a time. Here the grade is sent as unitType
     * and the unit type extra is not sent.
     */
    public void getExamR(final String time, final String type, final boolean isTurn) {


        L.i("右侧考试类型-----------");
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        param.put("sessionId", getSessionId());
        param.put("time", time);
        param.put("unitType", getGradeId());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamLevel", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity result = (ApiResultEntity) data;
                if (result.getCode() == 200) {
                    List list = objToList(result.getBody());
                    // 非"-1"届时以level作为id
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            // Outside session "-1", each entry's id is overwritten with its level,
                            // so later reads of "id" give the level.
                            if (!sessionId.equals("-1")) {
                                map.put("id", map.get("level"));
                            }
                        }
                    }
                    switch (type) {
                        case "1":
                            list_exam1R = list;
                            break;
                        case "2":
                            list_exam2R = list;
                            break;
                        case "3":
                            list_exam3R = list;
                            break;
                        case "N":
                            list_examNR = list;
                            break;
                        case "B":
                            list_examBR = list;
                            break;
                        case "BS":
                            list_examBSR = list;
                            break;
                    }

                    if (isTurn) {
                        // The defaults come from a second conversion of the body. superSBSB then
                        // runs with the current gradeId and sessionId fields, not values captured
                        // when getExam started.
                        getDefaultExamR(objToList(result.getBody()), type);
                        superSBSB(gradeId, sessionId, time, type, isTurn);
                    }
                }
            }

            @Override
            public void complete() {

            }
        }, 0);

    }

    // 设置默认考试类型
    public void getDefaultExam(List list, String type) {
        // The first entry becomes the left default id and name. A null or empty list keeps the
        // current values. A missing key becomes the text "null", which superSBSB treats as no
        // exam.
        if (list == null || list.size() == 0) return;
        Map map = (Map) list.get(0);
        switch (type) {
            case "1":
                examId1 = map.get("id") + "";
                examName1 = map.get("name") + "";
                break;
            case "2":
                examId2 = map.get("id") + "";
                examName2 = map.get("name") + "";
                break;
            case "3":
                examId3 = map.get("id") + "";
                examName3 = map.get("name") + "";
                break;
            case "N":
                examIdN = map.get("id") + "";
                examNameN = map.get("name") + "";
                break;
            case "B":
                examIdB = map.get("id") + "";
                examNameB = map.get("name") + "";
                break;
            case "BS":
                examIdBS = map.get("id") + "";
                examNameBS = map.get("name") + "";
                break;
        }
    }

    // 设置默认考试类型(右侧)
    public void getDefaultExamR(List list, String type) {
        // Right-side version of getDefaultExam with the same first-entry and empty-list rules.
        if (list == null || list.size() == 0) return;
        Map map = (Map) list.get(0);
        switch (type) {
            case "1":
                examId1R = map.get("id") + "";
                examName1R = map.get("name") + "";
                break;
            case "2":
                examId2R = map.get("id") + "";
                examName2R = map.get("name") + "";
                break;
            case "3":
                examId3R = map.get("id") + "";
                examName3R = map.get("name") + "";
                break;
            case "N":
                examIdNR = map.get("id") + "";
                examNameNR = map.get("name") + "";
                break;
            case "B":
                examIdBR = map.get("id") + "";
                examNameBR = map.get("name") + "";
                break;
            case "BS":
                examIdBSR = map.get("id") + "";
                examNameBSR = map.get("name") + "";
                break;
        }
    }

    //获取当前考试列表中所有分科对应的id(以逗号,分割起来)
    public String getAllExamIds(List examlist) {
        // Joins the ids of entries whose fenke is "1". If that gives fewer than two ids (no
        // comma), it tries fenke "2" and then "3", and a non-empty later tier replaces the earlier
        // result. Example: fenke 1, 2, 2 with ids a, b, c gives "a" and then "b,c". If no entry
        // has fenke "2", "a" is kept. A null list gives "".
        if (examlist == null) return "";
        String rs = "";
        //分科的
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < examlist.size(); i++) {
            Map map = (Map) examlist.get(i);
            if (("" + map.get("fenke")).equals("1")) {
                sb.append(map.get("id") + ",");
            }
        }
        if (sb.length() != 0) {
            // Cuts the trailing comma, so "a,b," becomes "a,b".
            rs = sb.substring(0, sb.length() - 1);
        }

        if (!rs.contains(",")) {
            sb = new StringBuilder();
            for (int i = 0; i < examlist.size(); i++) {
                Map map = (Map) examlist.get(i);
                if (("" + map.get("fenke")).equals("2")) {
                    sb.append(map.get("id") + ",");
                }
            }
            if (sb.length() != 0) {
                rs = sb.substring(0, sb.length() - 1);
            }
        }

        if (!rs.contains(",")) {
            sb = new StringBuilder();
            for (int i = 0; i < examlist.size(); i++) {
                Map map = (Map) examlist.get(i);
                if (("" + map.get("fenke")).equals("3")) {
                    sb.append(map.get("id") + ",");
                }
            }
            if (sb.length() != 0) {
                rs = sb.substring(0, sb.length() - 1);
            }
        }

        return rs;
    }

    //获取当前考试列表中所有分科对应的name(以逗号,分割起来)
    public String getAllExamNames(List examlist) {
        // Same tiering as getAllExamIds but over names. For the same list the two results line up
        // entry by entry.
        if (examlist == null) return "";
        String rs = "";
        //分科的
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < examlist.size(); i++) {
            Map map = (Map) examlist.get(i);
            if (("" + map.get("fenke")).equals("1")) {
                sb.append(map.get("name") + ",");
            }
        }
        if (sb.length() != 0) {
            rs = sb.substring(0, sb.length() - 1);
        }

        if (!rs.contains(",")) {
            sb = new StringBuilder();
            for (int i = 0; i < examlist.size(); i++) {
                Map map = (Map) examlist.get(i);
                if (("" + map.get("fenke")).equals("2")) {
                    sb.append(map.get("name") + ",");
                }
            }
            if (sb.length() != 0) {
                rs = sb.substring(0, sb.length() - 1);
            }
        }

        if (!rs.contains(",")) {
            sb = new StringBuilder();
            for (int i = 0; i < examlist.size(); i++) {
                Map map = (Map) examlist.get(i);
                if (("" + map.get("fenke")).equals("3")) {
                    sb.append(map.get("name") + ",");
                }
            }
            if (sb.length() != 0) {
                rs = sb.substring(0, sb.length() - 1);
            }
        }


        return rs;
    }


    // 获取年级
    private void getGrade() {
        // Loads the grades, each with its sessions, by asking the kemu list endpoint with type
        // "1". Any failure or non-200 code calls showStopDialog, which shows only while no grade
        // is chosen.
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = new HashMap<>();
        param.putAll(askServer.getPostInfo());
        if (getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        param.put("unitType", unitType);
        param.put("type", "1");
        // The loading indicator stays up until complete runs, after both success and failure.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/kemu/getKemuList", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
                showStopDialog("年级数据获取失败");
            }

            @Override
            public void success(Object data) {
                ApiResultEntity result = (ApiResultEntity) data;
                if (result.getCode() == 200) {
                    Object body = result.getBody();
                    List grade = objToList(body);
                    setGradeData(grade);
                } else {
                    showStopDialog("年级数据获取失败");
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * A null list or an empty list ends with a dialog. Each grade without "list" gets an empty
     * one, so session lists are never null afterwards. A launch gradeId that matches a grade takes
     * its name and first session and loads its school years. With no launch grade, the first grade
     * is used. Finally the grades are copied into list_grade for the picker.
     */
    private void setGradeData(List grade) {
        if (grade == null) {
            showStopDialog("年级数据获取失败");
            return;
        }
        if (grade.size() == 0) {
            showStopDialog("未发现考试成绩相关数据，请导入数据");
            return;
        }

        for (int j = 0; j < grade.size(); j++) {
            Map jmap = (Map) grade.get(j);
            if (jmap.get("list") == null) {
                jmap.put("list", new ArrayList());
            }
            // The launch gradeId is compared with each grade's gradeId as text. An id that matches
            // no grade loads no school years.
            if (!gradeId.equals("") && !gradeId.equals("null") && gradeId.equals("" + jmap.get("gradeId"))) {
                gradeName = "" + jmap.get("gradeName");
                // The header is written before sessionId is replaced with the grade's first
                // session, so it shows the session from the launch extras.
                if (sessionId.equals("-1")) {//-1还是2022
                    ui_header_titleBar_left_gradetv.setText("" + jmap.get("gradeName"));
                } else {
                    ui_header_titleBar_left_gradetv.setText(jmap.get("gradeName") + " " + sessionId + "级");
                }
                List yearlList = (List) jmap.get("list");
                if (yearlList != null && yearlList.size() > 0) {
                    sessionId = "" + ((Map) yearlList.get(0)).get("sessionId");
                }
                // Runs inside the loop, once for every grade whose gradeId matches.
                getXuenian(gradeId, sessionId, false);
            }
        }

        // Only reached with no launch grade. The first grade and its first session are chosen, and
        // the session decides whether the header shows a session suffix.
        if (gradeId.equals("") || gradeId.equals("null")) {
            if (grade.size() > 0) {
                Map map = (Map) grade.get(0);
                gradeId = map.get("gradeId") + "";
                gradeName = map.get("gradeName") + "";
                List list = (List) map.get("list");
                if (list != null && list.size() > 0) {
                    sessionId = "" + ((Map) list.get(0)).get("sessionId");

                }
                if (sessionId.equals("-1")) {
                    ui_header_titleBar_left_gradetv.setText("" + map.get("gradeName"));
                } else {
                    ui_header_titleBar_left_gradetv.setText(map.get("gradeName") + " " + sessionId + "级");
                }
                List years = (List) map.get("list");
                getXuenian(gradeId, sessionId, false);
            }
        }
        // list_grade is cleared and refilled rather than replaced, so anyone holding it keeps the
        // same list object.
        if (list_grade == null) list_grade = new ArrayList();
        list_grade.clear();
        list_grade.addAll(grade);
    }

    /**
     * 获取数据失败的时候的对话框
     *
     * @param alert
     */
    private void showStopDialog(String alert) {
        // Nothing is shown while the activity is inactive or once a grade is set, so failures
        // after a grade is chosen stay silent. Otherwise the dialog cannot be cancelled, and its
        // button finishes the activity.
        if (!((BaseActivity) activity).isActive())
            return;
        if (gradeId.equals("") || gradeId.equals("null")) {
            new AlertDialog.Builder(activity)
                    .setMessage(alert)
                    .setTitle("提示")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).setCancelable(false)
                    .create().show();
        }
    }


    // 按钮点击
    @Override
    public void onClick(View v) {
        // The base click handling runs before the header buttons are dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_left_back:
                finish();
                break;
            case R.id.ui_header_titleBar_left_gradell:
                selectGrade();
                break;
            case R.id.ui_header_titleBar_right_search:
                search();
                break;
            case R.id.ui_header_titleBar_right_add:
                add();
                break;
            default:
                break;
        }
    }

    /**
     * Needs list_grade loaded and not empty. It builds a two-level picker of grade names and their
     * session ids, then reloads the school years for the chosen pair.
     */
    private void selectGrade() {
        inputManager.hideSoftInput(100);
        if (list_grade == null) {
            ToastUtil.showToast("年级数据获取中");
            return;
        }
        if (list_grade.size() == 0) {
            ToastUtil.showToast("年级数据为空");
            return;
        }

        ArrayList<String> options1Items = new ArrayList<>();
        List<List<String>> options2Items = new ArrayList<>();

        // Builds one name per grade and, per grade, the sessionId values of its "list" entries, in
        // matching order so picker positions map back to list_grade.
        ListUtil.formatList1To2(list_grade, options1Items, options2Items, "list", "gradeName", "sessionId");

        for (int i = 0; i < options2Items.size(); i++) {
            List options2Items2 = options2Items.get(i);
            for (int j = 0; j < options2Items2.size(); j++) {
                // Session "-1" is shown as a blank option instead of the raw value.
                if (("" + options2Items2.get(j)).equals("-1")) {
                    options2Items2.set(j, "");
                }
            }
        }
        new WheelPickerHelper().showThreePicker(activity, options1Items, options2Items, null, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The choice is read back from list_grade by position, so the stored session is
                // used rather than the blank label. A session of "" still becomes "-1" below.
                Map jmap = (Map) list_grade.get(options1);
                String Name = "" + jmap.get("gradeName");
                gradeId = "" + jmap.get("gradeId");
                gradeName = "" + jmap.get("gradeName");
                List year_list = (List) jmap.get("list");
                Map map2 = (Map) year_list.get(options2);
                sessionId = "" + map2.get("sessionId");
                if (sessionId.equals("")) {
                    sessionId = "-1";
                }
                // "-1" shows only the grade name. Any other session shows name, a space, the
                // session and "级".
                if (sessionId.equals("-1")) {//-1还是2022
                    ui_header_titleBar_left_gradetv.setText("" + Name);
                } else {
                    ui_header_titleBar_left_gradetv.setText(Name + " " + sessionId + "级");
                }

                //重新获取学年并刷新页面
                getXuenian(gradeId, sessionId, true);
            }
        });


    }

    // 右上角搜索
    private void search() {
    }


    // 右上角 添加
    private void add() {
        showMenuPop();
    }

    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        // The drop-down is anchored to the add button. Each item handler dismisses the pop-up and
        // opens its screen: wcf opens ActivityWcf, jqxs opens a course setting screen, and cjlr
        // opens the score import. The outer container only dismisses.
        popUtil.showAsDropDown(activity, R.layout.pop_teache_menu, ui_header_titleBar_right_add, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView cjlr = view.findViewById(R.id.pop_teachemenu_cjlr);
                BaseTextView jqxs = view.findViewById(R.id.pop_teachemenu_jqxs);
                BaseTextView wcf = view.findViewById(R.id.pop_teachemenu_wcf);
                BaseTextView jsqx = view.findViewById(R.id.pop_teachemenu_jsqx);
                BaseTextView pgmx = view.findViewById(R.id.pop_teachemenu_pgmx);
                BaseTextView xsxx = view.findViewById(R.id.pop_teachemenu_xsxx);
                BaseTextView xgcs = view.findViewById(R.id.pop_teachemenu_xgcs);

                wcf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityWcf.class);
                        startActivity(intent);

                    }
                });

                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });

                jqxs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored unitType "5" opens ActivityKechengSetting with type "2". Any
                        // other value opens ActivityKcPeizhiDetail with that unitType as type.
                        // Both pass from "1".
                        if (spUtil.getValue("unitType", "").equals("5")) {
                            startActivity(ActivityKechengSetting.class, "type", "2", "from", "1", false);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityKcPeizhiDetail.class);
                            intent.putExtra("from", "1");
                            intent.putExtra("type", spUtil.getValue("unitType", ""));
                            startActivity(intent);
                        }
                        popUtil.getmPopWindow().dismiss();
                    }
                });
                cjlr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();

                        }
                        sendFile();
                    }
                });
            }
        });
    }

    /**
     * Request code 1. The result returns through onActivityResult and reaches the page shown at
     * that time.
     */
    private void sendFile() {
        Intent intent = new Intent(activity, ActivityTeacheScoreIn.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only to the current page, after the base handling, and only once
        // the pages exist.
        if (fragments != null && !fragments.isEmpty())
            fragments.get(activity_teache_home_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    //更新Fragment
    private void refreshFragment(int position) {
        // A tab index is used as the page index, which holds because tabs and pages are added in
        // the same order.
        FragmentTeache fragment = (FragmentTeache) fragments.get(position);
        fragment.refreshCurrentFragment();
    }

    //********frgament内引用********
    public void setEvaScreen(View... views) {
        // Uses mScreenWidth from the base activity as the total width.
        setEvaScreen(mScreenWidth, views);
    }

    /**
     * 按宽度平分给各视图
     *
     * @param screenWidth
     * @param views
     */
    public void setEvaScreen(int screenWidth, View... views) {
        // Each view gets the total width divided by the view count, truncated: 1080 over 4 views
        // gives 270 each, and 1080 over 7 gives 154. Each view must already have layout params.
        if (views == null) return;
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (screenWidth * 1.0 / views.length);
            view.setLayoutParams(params);
        }
    }

    // 设置折线图
    public void setLineChart(LineChart lineChart, List<Entry> entries, final List xData) {
        // A new ChartConfig is made for every call, and it does all the chart styling.
        ChartConfig config = new ChartConfig();
        config.setLineChart(lineChart, entries, xData);
    }

    /**
     * 柱状图设置
     *
     * @param barchart
     * @param entries
     * @param formatList
     */
    public void setBarchart(BarChart barchart, List<BarEntry> entries, final List formatList) {
        // Bar chart setup, handed to a new ChartConfig like the line charts.
        ChartConfig config = new ChartConfig();
        config.setBarchart(barchart, entries, formatList);
    }

    // 设置折线图--多条
    public void setLinechartMulti(LineChart lineChart, List<List<Entry>> entrys, final List xData, List mColors) {
        // Each entry list is one line, with colors taken from mColors.
        ChartConfig config = new ChartConfig();
        config.setLineChartMulti(lineChart, entrys, xData, mColors);
    }
    // ****** frgament内引用 ********

    //********get set********
    public int getDefautPage() {
        // Returns the live pager position, not the defautPage value read at launch.
        return activity_teache_home_vp.getCurrentItem();
    }

    public int getDefautPage1() {
        // Page index of the first page. The pages must be built; getDefautPage2 and getDefautPage3
        // also need two and three pages, which showMode "1" does not create.
        FragmentTeache fragment = ((FragmentTeache) fragments.get(0));
        return fragment.getPageIndex();
    }

    public int getDefautPage2() {
        FragmentTeache fragment = ((FragmentTeache) fragments.get(1));
        return fragment.getPageIndex();
    }

    public int getDefautPage3() {
        FragmentTeache fragment = ((FragmentTeache) fragments.get(2));
        return fragment.getPageIndex();
    }

    /**
     * Accessors over the per-type fields. Setting an exam id, subject id or time here changes what
     * superSBSB, superSBSBR and superSB use for that type on their next call.
     */
    public String getTimeN() {
        return timeN;
    }

    public List getList_examN() {
        return list_examN;
    }

    public void setList_examN(List list_examN) {
        this.list_examN = list_examN;
    }

    public List getList_examB() {
        return list_examB;
    }

    public void setList_examB(List list_examB) {
        this.list_examB = list_examB;
    }

    public List getList_examBS() {
        return list_examBS;
    }

    public void setList_examBS(List list_examBS) {
        this.list_examBS = list_examBS;
    }

    public void setTimeN(String timeN) {
        this.timeN = timeN;
    }

    public String getExamIdN() {
        return examIdN;
    }

    public String getTime1R() {
        return time1R;
    }

    public void setTime1R(String time1R) {
        this.time1R = time1R;
    }

    public String getTime2R() {
        return time2R;
    }

    public void setTime2R(String time2R) {
        this.time2R = time2R;
    }

    public String getTime3R() {
        return time3R;
    }

    public void setTime3R(String time3R) {
        this.time3R = time3R;
    }

    public String getTimeNR() {
        return timeNR;
    }

    public void setTimeNR(String timeNR) {
        this.timeNR = timeNR;
    }

    public String getTimeBR() {
        return timeBR;
    }

    public void setTimeBR(String timeBR) {
        this.timeBR = timeBR;
    }

    public String getTimeBSR() {
        return timeBSR;
    }

    public void setTimeBSR(String timeBSR) {
        this.timeBSR = timeBSR;
    }

    public void setExamIdN(String examIdN) {
        this.examIdN = examIdN;
    }

    public String getExamNameN() {
        return examNameN;
    }

    public void setExamNameN(String examNameN) {
        this.examNameN = examNameN;
    }

    public String getKemuIdN() {
        return kemuIdN;
    }

    public void setKemuIdN(String kemuIdN) {
        this.kemuIdN = kemuIdN;
    }

    public String getTimeB() {
        return timeB;
    }

    public void setTimeB(String timeB) {
        this.timeB = timeB;
    }

    public String getExamIdB() {
        return examIdB;
    }

    public void setExamIdB(String examIdB) {
        this.examIdB = examIdB;
    }

    public String getExamNameB() {
        return examNameB;
    }

    public void setExamNameB(String examNameB) {
        this.examNameB = examNameB;
    }

    public String getKemuIdB() {
        return kemuIdB;
    }

    public void setKemuIdB(String kemuIdB) {
        this.kemuIdB = kemuIdB;
    }

    public String getTimeBS() {
        return timeBS;
    }

    public void setTimeBS(String timeBS) {
        this.timeBS = timeBS;
    }

    public String getExamIdBS() {
        return examIdBS;
    }

    public void setExamIdBS(String examIdBS) {
        this.examIdBS = examIdBS;
    }

    public String getExamNameBS() {
        return examNameBS;
    }

    public void setExamNameBS(String examNameBS) {
        this.examNameBS = examNameBS;
    }

    public String getKemuIdBS() {
        return kemuIdBS;
    }

    public void setKemuIdBS(String kemuIdBS) {
        this.kemuIdBS = kemuIdBS;
    }

    public List getList_exam1() {
        return list_exam1;
    }

    /**
     * Current grade id, as chosen at launch, from the first grade or from the picker; getExam
     * sends it as unitType2.
     */
    public String getGradeId() {
        return gradeId;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getExamId1() {
        return examId1;
    }

    public void setExamId1(String examId1) {
        this.examId1 = examId1;
    }

    public String getKemuId1() {
        return kemuId1;
    }

    public void setKemuId1(String kemuId1) {
        this.kemuId1 = kemuId1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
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

    public String getTime3() {
        return time3;
    }

    public void setTime3(String time3) {
        this.time3 = time3;
    }

    public String getExamId3() {
        return examId3;
    }

    public void setExamId3(String examId3) {
        this.examId3 = examId3;
    }

    public String getKemuId3() {
        return kemuId3;
    }

    public void setKemuId3(String kemuId3) {
        this.kemuId3 = kemuId3;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setList_exam1(List list_exam1) {
        this.list_exam1 = list_exam1;
    }

    public List getList_exam2() {
        return list_exam2;
    }

    public void setList_exam2(List list_exam2) {
        this.list_exam2 = list_exam2;
    }

    public List getList_exam3() {
        return list_exam3;
    }

    public void setList_exam3(List list_exam3) {
        this.list_exam3 = list_exam3;
    }

    /**
     * The stored school years are the list setDefTime uses the next time it runs.
     */
    public List getList_xn_two() {
        return list_xn_two;
    }

    public void setList_xn_two(List list_xn_two) {
        this.list_xn_two = list_xn_two;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List getList_grade() {
        return list_grade;
    }

    public void setList_grade(List list_grade) {
        this.list_grade = list_grade;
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

    public String getExamName3() {
        return examName3;
    }

    public void setExamName3(String examName3) {
        this.examName3 = examName3;
    }

    public List getList_exam1R() {
        return list_exam1R;
    }

    public void setList_exam1R(List list_exam1R) {
        this.list_exam1R = list_exam1R;
    }

    public List getList_exam2R() {
        return list_exam2R;
    }

    public void setList_exam2R(List list_exam2R) {
        this.list_exam2R = list_exam2R;
    }

    public List getList_exam3R() {
        return list_exam3R;
    }

    public void setList_exam3R(List list_exam3R) {
        this.list_exam3R = list_exam3R;
    }

    public String getExamId1R() {
        return examId1R;
    }

    public void setExamId1R(String examId1R) {
        this.examId1R = examId1R;
    }

    public String getExamId2R() {
        return examId2R;
    }

    public void setExamId2R(String examId2R) {
        this.examId2R = examId2R;
    }

    public String getExamId3R() {
        return examId3R;
    }

    public void setExamId3R(String examId3R) {
        this.examId3R = examId3R;
    }

    public List getList_examNR() {
        return list_examNR;
    }

    public void setList_examNR(List list_examNR) {
        this.list_examNR = list_examNR;
    }

    public List getList_examBR() {
        return list_examBR;
    }

    public void setList_examBR(List list_examBR) {
        this.list_examBR = list_examBR;
    }

    public List getList_examBSR() {
        return list_examBSR;
    }

    public void setList_examBSR(List list_examBSR) {
        this.list_examBSR = list_examBSR;
    }

    public String getExamIdNR() {
        return examIdNR;
    }

    public void setExamIdNR(String examIdNR) {
        this.examIdNR = examIdNR;
    }

    public String getExamIdBR() {
        return examIdBR;
    }

    public void setExamIdBR(String examIdBR) {
        this.examIdBR = examIdBR;
    }

    public String getExamIdBSR() {
        return examIdBSR;
    }

    public void setExamIdBSR(String examIdBSR) {
        this.examIdBSR = examIdBSR;
    }

    public String getExamName1R() {
        return examName1R;
    }

    public void setExamName1R(String examName1R) {
        this.examName1R = examName1R;
    }

    public String getExamName2R() {
        return examName2R;
    }

    public void setExamName2R(String examName2R) {
        this.examName2R = examName2R;
    }

    public String getExamName3R() {
        return examName3R;
    }

    public void setExamName3R(String examName3R) {
        this.examName3R = examName3R;
    }

    public String getExamNameNR() {
        return examNameNR;
    }

    public void setExamNameNR(String examNameNR) {
        this.examNameNR = examNameNR;
    }

    public String getExamNameBR() {
        return examNameBR;
    }

    public void setExamNameBR(String examNameBR) {
        this.examNameBR = examNameBR;
    }

    public String getExamNameBSR() {
        return examNameBSR;
    }

    public void setExamNameBSR(String examNameBSR) {
        this.examNameBSR = examNameBSR;
    }

    public String getXueduan() {
        return xueduan;
    }

    public void setXueduan(String xueduan) {
        this.xueduan = xueduan;
    }

    /**
     * Current session id, with "-1" meaning no session. getExam and getExamR read it through this
     * getter when building a request.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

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

    public List getList_kemuN() {
        return list_kemuN;
    }

    public void setList_kemuN(List list_kemuN) {
        this.list_kemuN = list_kemuN;
    }

    public List getList_kemuB() {
        return list_kemuB;
    }

    public void setList_kemuB(List list_kemuB) {
        this.list_kemuB = list_kemuB;
    }

    public List getList_kemuBS() {
        return list_kemuBS;
    }

    public void setList_kemuBS(List list_kemuBS) {
        this.list_kemuBS = list_kemuBS;
    }

    public List getList_kemu3() {
        return list_kemu3;
    }

    public void setList_kemu3(List list_kemu3) {
        this.list_kemu3 = list_kemu3;
    }

    public List getList_kemuNR() {
        return list_kemuNR;
    }

    public void setList_kemuNR(List list_kemuNR) {
        this.list_kemuNR = list_kemuNR;
    }

    public List getList_kemuBR() {
        return list_kemuBR;
    }

    public void setList_kemuBR(List list_kemuBR) {
        this.list_kemuBR = list_kemuBR;
    }

    public List getList_kemuBSR() {
        return list_kemuBSR;
    }

    public void setList_kemuBSR(List list_kemuBSR) {
        this.list_kemuBSR = list_kemuBSR;
    }

    public List getList_kemu1R() {
        return list_kemu1R;
    }

    public void setList_kemu1R(List list_kemu1R) {
        this.list_kemu1R = list_kemu1R;
    }

    public List getList_kemu2R() {
        return list_kemu2R;
    }

    public void setList_kemu2R(List list_kemu2R) {
        this.list_kemu2R = list_kemu2R;
    }

    public List getList_kemu3R() {
        return list_kemu3R;
    }

    public void setList_kemu3R(List list_kemu3R) {
        this.list_kemu3R = list_kemu3R;
    }

    public String getKemuId1R() {
        return kemuId1R;
    }

    public void setKemuId1R(String kemuId1R) {
        this.kemuId1R = kemuId1R;
    }

    public String getKemuId2R() {
        return kemuId2R;
    }

    public void setKemuId2R(String kemuId2R) {
        this.kemuId2R = kemuId2R;
    }

    public String getKemuId3R() {
        return kemuId3R;
    }

    public void setKemuId3R(String kemuId3R) {
        this.kemuId3R = kemuId3R;
    }

    public String getKemuIdNR() {
        return kemuIdNR;
    }

    public void setKemuIdNR(String kemuIdNR) {
        this.kemuIdNR = kemuIdNR;
    }

    public String getKemuIdBR() {
        return kemuIdBR;
    }

    public void setKemuIdBR(String kemuIdBR) {
        this.kemuIdBR = kemuIdBR;
    }

    public String getKemuIdBSR() {
        return kemuIdBSR;
    }

    public void setKemuIdBSR(String kemuIdBSR) {
        this.kemuIdBSR = kemuIdBSR;
    }
    //********get set********

}
