/*
 * Hosts one FragmentClassroom for picking a teaching place, passing it the intent's "type" extra
 * (0 when absent) and all extras as arguments. Once the fragment reports ready through its
 * listener, the activity calls onVisible so the fragment loads its data.
 */
package com.pribetro.school.view.kebiao;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;

public class ActivitySelectBuilding extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_clock);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("教学场所选择", null, null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        final FragmentClassroom fragmentWorkReceiveLog = new FragmentClassroom();
        fragmentWorkReceiveLog.setType(getIntent().getIntExtra("type",0));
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

        // Sets up keyboard handling for this activity.
        KeyBoardUtil.setKeyboard(activity);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
