/*
 * Hosts FragmentSelectMechanismPeople1, passing it every extra of the launching intent, and calls
 * its onVisible once the fragment reports ready. The title comes from the intent: isOrganization 1
 * gives the department title, otherwise type picks teachers, students, the "title" extra or a
 * generic people title. shangXiaJi can instead set a department title with an extra header action
 * when the server returns a non-empty list. That action opens ActivityUnitDependent under request
 * code 1, and an OK result from it is passed back to this screen's caller before the screen
 * closes.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.setting.ActivityUnitDependent;

import java.util.Map;

public class ActivitySelectMechanismPeople1 extends BaseActivity {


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
        final FragmentSelectMechanismPeople1 fragmentWorkReceiveLog = new FragmentSelectMechanismPeople1();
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
        if (getIntent().getIntExtra("isOrganization", 0) == 1) {
            if (type == 5) {
                setTitleHeader("选择部门");
            } else {
                setTitleHeader("选择部门");

            }
        } else {
            switch (type) {

                case 1:
                    setTitleHeader("选择教师");
                    break;
                case 2:
                    setTitleHeader("选择学生");
                    break;
                case 3:
                    // For type 3 the title is whatever the caller put in the "title" extra, which
                    // is null if absent.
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
        // Passes the selection made in the child screen, with its data, to whoever started this
        // screen, then closes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }

    }

    private void shangXiaJi(String type) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The type argument is sent unchanged, and only the size of the returned list is used: 2
        // entries, for example, add the header action, while 0 leaves a plain title.
        postInfo.put("type", type);
        requestPostData(postInfo, "/app/college/setUp/getNewList", new RequestData() {
            @Override
            public void onObject(Object object) {
                int uppermenuState = objToList(object).size();
                if (uppermenuState > 0) {
                    setTitleHeader("选择部门", "辖属单位", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityUnitDependent.class);
                            // type is sent as the string "3" here, not as an int.
                            intent.putExtra("type", "3");
                            startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    setTitleHeader("选择部门");

                }
            }
        });
    }
}
