/*
 * Hosts the communication statistics fragment in a titled screen. initView passes the screen's
 * Intent extras to the fragment as arguments and swaps it into R.id.ll_fragment. Once the fragment
 * reports it is ready, initView calls its onVisible. Activity results are passed on to the
 * fragment.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivityCommunicationStatistics extends BaseActivity {
    FragmentCommunicationStatistics fragmentWorkReceiveLog;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        setTitleHeader("我的沟通统计");

            fragmentWorkReceiveLog = new FragmentCommunicationStatistics();
        // The fragment gets this screen's extras as its arguments, so it sees whatever the caller
        // put in the Intent.
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.ll_fragment,fragmentWorkReceiveLog);
        fragmentTransaction.commit();
        // onVisible is called from the fragment's ready callback instead of right after commit,
        // which is asynchronous.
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
        switch (v.getId()){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handed to the fragment by hand so it can react to screens it started. The
        // null check covers results that arrive before initView has created it.
        if(fragmentWorkReceiveLog!=null)
            fragmentWorkReceiveLog.onActivityResult(requestCode, resultCode, data);
    }
}
