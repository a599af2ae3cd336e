/*
 * Student picker for one grade and class. It loads students by the sessionName and className
 * extras and lets the user tick rows one by one or all at once. On confirm it returns only the
 * ticked rows in DataTransfer under "data" with OK. Pull-to-refresh reloads the rows, and
 * load-more is disabled.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivisionSelectStudentList;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：分班
 */
public class ActivityDivisionSelectStudentList extends BaseActivity {

    private BaseRecyclerView brv_list;
    private List list;
    private AdapterDivisionSelectStudentList adapter;
    private CheckBox cb_all;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_division_select_student_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle is the sessionName extra, or the stored unitNameTwo value when the extra is
        // absent.
        setTitleHeader("选择学生", getIntent().getStringExtra("sessionName")==null? spUtil.getValue("unitNameTwo", ""):getIntent().getStringExtra("sessionName"), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                List saveList = new ArrayList();
                for (Object obj : list) {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("isChecked"))))
                        saveList.add(obj);
                }
                DataTransfer.setList("data", saveList);
                setResult(RESULT_OK);
                finish();
            }
        });
        cb_all = findViewById(R.id.cb_all);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(cb_all, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterDivisionSelectStudentList(activity, list);
        brv_list.setAdapter(adapter);
        // The first load goes through autoRefresh, which fires the refresh listener set in
        // bindListener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("sessionName", StringUtil.formatNullTo_(getIntent().getStringExtra("sessionName")));
        // Missing extras are sent as whatever formatNullTo_ makes of null, rather than being left
        // out.
        params.put("className", StringUtil.formatNullTo_(getIntent().getStringExtra("className")));
        requestGetData(params, "/app/studentManage/devide/getSelectStudentList", new RequestData() {
            @Override
            public void onObject(Object o) {
                // A reload replaces every row in place, so ticks held in the old row maps are
                // discarded.
                list.clear();
                list.addAll(objToList(o));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_all:
                for (Object obj : list) {
                    // Each row gets 1 or 0 to match the checkbox as read now, so unticking the box
                    // clears every row. Rows ticked one by one do not update the checkbox.
                    objToMap(obj).put("isChecked", cb_all.isChecked() ? 1 : 0);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
