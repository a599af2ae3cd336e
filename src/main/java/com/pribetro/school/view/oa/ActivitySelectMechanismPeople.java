/*
 * Hosts FragmentSelectMechanismPeople as a selection page and sets the title from the launching
 * intent. The fragment gets all the intent's extras as arguments and is told to show itself
 * through onVisible once it reports ready. A result that comes back under request code 1 with
 * RESULT_OK is passed with its data to this screen's caller, and the screen closes.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

public class ActivitySelectMechanismPeople extends BaseActivity {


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
        // The fragment reads its options from the same extras this activity was started with.
        fragmentWorkReceiveLog.setArguments(getIntent().getExtras());
        fragmentTransaction.replace(R.id.ll_fragment, fragmentWorkReceiveLog);
        fragmentTransaction.commit();

        // onVisible waits for the fragment's onReady callback rather than running right after the
        // commit.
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
        // Title precedence: isOrganization 1 comes first, then the "dandu" extra equal to "1",
        // then type (1 teachers, 2 students, 3 the "title" extra, any other value the generic
        // people title).
        if (getIntent().getIntExtra("isOrganization", 0) == 1) {
            setTitleHeader("选择部门");
        } else {
            if (StringUtil.formatNullTo_(getIntent().getStringExtra("dandu")).equals("1")) {
                setTitleHeader("选择人员", "", "直接添加", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The direct-add action opens the employee information screen with type 2
                        // under request code 6; onActivityResult only forwards request code 1.
                        Intent intent = new Intent();
                        intent.putExtra("type", 2);
                        intent.setClass(activity, ActivityBasicInformationEmployees.class);
                        startActivityForResult(intent, 6);
                    }
                });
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
