/*
 * Lets the user pick students from a searchable, paged list narrowed by optional filter extras,
 * then hands the picks back to the caller. getData sends the filters, search text and page to the
 * student list endpoint, clearing the rows on refresh and appending them on load-more. A row
 * counts as picked through its "isChecked" value; the select-all box writes 1 or 0 into every
 * loaded row. The title confirm button gathers picked rows, adds studentId and optional college
 * fields, and passes them out through DataTransfer under "list" before finishing with RESULT_OK;
 * with nothing picked it only shows a toast.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.adapter.AdapterChooseSelectStudents;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityChoosingSelectStudents extends BaseActivity {


    private EditText et_search;
    private CheckBox cb_all;
    private BaseSwipRecyclerView brv_list;
    private AdapterChooseSelectStudents adapter;
    /**
     * Rows shown by the adapter; each is a Map whose "isChecked" marks the selection.
     */
    private List list;
    private LinearLayout ll_xsxz;
    private LinearLayout ll_xsfb;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choosing_select_student);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择学生","确定",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The confirm handler edits the row maps themselves, so studentId and the college
                // fields stay on those rows afterwards.
                List retList = new ArrayList();
                for(int i = 0;i < list.size();i ++){
                    Map m = (Map) list.get(i);
                    // A row is picked only when its isChecked value, after
                    // StringUtil.formatNullTo_, equals "1"; a missing value does not count.
                    if("1".equals(StringUtil.formatNullTo_(m.get("isChecked")))){
                        m.put("studentId",m.get("id"));
                        // College fields are added only when collegeName is non-blank, and then
                        // collegeId is added even if it is blank.
                        if(! StringUtil.formatNullTo_(getIntent().getStringExtra("collegeName")).equals("")){
                            m.put("collegeId",StringUtil.formatNullTo_(getIntent().getStringExtra("collegeId")));
                            m.put("collegeName",StringUtil.formatNullTo_(getIntent().getStringExtra("collegeName")));
                        }
                        retList.add(m);
                    }
                }
                if(retList.size() == 0){
                    ToastUtil.showToast("当前未选中任何一个人员");
                }else {
                    Map m = new HashMap();
                    m.put("list",retList);
                    // The picks travel through DataTransfer, not the result intent, which is the
                    // incoming intent returned unchanged.
                    DataTransfer.setData(m);
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }
            }
        });

        ll_xsxz = (LinearLayout) findViewById(R.id.ll_xsxz);
        ll_xsfb = (LinearLayout) findViewById(R.id.ll_xsfb);
        et_search = (EditText) findViewById(R.id.et_search);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));


        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(cb_all,true);
        //刷新
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so getData replaces the rows instead of appending.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before the request, e.g. from 1 to 2, and getData
                // appends that page.
                isRefresh = false;
                page ++;
                getData();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key a blank query shows the field's hint as a toast instead of
                // loading; otherwise it reloads from page 1. Returning true consumes the action.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if("".equals(et_search.getText().toString().trim())){
                        ToastUtil.showToast(et_search.getHint().toString().trim());
                    }else{
                        refreshLoadmoreLayout.autoRefresh();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // isDivsion 1 swaps which of the two header blocks is visible.
        if(getIntent().getIntExtra("isDivsion",0) == 1){
            ll_xsxz.setVisibility(View.GONE);
            ll_xsfb.setVisibility(View.VISIBLE);
        }

        // isInput 1 hides select-all, leaving picking to the rows.
        if(getIntent().getIntExtra("isInput",0) == 1){
            cb_all.setVisibility(View.GONE);
        }

        // The search extra is filled in before the first load, so the first request already uses
        // it.
        et_search.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("search")));
        list = new ArrayList();
        adapter = new AdapterChooseSelectStudents(activity,list);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private void getData(){
        Map mapParams = askServer.getPostInfo();
        // Each filter is sent only when its extra is present, while search is always sent,
        // possibly as an empty string.
        if(getIntent().getStringExtra("collegeId") != null){
            mapParams.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        if(getIntent().getStringExtra("stage") != null){
            mapParams.put("stage",getIntent().getStringExtra("stage"));
        }
        if(getIntent().getStringExtra("majorId") != null){
            mapParams.put("majorId",getIntent().getStringExtra("majorId"));
        }
        if(getIntent().getStringExtra("sessionName") != null){
            mapParams.put("sessionName",getIntent().getStringExtra("sessionName"));
        }
        if(getIntent().getStringExtra("className") != null){
            mapParams.put("className",getIntent().getStringExtra("className"));
        }
        if(getIntent().getStringExtra("nationId") != null){
            mapParams.put("nationId",getIntent().getStringExtra("nationId"));
        }
        if(getIntent().getStringExtra("sex") != null){
            mapParams.put("sex",getIntent().getStringExtra("sex"));
        }
        mapParams.put("search",et_search.getText().toString().trim());
        // page and pageSize are base-class fields set by the refresh and load-more listeners.
        mapParams.put("pageNum",page);
        mapParams.put("pageSize",pageSize);
        requestGetData(mapParams,"/app/stuManage/stuInfo/getStuInfoListByPage",new RequestData(){
            @Override
            public void onObject(Object object) {
                // Refresh replaces the rows; load-more appends the next page after the ones
                // already loaded.
                if(isRefresh){
                    list.clear();
                }
                // Expects a response map holding a "list" of student rows.
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Select-all writes 1 or 0 into every row loaded so far; rows arriving later by
            // load-more keep their own value.
            case R.id.cb_all:{
                for(Object o : list){
                    objToMap(o).put("isChecked",cb_all.isChecked() ? 1 : 0);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
