/*
 * Lists the user's declaration records twenty at a time, with pull-to-refresh and load-more, and
 * opens the declaration form from a button. Both gestures go through getData, which picks the page
 * from isRefresh and page. The results then pass to setData, which either replaces or extends the
 * shared list the adapter draws from. A RESULT_OK return from the form under request code 1
 * triggers another refresh so the new record appears.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoShenBaoLog;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoShenBaoLog extends BaseActivity {


    private List list;
    private RecyclerView activity_zhaobiao_shenbaolog_rv;
    private AdapterZhaoBiaoShenBaoLog adapterZhaoBiaoShenBaoLog;
    /**
     * Holds the last page that loaded, not the one being requested.
     */
    private int page=1;
    private BaseTextView activity_apply_toapply;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenbaolog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("申报记录");

        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);

        activity_zhaobiao_shenbaolog_rv = (RecyclerView) findViewById(R.id.activity_zhaobiao_shenbaolog_rv);
        activity_zhaobiao_shenbaolog_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoShenBaoLog = new AdapterZhaoBiaoShenBaoLog(activity, list);
        activity_zhaobiao_shenbaolog_rv.setAdapter(adapterZhaoBiaoShenBaoLog);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postData = askServer.getPostInfo();
        // A refresh asks for page, which onRefresh has already reset to 1. A load-more asks for
        // the page after the last one loaded; for example, after pages 1 and 2 have loaded,
        // load-more asks for 3.
        final int requestPage = isRefresh ? page : page + 1;
        postData.put("pageNum", requestPage);
        postData.put("pageSize", 20);
        requestGetData(postData, "/app/bidPurchase/demanDeclare/getDemanDeclareRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                // page moves only once this callback runs, so a load-more whose callback never
                // runs leaves page where it was, and the next attempt asks for the same page
                // again.
                page = requestPage;
                Map rtnMap = objToMap(object);
                List dataList = objToList(rtnMap.get("list"));
                setData(dataList);
            }
        });
    }

    private void setData(List dataList) {
        // A missing "list" leaves the rows as they are, even on a refresh.
        if (dataList == null) {
            return;
        }
        // isRefresh is read when the response arrives, so it follows whichever gesture set it
        // last.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(dataList);
        adapterZhaoBiaoShenBaoLog.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {


    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.activity_apply_toapply:
                // onActivityResult matches request code 1 and refreshes once the form closes with
                // RESULT_OK.
                startActivityForResult(new Intent(activity, ActivityZhaoBiaoShenbao.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

}
