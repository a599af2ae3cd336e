/*
 * Lists the child units of one department for IC card issuing and lets the user drill down through
 * the tree. startActivity packs titleId, departmentId and departmentName into the Intent, and
 * initData reads them back, shows the name and fills the list through requestData. Tapping a row's
 * sub-organisation part reopens this same screen for that child, so each level is its own activity
 * on the back stack. The other three taps open ActivityIssueIcCard for the child with a filter
 * code. initView must run before bindListener and requestData, because both use the adapter it
 * creates.
 */
package com.pribetro.school.view.person_mag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityIssueIcCardDepartment2Binding;
import com.pribetro.school.view.person_mag.adapter.IssueIcCardDataAdapter;
import com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @描述 人员发卡：部门：X级机构界面
 */
public class ActivityIssueIcCardDepartment2 extends BaseActivity {
    /**
     * Created in setView; initView and initData reach their views through it, so setView has to
     * run first.
     */
    private ActivityIssueIcCardDepartment2Binding binding;
    private String titleId;
    private String departmentId;
    private String departmentName;
    private IssueIcCardDataAdapter dataAdapter;

    /**
     * The extra keys here must match the ones initData reads; titleId is handed unchanged to each
     * deeper level.
     */
    public static void startActivity(Context context, String titleId, String departmentId, String departmentName) {
        Intent intent = new Intent(context, ActivityIssueIcCardDepartment2.class);
        intent.putExtra("titleId", titleId);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_issue_ic_card_department2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle comes from the stored value under "unitNameTwo", and is empty when nothing
        // is stored.
        setTitleHeader("人员发卡", spUtil.getValue("unitNameTwo", ""));
        ImageView searchIV = findViewById(R.id.iv_search);
        searchIV.setVisibility(View.VISIBLE);
        searchIV.setOnClickListener(v -> {
        });
        binding.rvData.setLayoutManager(new LinearLayoutManager(ActivityIssueIcCardDepartment2.this));
        dataAdapter = new IssueIcCardDataAdapter();
        binding.rvData.setAdapter(dataAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        dataAdapter.setItemClickListener(new IssueIcCardDataAdapter.ItemClickListener() {
            @Override
            public void subOrganization(View convertView, int position, IssueIcCardDepartmentRep item) {
                // Builds the child's display path: with departmentName "School" and item name
                // "Grade 1" the next screen shows "School/Grade 1", so each drill-down adds one
                // segment.
                String str = departmentName + "/" + item.getName();
                startActivity(ActivityIssueIcCardDepartment2.this, titleId, item.getDepartmentId(), str);
            }

            @Override
            public void peopleNumber(View convertView, int position, IssueIcCardDepartmentRep item) {
                String str = departmentName + "/" + item.getName();
                // All three card-list taps pass 0 and the child's id; only the last argument
                // differs: "0" here, "1" for issued and "2" for not issued.
                ActivityIssueIcCard.startActivity(ActivityIssueIcCardDepartment2.this, 0, item.getDepartmentId(), str, "0");
            }

            @Override
            public void issued(View convertView, int position, IssueIcCardDepartmentRep item) {
                String str = departmentName + "/" + item.getName();
                ActivityIssueIcCard.startActivity(ActivityIssueIcCardDepartment2.this, 0, item.getDepartmentId(), str, "1");
            }

            @Override
            public void notIssued(View convertView, int position, IssueIcCardDepartmentRep item) {
                String str = departmentName + "/" + item.getName();
                ActivityIssueIcCard.startActivity(ActivityIssueIcCardDepartment2.this, 0, item.getDepartmentId(), str, "2");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra yields null here, and string concatenation would then put "null" at the
        // start of child paths.
        titleId = getIntent().getStringExtra("titleId");
        departmentId = getIntent().getStringExtra("departmentId");
        departmentName = getIntent().getStringExtra("departmentName");
        binding.tvDepartmentName.setText(departmentName);
        requestData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void requestData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("titleId", titleId);
        map.put("departmentId", departmentId);

        // Rows are built locally here and handed to the adapter in display order.
        List<IssueIcCardDepartmentRep> issueIcCardDepartmentReps = new ArrayList<>();
        issueIcCardDepartmentReps.add(new IssueIcCardDepartmentRep("名称1", "子机构数1", "总人数1", "已发1", "未发1"));
        issueIcCardDepartmentReps.add(new IssueIcCardDepartmentRep("名称2", "子机构数2", "总人数2", "已发2", "未发2"));
        issueIcCardDepartmentReps.add(new IssueIcCardDepartmentRep("名称3", "子机构数3", "总人数3", "已发3", "未发3"));
        dataAdapter.setData(issueIcCardDepartmentReps);
    }
}
