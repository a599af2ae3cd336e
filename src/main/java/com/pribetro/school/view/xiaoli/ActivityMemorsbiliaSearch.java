/*
 * Opens a screen titled "大事记查询" that reuses a log-details layout to host a FragmentMemorabilia
 * with type 4 in its ll_fragment container. It sets RESULT_OK as soon as the view is built and
 * calls the fragment's onVisible once the fragment reports it is ready. The remaining lifecycle
 * hooks and the click handler do nothing.
 */
package com.pribetro.school.view.xiaoli;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivityMemorsbiliaSearch extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_receive_log_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("大事记查询", null, null);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FragmentMemorabilia fragment = new FragmentMemorabilia();
        fragment.setType(4);
        // replace swaps out whatever fragment is already in ll_fragment.
        fragmentTransaction.replace(R.id.ll_fragment, fragment);
        fragmentTransaction.commit();
        // The result is set up front, so the caller receives OK however this screen is closed.
        ActivityMemorsbiliaSearch.this.setResult(RESULT_OK);
        // commit() only schedules the transaction, so the listener set just after it is already in
        // place before the fragment is attached.
        fragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                // The fragment's onVisible is triggered only from this ready callback.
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
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }
}
