/*
 * Hosts FragmentChoosingTeachers, which gets this activity's extras as its arguments, and offers a
 * header action that opens ActivitySelectMechanismPeople with the same extras. A RESULT_OK reply
 * for request 1 from that screen is passed back to this activity's caller unchanged, and the
 * activity closes.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;

//选择课表人员
public class ActivityChoosingTeachers extends BaseActivity {
    FragmentChoosingTeachers fragmentChoosingTeachers;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header subtitle comes from the stored "unitNameTwo" value, and the right-hand action
        // starts the by-organisation picker.
        setTitleHeader("选择教师", spUtil.getValue("unitNameTwo", ""), "按机构选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivitySelectMechanismPeople.class);

                startActivityForResult(intent, 1);
            }
        });
        fragmentChoosingTeachers = new FragmentChoosingTeachers();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Arguments must be set before the fragment is committed.
        fragmentChoosingTeachers.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.ll_fragment, fragmentChoosingTeachers);
        fragmentTransaction.commit();
        // commit() only schedules the transaction, so the listener is registered before the
        // fragment runs; onReady then triggers its onVisible.
        fragmentChoosingTeachers.setFragmentListener(new BaseFragment.FragmentListener() {

            @Override
            public void onReady() {
                fragmentChoosingTeachers.onVisible();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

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


    /**
     * 从ActivitySelectMechanismPeople返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection data is forwarded with RESULT_OK; any other outcome leaves this screen
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
