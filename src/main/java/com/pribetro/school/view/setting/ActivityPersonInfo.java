package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationAlumnus;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationStudents;

import java.util.Map;

/**
 * A person's card in personnel management (人员管理). Extras: "type" as text ("1" student, "2" staff,
 * "3" alumnus, "4" staff family member), "data" the person's record as JSON (empty for a new
 * person), "cData" the unit as JSON. The header's "编辑" opens the form of that type; an empty
 * record opens the form for a new person at once. A saved form answers RESULT_OK, which is passed
 * on to the caller.
 */
public class ActivityPersonInfo extends BaseActivity {
    private static final int REQUEST_EDIT = 6;
    private TextView tv_name, tv_sex, tv_num, tv_identityNo, tv_telephone, tv_organization, tv_job, tv_className;
    private int type;
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        try {
            type = Integer.parseInt(StringUtil.formatNullTo_(getIntent().getStringExtra("type")));
        } catch (NumberFormatException e) {
            type = 0;
        }
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        setTitleHeader(data == null || data.isEmpty() ? "人员信息" : StringUtil.formatNullTo_(data.get("name")) + "信息", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toEdit(data);
            }
        });
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_num = findViewById(R.id.tv_num);
        tv_identityNo = findViewById(R.id.tv_identityNo);
        tv_telephone = findViewById(R.id.tv_telephone);
        tv_organization = findViewById(R.id.tv_organization);
        tv_job = findViewById(R.id.tv_job);
        tv_className = findViewById(R.id.tv_className);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (data == null || data.isEmpty()) {
            // No record: this is an add, so the form for a new person opens straight away.
            toEdit(null);
            return;
        }
        tv_name.setText(StringUtil.formatNullTo_(data.get("name")));
        tv_sex.setText(label("性别", "1".equals(StringUtil.formatNullTo_(data.get("sex"))) ? "女" : "男"));
        tv_identityNo.setText(label("身份证号", data.get("identityNo")));
        tv_telephone.setText(label("联系电话", data.get("telephone")));
        Map organization = JsonHelper.getInstance().objToMap(data.get("organization"));
        Object orgName = organization.get("name") != null ? organization.get("name") : data.get("departmentName");
        tv_organization.setText(label("所属部门", orgName));
        if (type == 2 || type == 4) {
            tv_num.setText(label("工号", data.get("employeeCode")));
            tv_job.setText(label("职务/职称", StringUtil.formatNullTo_(data.get("jobTitle")) + "/" + StringUtil.formatNullTo_(data.get("jobName"))));
            tv_className.setVisibility(View.GONE);
        } else {
            tv_num.setText(label("学号", data.get("studentNo")));
            tv_className.setText(label("年级班级", StringUtil.formatNullTo_(data.get("sessionName")) + StringUtil.formatNullTo_(data.get("className"))));
            tv_job.setVisibility(View.GONE);
        }
    }

    private CharSequence label(String name, Object value) {
        return Html.fromHtml("<font color='#999999'>" + name + "：</font>" + StringUtil.formatNullTo_(value));
    }

    /**
     * Opens the form of this person's type, with the record when there is one (edit) or without
     * it (add), as the personnel list's add button does.
     */
    private void toEdit(Map record) {
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.removeExtra("data");
        if (record != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(record));
        }
        intent.putExtra("type", type);
        switch (type) {
            case 1:
                intent.setClass(activity, ActivityBasicInformationStudents.class);
                break;
            case 2:
                intent.setClass(activity, ActivityBasicInformationEmployees.class);
                break;
            case 3:
                intent.setClass(activity, ActivityBasicInformationAlumnus.class);
                break;
            case 4:
                intent.setClass(activity, ActivityAddPerson.class);
                break;
            default:
                finish();
                return;
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != REQUEST_EDIT) {
            return;
        }
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (data == null || data.isEmpty()) {
            // The add form was left without saving: there is no card to show.
            finish();
        }
    }
}
