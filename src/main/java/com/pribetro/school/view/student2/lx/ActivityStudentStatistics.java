/*
 * Hosts a single FragmentStudentStatistics in the ll_fragment container and passes it this
 * activity's intent extras. The subtitle is the "collageName" extra when present, otherwise the
 * stored unit name. The fragment is made visible only after it reports that it is ready, and
 * RESULT_OK results for request 1 are forwarded to it.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivityStudentStatistics extends BaseActivity {

    FragmentStudentStatistics fragment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("各级学生统计", getIntent().getStringExtra("collageName")!=null?getIntent().getStringExtra("collageName"): spUtil.getValue("unitNameTwo","") );
        //创建事务管理器
        FragmentTransaction beginTransaction   =getSupportFragmentManager().beginTransaction( );
        //创建好对应的fragment的内容
        fragment   =new FragmentStudentStatistics();
        fragment.setArguments(getIntent().getExtras());
        //用事务管理器进行替换
        beginTransaction.replace(R.id.ll_fragment,fragment);
        //如果对Fragment的操作用add 它的生命周期不会重复去走， 而replace会重新回调所有的生命周期方法
        //提交事务
        beginTransaction.commit( );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // onVisible waits for the fragment's onReady callback, because the replace transaction
        // committed in initView runs later, not immediately.
        fragment.setFragmentListener(new BaseFragment.FragmentListener(){
            @Override
            public void onReady() {
                fragment.onVisible();
            }
        });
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
        // A tap on the right header bar is matched but does nothing.
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrl:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1 returning RESULT_OK reaches the fragment; other results stop at the base
        // class.
        if (requestCode == 1 ) {
            if (resultCode==RESULT_OK){
                if (fragment!=null){
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
