/*
 * Shows a student's class-change records in a pull-to-refresh list. initView finds the list and
 * the refresh layout, bindListener connects refresh and load-more to getData, and initData
 * attaches an adapter over the shared list and starts a refresh. initData therefore needs both
 * earlier hooks to have run first. Each server response replaces the whole list.
 */
package com.pribetro.school.view.student2;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterStudentDivisionRecord;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生分班记录
 */
public class ActivityStudentDivisionRecord extends BaseActivity {

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_division_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("学生分班记录",null,null);
        brv_class = (BaseRecyclerView) findViewById(R.id.brv_class);
        brv_class.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        // Load-more is switched off, so the list is fed by refreshes only.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapterTimetable = new AdapterStudentDivisionRecord(activity,list);
        brv_class.setAdapter(adapterTimetable);
        // autoRefresh fires the refresh listener registered in bindListener, which sets page to 1
        // and calls getData; if that listener were not set yet, nothing would load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private BaseRecyclerView brv_class;
    private AdapterStudentDivisionRecord adapterTimetable;
    private List list;

    private void getData(){
        // The request carries only the getPostInfo parameters, not page, and each response is
        // turned into a list by objToList.
        requestGetData(askServer.getPostInfo(),"/studentManage/classChange/getStuClassChangeRecord", new RequestData(){
            @Override
            public void onObject(Object responseObj) {
                // Clearing before adding makes each response replace the list rather than append
                // to it, whatever isRefresh holds. The adapter holds this same list instance, so
                // notifyDataSetChanged is enough to redraw it.
                list.clear();
                list.addAll(objToList(responseObj));
                adapterTimetable.notifyDataSetChanged();
            }
        });
    }
}
