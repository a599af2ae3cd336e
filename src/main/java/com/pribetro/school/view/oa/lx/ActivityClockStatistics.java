/*
 * Shows the attendance statistics screen by hosting a FragmentMyClockStatistics in the ll_fragment
 * container, with this activity's intent extras as its arguments. The listener is attached after
 * commit, which works because commit only schedules the transaction. When the fragment reports
 * onReady, the activity calls its onVisible.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivityClockStatistics extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_receive_log_details);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        /****标题栏参数***/
        setTitleHeader("我的考勤统计", showCollageName());


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentMyClockStatistics fragmentWorkReceiveLog = new FragmentMyClockStatistics();
        // The fragment gets the same extras bundle this activity was started with, so whatever the
        // caller put in the intent reaches it unchanged.
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        transaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
        transaction.commit();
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }


}
