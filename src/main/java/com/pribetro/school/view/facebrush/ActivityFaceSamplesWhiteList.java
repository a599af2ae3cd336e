/*
 * Hosts a single FragmentFaceSamplesWhiteList inside R.id.ll_fragment. The title comes from the
 * "typeTwo" extra, the header unit text from "devicesName", and the fragment's type from the
 * "type" extra; the fragment also receives all of the intent's extras. Activity results are passed
 * on to the fragment.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivityFaceSamplesWhiteList extends BaseActivity {
    /**
     * Created in initView and reused in onActivityResult to forward results.
     */
    FragmentFaceSamplesWhiteList fragmentWorkReceiveLog;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentManager fManager	=	getSupportFragmentManager();
        FragmentTransaction transaction= fManager.beginTransaction();
        // typeTwo 1 shows the uploaded-samples title and 2 the sample-count title. Any other
        // value, including a missing extra (0), shows the not-uploaded title.
        if(getIntent().getIntExtra("typeTwo", 0)==1){
            setTitleParams("已上传人脸样本", null, null);
        }else if(getIntent().getIntExtra("typeTwo", 0)==2){
            setTitleParams("人脸样本数", null, null);
        }else{
            setTitleParams("未上传人脸样本", null, null);
        }

        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("devicesName"));

        fragmentWorkReceiveLog = new FragmentFaceSamplesWhiteList();
        fragmentWorkReceiveLog.setType(getIntent().getIntExtra("type", 0)) ;
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        // commit only schedules the transaction, so the listener registered just below is in place
        // before the fragment is attached and run.
        transaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
        transaction.commit();

        fragmentWorkReceiveLog.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                // Once the fragment reports ready it is told it is visible, which starts its first
                // load.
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
        // The null check covers results that arrive before initView has created the fragment.
        if (fragmentWorkReceiveLog != null)
            fragmentWorkReceiveLog.onActivityResult(requestCode, resultCode, data);
    }
}
