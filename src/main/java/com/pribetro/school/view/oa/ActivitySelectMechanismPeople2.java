/*
 * Hosts FragmentSelectMechanismPeople, the same fragment as ActivitySelectMechanismPeople, but
 * with no direct-add header action. It passes all intent extras to the fragment, calls onVisible
 * when the fragment reports ready, and sets the title from isOrganization and type. An OK result
 * under request code 1 is passed with its data to the caller, and the screen finishes.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;

public class ActivitySelectMechanismPeople2 extends BaseActivity {


    private String organizationId;
    private TextView title;
    private String sessionName;
    private int type;
    private int single = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final FragmentSelectMechanismPeople fragmentWorkReceiveLog = new FragmentSelectMechanismPeople();
        // All launch extras, including type and single, reach the fragment as its arguments.
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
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
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        organizationId = getIntent().getStringExtra("organizationId");
        type = getIntent().getIntExtra("type", 0);
        single = getIntent().getIntExtra("single", 0);
        sessionName = getIntent().getStringExtra("sessionName");
        // isOrganization 1 overrides type; otherwise 1 means teachers, 2 students, 3 the caller's
        // "title" extra, and any other value the generic people title.
        if (getIntent().getIntExtra("isOrganization", 0) == 1) {
            setTitleHeader("选择部门");
        } else {
            switch (type) {

                case 1:
                    setTitleHeader("选择教师");
                    break;
                case 2:
                    setTitleHeader("选择学生");
                    break;
                case 3:
                    setTitleHeader(getIntent().getStringExtra("title"));
                    break;
                default:
                    setTitleHeader("选择人员");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }

    }
}
