/*
 * Builds a teacher's teaching-evaluation screen from a profile header, an optional row of learning
 * stages, a three-column grid of the teacher's classes, and two fragments that two radio buttons
 * switch between. initData adds the fragments or recovers them, then starts two requests whose
 * replies can arrive in either order: the college parameter check and the teacher's base info. The
 * parameter decides whether stages load first; the chosen stage is kept in `stage` and sent with
 * the class request. The chosen class's session, class name and unit type are written into this
 * activity's Intent extras before fragmentOne is told through onSessionNameClassName.
 */
package com.pribetro.school.view.teache.lx;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.entity.event.RefreshPingGu;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.student2.lx.adapter.AdapterStage;
import com.pribetro.school.view.teache.adapter.AdapterTeachClassVos;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both tab click handlers and the class-click handler call into fragmentOne and fragmentTwo
 * without null checks, so both fields must be set by initData before any tab or class can be
 * tapped.
 */
public class ActivityTeachingEvaluationTeacher extends BaseActivity {//教学评估教师，品德评估教师

    private BaseRecyclerView brv_list;
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_jobTitle;
    private TextView tv_age_sex_peoplesName;
    private TextView tv_jobName;
    private TextView tv_collegeName;
    /**
     * Both fragments live in R.id.ll_fragment at the same time; switching tabs only hides one and
     * shows the other.
     */
    FragmentProgressTrendTeacher fragmentOne;
    FragmentTeachingEvaluationTeacher fragmentTwo;
    FragmentTransaction transaction;
    private RadioButton rb1, rb2;
    private TextView tv_open;
    private BaseRecyclerView brv_stage;
    /**
     * Starts as an empty string, so when stages are disabled the class request is sent with an
     * empty stage.
     */
    private String stage = "";
    private LinearLayout ll_stage;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teaching_evaluation_teacher);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_stage = findViewById(R.id.ll_stage);
        brv_list = findViewById(R.id.brv_list);
        // Classes are laid out three per row.
        brv_list.setLayoutManager(new GridLayoutManager(activity, 3));
        tv_jobTitle = findViewById(R.id.tv_jobTitle);
        tv_open = findViewById(R.id.tv_open);
        tv_name = findViewById(R.id.tv_name);
        tv_age_sex_peoplesName = findViewById(R.id.tv_age_sex_peoplesName);
        tv_jobName = findViewById(R.id.tv_jobName);
        tv_collegeName = findViewById(R.id.tv_collegeName);
        iv_photo = findViewById(R.id.iv_photo);
        brv_stage = findViewById(R.id.brv_stage);
        // Stages scroll in a single horizontal row.
        brv_stage.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // The subtitle comes from the collegeName extra passed by the caller.
        setTitleHeader("教学评估", getIntent().getStringExtra("collegeName"));
        rb1 = (RadioButton) findViewById(R.id.rb_1);
        rb2 = (RadioButton) findViewById(R.id.rb_2);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_open, true);
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();//获取事务管理器
                transaction = fm.beginTransaction();//开启事务
                // fragmentTwo is added in initData, so the check normally passes; it only skips
                // the hide when the fragment is not attached.
                if (fragmentTwo.isAdded()) {
                    transaction.hide(fragmentTwo);//如果已经添加了就隐藏（如果未添加则add就行）
                }
                transaction.show(fragmentOne);//显示出来
                transaction.commit();//提交事务
                // commit() only schedules the transaction, so onVisible runs before the show has
                // actually been applied.
                fragmentOne.onVisible();
                // The selected tab gets the accent color and bold text, and the other tab is
                // reset, so exactly one tab looks active.
                rb1.setTextColor(getResources().getColor(R.color.c00A17A));
                rb2.setTextColor(getResources().getColor(R.color.text_black));
                rb1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();//获取事务管理器
                transaction = fm.beginTransaction();//开启事务
                // Mirror of the first tab handler, with the roles of the two fragments swapped.
                if (fragmentOne.isAdded()) {
                    transaction.hide(fragmentOne);//如果已经添加了就隐藏（如果未添加则add就行）
                }
                transaction.show(fragmentTwo);//显示出来
                transaction.commit();//提交事务
                fragmentTwo.onVisible();
                rb2.setTextColor(getResources().getColor(R.color.c00A17A));
                rb1.setTextColor(getResources().getColor(R.color.text_black));
                rb2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rb1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keyboard handling is configured before the fragments and requests are set up.
        KeyBoardUtil.setKeyboard(activity);
        FragmentManager fm = getSupportFragmentManager();//碎片事务管理器
        transaction = fm.beginTransaction();//开启事务
        // After the activity is recreated, the fragment manager may still hold the fragments under
        // these tags, so they are looked up before new ones are made.
        fragmentTwo = (FragmentTeachingEvaluationTeacher) fm.findFragmentByTag("fragmentTwo");
        fragmentOne = (FragmentProgressTrendTeacher) fm.findFragmentByTag("fragmentOne");
        // Unless both tags are found, new instances of both fragments are created with the launch
        // extras as arguments and added.
        if (fragmentOne == null || fragmentTwo == null) {
            fragmentTwo = new FragmentTeachingEvaluationTeacher();//实例化一个碎片
            fragmentTwo.setArguments(getIntent().getExtras());
            fragmentOne = new FragmentProgressTrendTeacher();//实例化一个碎片
            fragmentOne.setArguments(getIntent().getExtras());
            transaction.add(R.id.ll_fragment, fragmentOne, "fragmentOne");//把创建的碎片添加进去
            transaction.add(R.id.ll_fragment, fragmentTwo, "fragmentTwo");
        }
        // Whether the fragments are new or recovered, the screen always opens on fragmentOne.
        transaction.hide(fragmentTwo);
        transaction.show(fragmentOne);
        transaction.commit();//提交事务
        // getCollegeStuSystemParam drives the stage and class loading, and getData fills the
        // profile header.
        getCollegeStuSystemParam();
        getData();
    }

    /**
     * 学校后台是否开启按学段配置教学评估,isLearnStage 是否开启按学段配置教学评估 （1是 0否默认)
     */
    private void getCollegeStuSystemParam() {
        showLoading();
        // Starts from the shared post info map; a collegeId extra, when present, replaces whatever
        // that map holds.
        Map cMap = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null)
            cMap.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(cMap, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Only the exact string "1" turns stages on; any other value hides the stage row
                // and loads classes right away with the current stage.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isLearnStage")))) {
                    getTeacherSelfStage();
                } else {
                    ll_stage.setVisibility(View.GONE);
                    getTeacherSelfClass();
                }
            }
        });
    }

    /**
     * 教师获取学段
     */
    private void getTeacherSelfStage() {
        Map pMap = askServer.getPostInfo();
        Map cMap = new HashMap();
        // Prefers the collegeId from the launch Intent and falls back to the one in the post info
        // map.
        if (getIntent().getStringExtra("collegeId") != null)
            cMap.put("collegeId", getIntent().getStringExtra("collegeId"));
        else cMap.put("collegeId", pMap.get("collegeId"));
        cMap.put("identityNo", getIntent().getStringExtra("identityNo"));//身份证
        showLoading();
        requestPostData(pMap, cMap, "/app/teachEvaluate/eduCommon/getTeacherSelfStage", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = new ArrayList();
                list.clear();
                list.addAll(objToList(object));
                // Tapping a stage stores its stage value and reloads the class grid for it.
                brv_stage.setAdapter(new AdapterStage(activity, list).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {//点击学段
                        stage = StringUtil.formatNullTo_(map.get("stage"));
                        getTeacherSelfClass();
                    }
                }));
                //默认选中第一个学段
                for (Object object1 : list) {
                    // Every stage first gets isDefault 0, then only the first is set to 1. For
                    // example, three stages end up flagged 1, 0, 0, so the adapter can highlight
                    // the first one.
                    objToMap(object1).put("isDefault", 0);
                }
                // With an empty stage list, no class request is made and the class grid keeps its
                // previous contents.
                if (list.size() > 0) {
                    objToMap(list.get(0)).put("isDefault", 1);
                    brv_stage.getAdapter().notifyDataSetChanged();
                    stage = StringUtil.formatNullTo_(objToMap(list.get(0)).get("stage"));
                    getTeacherSelfClass();
                }
            }
        });
    }

    /**
     * 教师获取班级
     */
    private void getTeacherSelfClass() {
        Map pMap = askServer.getPostInfo();
        // The stage goes into the post info map, not into the parameter map that holds collegeId
        // and identityNo.
        pMap.put("stage", stage);
        Map cMap = new HashMap();
        if (getIntent().getStringExtra("collegeId") != null)
            cMap.put("collegeId", getIntent().getStringExtra("collegeId"));
        else cMap.put("collegeId", pMap.get("collegeId"));
        cMap.put("identityNo", getIntent().getStringExtra("identityNo"));//身份证
        showLoading();
        requestPostData(pMap, cMap, "/app/teachEvaluate/eduCommon/getTeacherSelfClass", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = new ArrayList();
                list.clear();
                list.addAll(objToList(object));
                // A fresh adapter is built for each response, so isDefault flags from an earlier
                // load do not carry over.
                brv_list.setAdapter(new AdapterTeachClassVos(activity, list).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Map map) {//点击班级
                        // The tapped class overwrites the Intent extras, fragmentOne is notified,
                        // and a RefreshPingGu event carries the session and class names to RxBus
                        // subscribers.
                        getIntent().putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                        getIntent().putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                        getIntent().putExtra("unitType", StringUtil.formatNullTo_(map.get("unitType")));
                        fragmentOne.onSessionNameClassName();
                        RxBus.getInstance().post(new RefreshPingGu(StringUtil.formatNullTo_(map.get("sessionName")),
                                StringUtil.formatNullTo_(map.get("className"))));
                    }
                }));
                //设置默认显示第一个班级
                if (list.size() > 0) {
                    // The first class is marked as default, and its values are written to the
                    // extras in the same way a tap would write them.
                    objToMap(list.get(0)).put("isDefault", 1);
                    getIntent().putExtra("sessionName", StringUtil.formatNullTo_(objToMap(list.get(0)).get("sessionName")));
                    getIntent().putExtra("className", StringUtil.formatNullTo_(objToMap(list.get(0)).get("className")));
                    getIntent().putExtra("unitType", StringUtil.formatNullTo_(objToMap(list.get(0)).get("unitType")));
                    brv_list.getAdapter().notifyDataSetChanged();
                }
                // Runs even when the list is empty, so fragmentOne is notified with whatever
                // extras were set earlier, if any.
                fragmentOne.onSessionNameClassName();
            }
        });
    }

    /**
     * 获取教师个人详情信息
     */
    private void getData() {
        Map pMap = askServer.getPostInfo();
        Map paramMap = new HashMap();
        // Unlike the other requests, collegeId is taken straight from the Intent with no fallback,
        // even when that extra is missing.
        paramMap.put("collegeId", getIntent().getStringExtra("collegeId"));
        paramMap.put("identityNo", getIntent().getStringExtra("identityNo"));//身份证
        showLoading();
        requestPostData(pMap, paramMap, "/app/teachEvaluate/rankStatus/getTeacherSelfBaseInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The profile is kept in the cMap field so that onClick can later pass it to the
                // detail screen.
                cMap = objToMap(map.get("organEmployeeBean"));
                // The header and the tv_open link appear only when the profile map has entries.
                if (!cMap.isEmpty()) {
                    tv_open.setVisibility(View.VISIBLE);
                    tv_name.setText(StringUtil.formatNullTo_(cMap.get("name")));
                    // Joins age, sex and ethnicity with dots. For example, age "35" with sex "0"
                    // gives "35·男·" followed by peoplesName; any sex value other than "0" shows 女.
                    tv_age_sex_peoplesName.setText(
                            StringUtil.formatNullTo_(cMap.get("age")) + "·" + ("0".equals(StringUtil.formatNullTo_(cMap.get("sex"))) ? "男·" : "女·") + StringUtil.formatNullTo_(cMap.get("peoplesName")));
                    tv_jobName.setText(StringUtil.formatNullTo_(cMap.get("jobName")));
                    tv_jobTitle.setText(StringUtil.formatNullTo_(cMap.get("jobTitle")));
                    tv_collegeName.setText(StringUtil.formatNullTo_(cMap.get("collegeName")));
                    // default_head is passed for both of the placeholder arguments, and the same
                    // facePhoto value is then given to SingleImgScan for iv_photo.
                    GlideUtil.setNormalBmp_fitCenter(activity, StringUtil.formatNullTo_(cMap.get("facePhoto")), R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                    SingleImgScan.scan(activity, iv_photo, StringUtil.formatNullTo_(cMap.get("facePhoto")));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_open) {//打开教师个人信息
            // cMap stays null until the profile reply arrives, so an early tap does nothing.
            if (cMap != null && !cMap.isEmpty()) {
                Intent intent = new Intent(activity, ActivityEmpInfo.class);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
                // Concatenating with "" turns a missing id into the text "null" instead of a null
                // extra.
                intent.putExtra("employyeeId", cMap.get("id") + "");
                startActivity(intent);
            }
        }
    }

    /**
     * Written only by the getData response handler and read only by onClick.
     */
    private Map cMap;
}
