/*
 * Hosts FragmentEmployeeAttendanceStatisticsRecord in a titled screen and passes it all of its own
 * intent extras as arguments. A header action opens ActivityEmployeeAttendanceFlowRecord, keeping
 * the same college when one was given. initData builds the breadcrumb bar from "labels" the same
 * way as the list screen and shows the college name as a second title. Results for request 1
 * either close this screen as part of a multi-screen finish or are passed on to the fragment.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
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

/**
 * 描述：职工考勤统计-记录信息
 */
public class ActivityEmployeeAttendanceStatisticsRecord extends BaseActivity {

    private BaseRecyclerView brv_navigation;
    /**
     * Kept so that the ready callback and activity results can reach the fragment.
     */
    FragmentEmployeeAttendanceStatisticsRecord fragment;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置标题
        setTitleHeader("职工考勤", "考勤流水记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // College id and name are only forwarded when this screen received a college.
                if (getIntent().getStringExtra("collegeId") != null) {
                    intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                    intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                }
                intent.setClass(activity, ActivityEmployeeAttendanceFlowRecord.class);
                startActivity(intent);
            }
        });
        brv_navigation = findViewById(R.id.brv_navigation);
        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
        fragment = new FragmentEmployeeAttendanceStatisticsRecord();
        // Arguments are set before the transaction commits, so the fragment has them when it is
        // created.
        fragment.setArguments(getIntent().getExtras());
        fra.replace(R.id.ll_fragment, fragment);
        fra.commit();
        // When the fragment reports ready, onVisible is called on it.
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
        //导航栏初始化
        List list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (list == null || list.size() == 0) {
            list = new ArrayList<String>();
        } else {
            // This screen's name is added to the caller's breadcrumb trail with a "/" prefix and
            // written back into the intent for screens opened from here.
            list.add("/" + getIntent().getStringExtra("name"));
            btv_menu.setVisibility(View.VISIBLE);
        }
        getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(list));
        if (list.size() > 1) {
            brv_navigation.setVisibility(View.VISIBLE);
        }
        brv_navigation.setAdapter(new AdapterNavigation(activity, list));
        if (getIntent().getStringExtra("collegeId") != null) {
            // When filtered by college, its name is shown as the second header title.
            btv_header_title2.setText(getIntent().getStringExtra("collegeName"));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK is handled. A finish request with finishNumber above 1
        // closes this screen and passes the count, lowered by one, to the screen below. Every
        // other such result goes to the fragment.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getBooleanExtra("isFinish", false)) {
                if (data.getIntExtra("finishNumber", 0) > 1) {
                    data.putExtra("finishNumber", data.getIntExtra("finishNumber", 0) - 1);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            } else {
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
