/*
 * Hosts one FragmentSelectClass for picking a class, handing it all intent extras as arguments,
 * and calls onVisible when the fragment reports ready so it loads its list.
 */
package com.pribetro.school.view.kebiao;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivitySelectClass extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_clock);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("选择班级", null, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // No type is set here, so the fragment keeps its own default.
        final FragmentSelectClass fragmentWorkReceiveLog = new FragmentSelectClass();
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        transaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
        transaction.commit();
        // commit only schedules the transaction, so this listener is set before the fragment is
        // attached.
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
}
