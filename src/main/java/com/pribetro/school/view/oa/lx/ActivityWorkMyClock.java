/*
 * Shows the personal attendance record fragment in a single container and forwards the launching
 * intent's extras to it. The title is the default unless the intent's "page" extra is non-zero; in
 * that case it comes from the "title" extra. The fragment's onVisible is called once the fragment
 * reports ready.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;

/**
 * 我的考勤记录
 */
public class ActivityWorkMyClock extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_clock);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = "我的考勤记录";
        // A missing or 0 "page" extra keeps the default title; any other value, such as 2, uses
        // the "title" extra.
        if (getIntent().getIntExtra("page", 0) != 0) {
            title = getIntent().getStringExtra("title");
        }
        setTitleParams(title, null, null);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        FragmentAttendanceRecordPersonal fragmentWorkReceiveLog = new FragmentAttendanceRecordPersonal();
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        // replace leaves this record fragment as the only fragment in ll_fragment.
        transaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);

        transaction.commit();
        // The listener is attached right after commit; because FragmentTransaction.commit only
        // schedules the change, this still runs before the fragment's lifecycle starts.
        fragmentWorkReceiveLog.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragmentWorkReceiveLog.onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

}
