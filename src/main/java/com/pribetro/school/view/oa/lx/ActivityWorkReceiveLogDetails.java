/*
 * Shows one received log in detail by placing a FragmentWorkReceiveLog, built with this activity's
 * extras, into the ll_fragment container. The result is set to RESULT_OK as soon as the view is
 * built, so the caller gets OK whenever this screen closes. The fragment is asked to reload
 * through onVisible once it reports ready.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;

/*
我接收的日志详情
 */
public class ActivityWorkReceiveLogDetails extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_receive_log_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("日志详情", null, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentWorkReceiveLog fragment_face_attendance = new FragmentWorkReceiveLog();
        fragment_face_attendance.setArguments(getIntent().getExtras());
        transaction.replace(R.id.ll_fragment, fragment_face_attendance);
        transaction.commit();
        setResult(RESULT_OK);
        // FragmentTransaction.commit runs asynchronously, so the listener is attached before the
        // fragment's own lifecycle can signal ready.
        fragment_face_attendance.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragment_face_attendance.onVisible();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }
}
