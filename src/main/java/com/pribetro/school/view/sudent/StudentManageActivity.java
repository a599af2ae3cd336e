/*
 * Shows a college's units as tabs of a paged view and loads each unit's grade list into the
 * fragment on the current page. initData reads the unitType, collegeId and collegeName extras that
 * jumpTo puts into the intent, sets the header title and calls queryUnitName. Its answer builds
 * the tabs through setTitle and sends the first grade query. Grade queries go to one of two
 * endpoints chosen by unitType, and each answer is handed to whatever fragment sits at the pager's
 * current item. levelSpare keeps, for each tab position, a list of request maps so that a page
 * change or requestLevel can send a stored request again.
 */
package com.pribetro.school.view.sudent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentTitlePagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.bean.ApiResponseEntity;
import com.pribetro.school.bean.ApiResponseListEntity;
import com.pribetro.school.bean.GradeForCollege;
import com.pribetro.school.bean.UnitNameBean;
import com.pribetro.school.fragment.BenUnitFragment;
import com.pribetro.school.fragment.GovernmentUnitFragment;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.GsonUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.NoScrollViewPager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class StudentManageActivity extends BaseActivity {

    @BindView(R.id.ui_header_titleBar_lefttv)
    TextView uiHeaderTitleBarLefttv;
    @BindView(R.id.ui_header_titleBar_leftrl)
    RelativeLayout uiHeaderTitleBarLeftrl;
    @BindView(R.id.ui_header_titleBar_midtv)
    TextView uiHeaderTitleBarMidtv;
    @BindView(R.id.ui_header_titleBar_midrl)
    RelativeLayout uiHeaderTitleBarMidrl;
    @BindView(R.id.activity_student_man_searchrl)
    RelativeLayout activityStudentManSearchrl;
    @BindView(R.id.activity_student_man_addrl)
    RelativeLayout activityStudentManAddrl;
    @BindView(R.id.ui_header_titleBar_rightrl)
    RelativeLayout uiHeaderTitleBarRightrl;
    /**
     * Filled from the intent extras in initData. unitType and collegeId form the unit-name
     * request, and collegeName is used only for the header title.
     */
    private String collegeId;
    private String collegeName;
    private String unitType;
    @BindView(R.id.activity_studentman_searchet)
    BaseEditText activityStudentmanSearchet;
    @BindView(R.id.activity_studentman_searchrl)
    RelativeLayout activityStudentmanSearchrl;
    @BindView(R.id.ui_header_titleBar)
    RelativeLayout uiHeaderTitleBar;
    @BindView(R.id.ui_header_outerlayout)
    LinearLayout uiHeaderOuterlayout;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.ui_header_statusBar)
    RelativeLayout uiHeaderStatusBar;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private CFragmentTitlePagerAdapter fragmentPagerAdapter;
    /**
     * Units from the unit-name answer, in tab order. It stays null until a successful answer
     * arrives, and the page listener and requestLevel do nothing while it is null or shorter than
     * the position they look up.
     */
    private List<UnitNameBean> unitNameList;
    /**
     * Keyed by tab position; each value is a list of request maps with userId, unitType, collegeId
     * and, in the college form, departMentId. Every put in this class stores a one-element list,
     * so index 0 holds the request first made for that tab.
     */
    private SparseArray<List<Map>> levelSpare = new SparseArray<>();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_manage_two);
        // Binding must follow setContentView, because each @BindView id is looked up in the
        // inflated layout and a missing one fails the bind.
        ButterKnife.bind(this);
        ToastUtil.showToast("重构开发中！");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Opening search only reveals the search row; the back button below is what hides it
        // again.
        activityStudentManSearchrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityStudentmanSearchrl.setVisibility(View.VISIBLE);
            }
        });
        activityStudentManAddrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A first press closes the search row if it is showing, and only a press while the row is
        // gone finishes the activity.
        uiHeaderTitleBarLeftrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityStudentmanSearchrl.getVisibility() == View.VISIBLE) {
                    activityStudentmanSearchrl.setVisibility(View.GONE);
                } else
                    finish();
            }
        });

        viewPager.setScanScroll(true);
        // The adapter starts with no pages; setTitle fills it once the unit names arrive.
        fragmentPagerAdapter = new CFragmentTitlePagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setAdapter(fragmentPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//滚动后
                // Page changes that come before the unit list has loaded, or for a position past
                // its end, send nothing.
                if(unitNameList==null||unitNameList.size()<=position)
                    return;
                List<Map> list = levelSpare.get(position);
                // With nothing stored for this tab, the query is built from the tab's
                // UnitNameBean, and the same request is put into levelSpare for requestLevel(0).
                if(list==null){
                    UnitNameBean unitNameBean = unitNameList.get(position);
                        // unitType "1" goes to the college grade endpoint with no department; any
                        // other value, null included, goes to the general grade endpoint.
                        if("1".equals(unitNameBean.getUnitType())){//本单位
                            queryGradeForCollegeAll(unitNameBean.getCollegeId(), unitNameBean.getUnitType(), null);
                        }else{
                            queryGradeAll(unitNameBean.getCollegeId(), unitNameBean.getUnitType());
                        }
                    // The stored map carries the same three fields the request was just built
                    // from, so replaying it asks for the same grades.
                    Map userMap = new HashMap();
                    userMap.put("userId", spUtil.getValue("userId", ""));
                    userMap.put("unitType", unitNameBean.getUnitType());
                    userMap.put("collegeId", unitNameBean.getCollegeId());
                    List<Map> maps = new ArrayList<>();
                    maps.add(userMap);
                    levelSpare.put(position, maps);
                }else{
                    // A stored list replays its last map. With one map per tab, coming back to tab
                    // 2 resends tab 2's first request with its unitType and collegeId.
                    Map user = list.get(list.size() - 1);
                    if("1".equals((String) user.get("unitType"))){//本单位
                        queryGradeForCollegeAll(user);
                    }else{
                        queryGradeAll(user);
                    }
                }
            }
        });
    }
    // Re-runs the query stored at the given level for the current tab
    public void requestLevel(int level){
        // Uses the pager's current item, so only the visible tab's stored requests can be
        // replayed.
        if(unitNameList==null||unitNameList.size()<=viewPager.getCurrentItem())
            return;
        try{
            List<Map> list = levelSpare.get(viewPager.getCurrentItem());
            if(list==null||list.isEmpty())//说明列表没数据
                return ;
            // level indexes the tab's stored list; with one map stored, only 0 finds an entry. Any
            // other value throws inside the try, and nothing is sent.
            Map user = list.get(level);
            if("1".equals((String) user.get("unitType"))){//本单位
                queryGradeForCollegeAll(user);
            }else{
                queryGradeAll(user);
            }
        }catch(Exception e){

        }
    }
    /**
     * Replaces the adapter's pages and titles and ties the tab bar to the pager; an empty title
     * list changes nothing. Five or more titles switch the tabs to scrollable mode. The offscreen
     * limit equals the page count, so with 6 tabs every fragment stays created while pages change.
     */
    public void setTitle(List<String> titles, List<Fragment> fragmentList) {
        if(titles.isEmpty())
            return;
        fragmentPagerAdapter.setTitles(titles, fragmentList);
        if (titles.size() >= 5)
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(titles.size());
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Missing extras come back as null; collegeName then leaves the title empty, and unitType
        // and collegeId are sent as null values.
        unitType = getIntent().getStringExtra("unitType");
        collegeId = getIntent().getStringExtra("collegeId");
        collegeName = getIntent().getStringExtra("collegeName");
        uiHeaderTitleBarMidtv.setText(collegeName);
        queryUnitName();
    }
    /**
     * Starts this screen with the three extras initData reads; the keys here and there must match.
     */
    public static void jumpTo(Activity pact, String unitType,String collegeId,String collegeName) {
        Intent intent = new Intent(pact, StudentManageActivity.class);
        intent.putExtra("unitType", unitType);
        intent.putExtra("collegeId", collegeId);
        intent.putExtra("collegeName", collegeName);
        pact.startActivity(intent);
    }
    /**
     * Posts the stored user id with the intent's unitType and collegeId. The answer decides how
     * many tabs there are, which fragment each gets, and which grade request is sent first.
     */
    public void queryUnitName(){
        Map userMap = new HashMap();
        userMap.put("userId", spUtil.getValue("userId", ""));
        userMap.put("unitType",unitType);
        userMap.put("collegeId",collegeId);
        // 访问接口: 地址 param
        askServer.request_content(activity, "POST_CONTENT", "string", AskServer.url_pro + "/app/eduction/newjiankang/getAllUnitName",
                new HashMap(), userMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }
                    @Override
                    public void complete() {

                    }

                    @Override
                    public void success(Object result) {
                        String object = (String) result;
                        L.i("TAG", object);
                        JsonElement element = new JsonParser().parse(object);
                        Type type = new TypeToken<ApiResponseListEntity<UnitNameBean>>() {}.getType();
                        ApiResponseListEntity<UnitNameBean> response = GsonUtil.getInstance().getGson().fromJson(element, type);
                        // Any answer other than code 200 with a non-empty body leaves the screen
                        // without tabs, and unitNameList stays as it was.
                        if (response.getCode() == 200 && response.getBody()!=null&&!response.getBody().isEmpty()) {
                            int size = response.getBody().size();
                            unitNameList = response.getBody();
                            // A single unit named "本单位" hides the tab bar; its one page is a
                            // BenUnitFragment, which the grade answer below goes to.
                            if(size ==1 && "本单位".equals(unitNameList.get(0).getUnitName())){
                                // The tab bar is hidden, but setTitle still creates one page, so
                                // the grade answer has a fragment at position 0.
                                tabLayout.setVisibility(View.GONE);
                                List<Fragment> fragments = new ArrayList<>();
                                fragments.add(new BenUnitFragment());
                                setTitle(Collections.singletonList(unitNameList.get(0).getUnitName()), fragments);
                                String unitType1 = unitNameList.get(0).getUnitType();
                                String collegeId1 = unitNameList.get(0).getCollegeId();
                                if("1".equals(unitType1)){
                                    queryGradeForCollegeAll(collegeId1, unitType1, null);
                                }else{
                                    queryGradeAll(collegeId1,unitType1);
                                }
                                // The stored map is the unit-name request built above, given the
                                // unit's unitType and collegeId, so a later requestLevel(0) or tab
                                // replay asks again for this unit's grades.
                                userMap.put("unitType", unitType1);
                                userMap.put("collegeId", collegeId1);
                                List<Map> maps = new ArrayList<>();
                                maps.add(userMap);
                                levelSpare.put(0, maps);
                            }else {
                                List<String> titles = new ArrayList<>();
                                List<Fragment> fragments = new ArrayList<>();
                                for (UnitNameBean unitNameBean: response.getBody()) {
                                    // Each title is the unit name plus its total in brackets: a
                                    // unit "Class A" with totalUnit 12 reads "Class A(12)", and
                                    // with a null total it reads "Class A(0)".
                                    titles.add(String.format("%s(%s)",unitNameBean.getUnitName(),unitNameBean.getTotalUnit()==null?0:unitNameBean.getTotalUnit()));
                                    //类型 1、2、3、4、9 用本单位的fragment
                                        if("1".equals(unitNameBean.getUnitType())||"2".equals(unitNameBean.getUnitType())||"3".equals(unitNameBean.getUnitType())||"4".equals(unitNameBean.getUnitType())||"9".equals(unitNameBean.getUnitType())){
                                            // The fragment choice follows its own set of types,
                                            // separate from the endpoint choice: type "2" gets a
                                            // BenUnitFragment but is queried through getAllGrade.
                                            fragments.add(new BenUnitFragment());
                                        } else {
                                            fragments.add(new GovernmentUnitFragment());
                                        }
                                }
                                // The pages must be in the adapter before the grade query, so that
                                // getItem at the current position finds a fragment when the answer
                                // is handled.
                                setTitle(titles, fragments);

                                unitNameList = response.getBody();
                                // On first load the current item is normally 0, so the first tab
                                // is queried and its request (the tab's unitType and collegeId)
                                // stored under that position.
                                UnitNameBean unitNameBean = unitNameList.get(viewPager.getCurrentItem());
                                if("1".equals(unitNameBean.getUnitType())){//本单位
                                    queryGradeForCollegeAll(unitNameBean.getCollegeId(), unitNameBean.getUnitType(), null);
                                }else{
                                    queryGradeAll(unitNameBean.getCollegeId(), unitNameBean.getUnitType());
                                }
                                userMap.put("unitType", unitNameBean.getUnitType());
                                userMap.put("collegeId", unitNameBean.getCollegeId());
                                List<Map> maps = new ArrayList<>();
                                maps.add(userMap);
                                levelSpare.put(viewPager.getCurrentItem(), maps);
                            }
                        }
                    }
                }, 0);
    }
    /**
     * departMentId is added only when TextUtils.isEmpty is false, so both null and "" leave the
     * key out of the request.
     */
    public void queryGradeForCollegeAll(String collegeId,String unitType,String departMentId){
        Map userMap = new HashMap();
        userMap.put("userId", spUtil.getValue("userId", ""));
        userMap.put("unitType",unitType);
        userMap.put("collegeId",collegeId);
        if(!TextUtils.isEmpty(departMentId))
            userMap.put("departMentId",departMentId);
        queryGradeForCollegeAll(userMap);
    }
    /**
     * Posts the given map to the college grade endpoint. A BenUnitFragment receives the map, a
     * level and the list, a GovernmentUnitFragment only the list, and any other fragment type gets
     * nothing.
     */
    public void queryGradeForCollegeAll(Map userMap){

        // 访问接口: 地址 param
        askServer.request_content(activity, "POST_CONTENT", "string", AskServer.url_pro + "/app/eduction/newjiankang/getAllGradeForCollege",
                new HashMap(), userMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Failures go to the shared onFailer handler; complete does nothing, and
                        // no state here is reset.
                        onFailer(call, e, response);
                    }
                    @Override
                    public void complete() {

                    }

                    @Override
                    public void success(Object result) {
                        String object = (String) result;
                        L.i("TAG", object);
                        JsonElement element = new JsonParser().parse(object);
                        Type type = new TypeToken<ApiResponseEntity<GradeForCollege>>() {}.getType();
                        ApiResponseEntity<GradeForCollege> response = GsonUtil.getInstance().getGson().fromJson(element, type);
                        if (response.getCode() == 200 && response.getBody()!=null) {
                            // The target is the page at the pager's position when the answer is
                            // handled, not when the request was sent.
                            Fragment item = fragmentPagerAdapter.getItem(viewPager.getCurrentItem());//数据更新到哪个列表了
                            if(item instanceof BenUnitFragment){
                                // The level passed on is always 0, whatever level the request came
                                // from.
                                int level=0;
                                ((BenUnitFragment) item).setData(userMap,level,response.getBody().getList());
                            }else if(item instanceof GovernmentUnitFragment){
                                ((GovernmentUnitFragment) item).setData(response.getBody().getList());
                            }
                            // Called after the fragment has its new data so the adapter refreshes
                            // its pages.
                            fragmentPagerAdapter.notifyDataSetChanged();
                        }
                    }
                }, 0);
    }
    /**
     * Same map as the college form but without departMentId; the result goes through the map
     * overload below.
     */
    public void queryGradeAll(String collegeId,String unitType){
        Map userMap = new HashMap();
        userMap.put("userId", spUtil.getValue("userId", ""));
        userMap.put("unitType",unitType);
        userMap.put("collegeId",collegeId);
        queryGradeAll(userMap);
    }
    /**
     * Posts the map to the general grade endpoint. The answer is parsed into the same envelope
     * type as the college query and routed to the current page the same way.
     */
    public void queryGradeAll(Map userMap){
        // 访问接口: 地址 param
        askServer.request_content(activity, "POST_CONTENT", "string", AskServer.url_pro + "/app/eduction/newjiankang/getAllGrade",
                new HashMap(), userMap, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }
                    @Override
                    public void complete() {

                    }

                    @Override
                    public void success(Object result) {
                        String object = (String) result;
                        L.i("TAG", object);
                        JsonElement element = new JsonParser().parse(object);
                        Type type = new TypeToken<ApiResponseEntity<GradeForCollege>>() {}.getType();
                        ApiResponseEntity<GradeForCollege> response = GsonUtil.getInstance().getGson().fromJson(element, type);
                        // A non-200 code or a null body leaves every fragment unchanged.
                        if (response.getCode() == 200 && response.getBody()!=null) {
                            Fragment item = fragmentPagerAdapter.getItem(viewPager.getCurrentItem());//数据更新到哪个列表了
                            if(item instanceof BenUnitFragment){
                                int level=0;
                                ((BenUnitFragment) item).setData(userMap,level, response.getBody().getList());
                            }else if(item instanceof GovernmentUnitFragment){
                                ((GovernmentUnitFragment) item).setData(response.getBody().getList());
                            }
                            fragmentPagerAdapter.notifyDataSetChanged();
                        }
                    }
                }, 0);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
