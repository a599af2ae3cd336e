/*
 * Grade picker for class division. It loads per-grade entries from getSelectStudentCount, filtered
 * by the sessionName extra. On confirm it takes the ticked grade, fetches that grade's students
 * from getSelectStudentList and returns them in DataTransfer under "data" with OK. Pull-to-refresh
 * reloads the entries, load-more is disabled and the select-all checkbox is hidden. An OK result
 * for request 1 also finishes this screen with OK.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivisionSelectStudent;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：分班
 */
public class ActivityDivisionSelectStudent extends BaseActivity {

    private BaseRecyclerView brv_list;
    private List list;
    private AdapterDivisionSelectStudent adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_division_select_student);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's confirm action starts the student fetch for the ticked grade.
        setTitleHeader("选择学生", spUtil.getValue("unitNameTwo", ""), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                getStudentByClasss();
            }
        });
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // All entries arrive in one response, so only pull-to-refresh is enabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // INVISIBLE keeps the checkbox's space in the layout while hiding it.
        findViewById(R.id.cb_all).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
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
        adapter = new AdapterDivisionSelectStudent(activity, list);
        brv_list.setAdapter(adapter);
        // The first load goes through autoRefresh, which fires the refresh listener set in
        // bindListener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("sessionName", StringUtil.formatNullTo_(getIntent().getStringExtra("sessionName")));
        requestGetData(params, "/app/studentManage/devide/getSelectStudentCount", new RequestData() {
            @Override
            public void onObject(Object o) {
                // Entries are replaced in place so the adapter keeps the same list.
                list.clear();
                list.addAll(objToList(o));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //返回成功则退出此页面
            setResult(RESULT_OK);
            finish();
        }
    }

    private void getStudentByClasss() {
        String sessionName = null;
        // Scans every entry, so if several are ticked the last one wins. With none ticked,
        // sessionName stays null and a toast asks for a grade.
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> objectObjectHashMap = objToMap(list.get(i));
            if ("1".equals(StringUtil.formatNullTo_(objectObjectHashMap.get("isChecked"))))
                sessionName = StringUtil.formatNullTo_(objectObjectHashMap.get("sessionName"));
        }
        if (sessionName == null) {
            ToastUtil.showToast("请先选择年级");
            return;
        }
        Map<String, Object> params = askServer.getPostInfo();
        params.put("sessionName", sessionName);
        requestGetData(params, "/app/studentManage/devide/getSelectStudentList", new RequestData() {
            @Override
            public void onObject(Object o) {
                // The result is published and the screen closes only inside the success callback,
                // so a failed request keeps the picker open.
                DataTransfer.setList("data", objToList(o));
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
