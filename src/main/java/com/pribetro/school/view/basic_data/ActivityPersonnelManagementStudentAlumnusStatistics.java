/*
 * Hosts a single FragmentPersonnelManagementStudentAlumnusStatistics under a "人员管理" title and
 * gives it this activity's intent extras as arguments. The fragment is added in initView and told
 * it is visible once it reports ready, and every activity result is passed on to it.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivityPersonnelManagementStudentAlumnusStatistics extends BaseActivity {
    FragmentPersonnelManagementStudentAlumnusStatistics fragmentWorkReceiveLog;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction ft= fm.beginTransaction();
        setTitleHeader("人员管理");
        fragmentWorkReceiveLog=new FragmentPersonnelManagementStudentAlumnusStatistics();
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        ft.replace(R.id.ll_fragment,fragmentWorkReceiveLog);
        ft.commit();
        // commit only schedules the transaction, so setting the listener right after it still
        // comes before the fragment's own lifecycle callbacks.
        fragmentWorkReceiveLog.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragmentWorkReceiveLog.onVisible();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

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
        // Results are forwarded whatever the resultCode; the null check covers a result arriving
        // before initView has created the fragment.
        if(fragmentWorkReceiveLog!=null)
            fragmentWorkReceiveLog.onActivityResult(requestCode, resultCode, data);
    }
}
