/*
 * Hosts one FragmentFaceSamplesInputList in R.id.ll_fragment. The title is chosen by the "typeTwo"
 * extra, the list type comes from the "type" extra, and all extras are passed on as fragment
 * arguments. Every activity result is forwarded to that fragment.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivityFaceSamplesInputList extends BaseActivity {

    FragmentFaceSamplesInputList fragmentWorkReceiveLog;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_receive_log_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // typeTwo 1 gives "已录入列表", 2 gives "待确认列表", and any other value or a missing extra
        // (default 0) gives "未录入列表".
        if (getIntent().getIntExtra("typeTwo",0)==1){
            setTitleParams("已录入列表", null,null);
        }else if (getIntent().getIntExtra("typeTwo",0)==2){
            setTitleParams("待确认列表", null,null);
        }else {
            setTitleParams("未录入列表", null,null);
        }
        fragmentWorkReceiveLog = new FragmentFaceSamplesInputList();
        fragmentWorkReceiveLog.setType(getIntent().getIntExtra("type",0));
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
        // commit only schedules the transaction, so the fragment's view does not exist yet.
        // Instead, the listener below calls onVisible once the fragment reports ready.
        fragmentTransaction.commit();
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

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, so activities the fragment started can still report back to it.
        if (fragmentWorkReceiveLog != null) {
            fragmentWorkReceiveLog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
