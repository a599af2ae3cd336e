/*
 * Hosts the attendance statistics fragment under a title whose right-hand text action opens the
 * flow-record screen. That action forwards the college id and name only when a college id extra is
 * present. The fragment receives the intent extras as its arguments and is told to become visible
 * once it reports ready. initData builds the same breadcrumb trail as the list screen, and results
 * for request 1 either unwind a chain of screens or are handed to the fragment.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ActivityStudentAttendanceStatisticsRecord extends BaseActivity {
    private BaseRecyclerView brv_navigation;
    List labels;
    FragmentStudentAttendanceStatisticsRecord fragment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生考勤", "考勤流水记录", new View.OnClickListener() {//添加右侧文字按钮的点击事件
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                if (getIntent().getStringExtra("collegeId")!=null){
                    intent.putExtra("collegeId",getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName",getIntent().getStringExtra("collegeName"));
                }
                intent.setClass(activity, ActivityStudentAttendanceFlowRecord.class);
                startActivity(intent);
            }
        });
        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new FragmentStudentAttendanceStatisticsRecord();
        // Arguments are taken here, before initData rewrites the labels extra in the intent.
        fragment.setArguments(getIntent().getExtras());
        ft.replace(R.id.ll_fragment, fragment);
        ft.commit();
        // When the fragment reports ready, onVisible is called on it, so its visible-state work
        // runs only after its own setup.
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragment.onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The menu button stays hidden unless an incoming breadcrumb trail exists, in which case
        // it is shown below.
        btv_menu.setVisibility(View.GONE);
        labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList<>();
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
            btv_menu.setVisibility(View.VISIBLE);
        }
        // The extended trail is stored back in this activity's intent so later reads of the labels
        // extra include this screen.
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));
        if (labels.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finish request with finishNumber of 1 or less does nothing here; only results without
        // the isFinish flag are forwarded to the fragment, and only when it exists.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && data.getBooleanExtra("isFinish", false)) {
                if (data.getIntExtra("finishNumber", 0) > 1) {
                    data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                    setResult(RESULT_OK, data);
                    finish();
                }
            } else {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


}
