/*
 * Wraps one FragmentRealAccountCheck in a plain container screen. The fragment's type comes from
 * the "type" extra, defaulting to 0, and it gets all intent extras as arguments. It loads when it
 * reports ready, and every activity result is handed to it.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;

public class ActivityRealAccountCheckList extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    /**
     * The only content fragment; it also receives every forwarded activity result.
     */
    FragmentRealAccountCheck fragmentWorkReceiveLog;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setTitleParams("资产信息", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo",""));
        fragmentWorkReceiveLog = new FragmentRealAccountCheck();
        // Type and arguments are both set before the transaction is committed.
        fragmentWorkReceiveLog.setType(getIntent().getIntExtra("type",0));
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        transaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
        // commit only schedules the transaction, so the listener set next is in place before the
        // fragment attaches.
        transaction.commit();
        fragmentWorkReceiveLog.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                // The first load waits for the fragment's ready callback instead of running at
                // commit time.
                fragmentWorkReceiveLog.onVisible();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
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
        // Forwards every request and result pair unfiltered; the fragment decides what to act on.
        if (fragmentWorkReceiveLog != null) {
            fragmentWorkReceiveLog.onActivityResult(requestCode, resultCode, data);
        }
    }

}
