/*
 * Shows one student's evaluation screen, where two fragments share one container and two radio
 * buttons switch between them by hiding one and showing the other. At startup the fragments are
 * reused or added, and an intent flag picks the first tab. The student's identity is then posted
 * to the server. The reply map is kept in cMap, shown in the header views, and its session and
 * class names are written back into the activity's intent. The open button passes that map as JSON
 * to the student info screen, but only after a non-empty reply has arrived.
 */
package com.pribetro.school.view.teache.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityStudentInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

public class ActivityTeachingEvaluationStudent extends BaseActivity{

    private RadioButton rb1,rb2;
    private TextView tv_open;
    private BaseTextView btv_select;
    private TextView tv_name,tv_age_sex_collegeName,tv_sessionName,tv_className;
    private ImageView iv_photo;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teaching_evaluation_student);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_select=findViewById(R.id.btv_select);
        rb1=findViewById(R.id.rb_1);
        rb2=findViewById(R.id.rb_2);
        tv_open=findViewById(R.id.tv_open);

        tv_name=findViewById(R.id.tv_name);
        tv_age_sex_collegeName=findViewById(R.id.tv_age_sex_collegeName);
        tv_sessionName=findViewById(R.id.tv_sessionName);
        tv_className=findViewById(R.id.tv_className);
        iv_photo=findViewById(R.id.iv_photo);

        // Any non-null projectType gives the score title with no second argument; otherwise the
        // evaluation title is shown together with the college name extra.
        if(getIntent().getStringExtra("projectType")!=null){
            setTitleHeader("学生成绩");
        }else {
            setTitleHeader("教学评估",getIntent().getStringExtra("collegeName"));
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_open,true);
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap begins a new transaction in the shared field, hides the other fragment
                // only if it was added, and then calls onVisible on the fragment it shows.
                FragmentManager fm = getSupportFragmentManager();
                transaction = fm.beginTransaction();
                if(fragmentProgressTrend.isAdded()){
                    transaction.hide(fragmentProgressTrend);
                }
                transaction.show(fragmentRankingStatus);
                transaction.commit();

                fragmentRankingStatus.onVisible();
            }
        });
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                transaction = fm.beginTransaction();
                if(fragmentRankingStatus.isAdded()){
                    transaction.hide(fragmentRankingStatus);
                }
                transaction.show(fragmentProgressTrend);
                transaction.commit();

                fragmentProgressTrend.onVisible();
            }
        });
    }
    /**
     * These fragment references and the transaction field are shared by startup and both tab
     * listeners, which all begin a new transaction before using it.
     */
    FragmentRankingStatusStudent fragmentRankingStatus;
    FragmentProgressTrendStudent fragmentProgressTrend;
    FragmentTransaction transaction;
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager may still hold both fragments
        // under these tags, so they are looked up before any new ones are made.
        fragmentProgressTrend=(FragmentProgressTrendStudent) getSupportFragmentManager().findFragmentByTag("progressTrend");
        fragmentRankingStatus=(FragmentRankingStatusStudent) getSupportFragmentManager().findFragmentByTag("rankingStatus");
        // If either tag lookup fails, both fragments are created again, each getting the intent
        // extras as its arguments.
        if (fragmentProgressTrend == null || fragmentRankingStatus == null) {
            fragmentProgressTrend=new FragmentProgressTrendStudent();
            fragmentProgressTrend.setArguments(getIntent().getExtras());
            fragmentRankingStatus=new FragmentRankingStatusStudent();
            fragmentRankingStatus.setArguments(getIntent().getExtras());
            // Both fragments are added once into the same container (restored ones are reused); the
            // tabs only hide and show them, so each keeps its state between switches.
            transaction.add(R.id.ll_fragment, fragmentRankingStatus, "rankingStatus");
            transaction.add(R.id.ll_fragment, fragmentProgressTrend, "progressTrend");
        }
        // A missing flag reads as 0 and opens the ranking tab; only the value 1 checks rb2 and
        // opens the progress tab.
        if(getIntent().getIntExtra("isWCZKJBQS",0)==1){
            rb2.setChecked(true);
            transaction.hide(fragmentRankingStatus);
            transaction.show(fragmentProgressTrend);
        }else {
            transaction.hide(fragmentProgressTrend);
            transaction.show(fragmentRankingStatus);
        }
        transaction.commit();

        // With page set to 1, the select box shows the studentName value stored in spUtil, or an
        // empty string if none is stored.
        if(getIntent().getIntExtra("page",0)==1){
            btv_select.setText(spUtil.getValue("studentName",""));
        }
        showLoading();
        getData();
    }

    private void getData(){
        Map<String, Object> request = askServer.getPostInfo();
        Map data = new HashMap();

        // collegeId is sent only when the extra exists, while identityNo is always put, even when
        // it is null.
        if(getIntent().getStringExtra("collegeId")!=null){
            data.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        data.put("identityNo",getIntent().getStringExtra("identityNo"));

        requestPostData(request, data,"/app/teachEvaluate/rankStatus/getStudentSelfBaseInfo", new RequestData<String>() {

            @Override
            public void onObject(Object object) {

                // An empty reply leaves tv_open hidden and cMap empty, so taps on it do nothing.
                cMap=objToMap(object);
                if(!cMap.isEmpty()){
                    showStudentInfo();
                }

            }
        });
    }
    private void showStudentInfo() {

        tv_open.setVisibility(View.VISIBLE);
        tv_name.setText(StringUtil.formatNullTo_(cMap.get("name")));
        // For example, age 12, sex "0" and college X give "12·男·X"; any other formatted sex value
        // gives 女.
        tv_age_sex_collegeName.setText(StringUtil.formatNullTo_(cMap.get("age"))+"·"+("0".equals(StringUtil.formatNullTo_(cMap.get("sex")))?"男":"女")+"·"+StringUtil.formatNullTo_(cMap.get("collegeName")));
        tv_sessionName.setText(StringUtil.formatNullTo_(cMap.get("sessionName")));
        tv_className.setText(StringUtil.formatNullTo_(cMap.get("className")));
        GlideUtil.setNormalBmp_fitCenter(activity, StringUtil.formatNullTo_(cMap.get("imageUrl")), R.drawable.default_head, R.drawable.default_head, iv_photo, true);
        SingleImgScan.scan(activity,iv_photo,StringUtil.formatNullTo_(cMap.get("imageUrl")));
        // These values are stored as extras on the activity's own intent, so later readers of
        // getIntent see them.
        getIntent().putExtra("sessionName",StringUtil.formatNullTo_(cMap.get("sessionName")));
        getIntent().putExtra("className",StringUtil.formatNullTo_(cMap.get("className")));
        // This uses the same flag as initData, so onVisible reaches the fragment that is currently
        // showing, now that the header data is loaded.
        if(getIntent().getIntExtra("isWCZKJBQS",0)==1){
            fragmentProgressTrend.onVisible();
        }else {
            fragmentRankingStatus.onVisible();
        }
    }
    /**
     * This stays null until the first reply, so a tap before then is ignored by the check in
     * onClick.
     */
    private Map cMap;
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.tv_open) {
            if(cMap!=null&&!cMap.isEmpty()){
                Intent intent = new Intent(activity, ActivityStudentInfo.class);
                // Copies id into studentId as text, for example 42 becomes "42". This changes cMap
                // itself, so a later tap puts the same value again.
                cMap.put("studentId",""+cMap.get("id"));
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
                startActivity(intent);
            }
        }
    }
}
