/*
 * Lists demand entries in pages of 20 and lets the user tick rows and send the ticked ids to a
 * summary screen. Pull-to-refresh reloads from page 1 and load-more appends the next page, both
 * through getData and setData. The page field only moves forward when a response arrives. Each row
 * map carries an isChecked flag that the check-all box writes and the summary button reads. When
 * the summary screen returns OK, the list reloads and the OK result is passed on to this screen's
 * caller.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoXuqiudan;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 招标需求单
 */
public class ActivityZhaoBiaoXuqiudan extends BaseActivity {


    private BaseRecyclerView brv_list;
    private List list;
    private AdapterZhaoBiaoXuqiudan adapter;
    /**
     * Number of the last page that loaded successfully; getData derives the page to request from
     * it and updates it only in the success callback.
     */
    private int page = 1;

    private CheckBox cb_all;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_xuqiudan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The summary action collects the "id" of every ticked row and starts the summary screen
        // with them as a JSON list under request code 1, which onActivityResult matches.
        setTitleHeader("需求单", "汇总", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List selectList = new ArrayList();
                for (Object object : list) {
                    Map map = objToMap(object);
                    // A row counts as ticked only when its isChecked value formats to the text
                    // "1"; missing or 0 values are skipped.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        selectList.add(map.get("id"));
                    }
                }
                // With nothing ticked, a toast is shown and no screen is started.
                if (selectList.size() == 0) {
                    ToastUtil.showToast("请先选择");
                    return;
                }
                Intent it = new Intent(activity, ActivityZhaoBiaoHuizong.class);
                it.putExtra("list", JsonHelper.getInstance().listToJson(selectList));
                startActivityForResult(it, 1);
            }
        });

        cb_all = (CheckBox) findViewById(R.id.cb_all);


        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));


        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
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
        adapter = new AdapterZhaoBiaoXuqiudan(activity, list);
        brv_list.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }


    private void getData() {
        Map map = askServer.getPostInfo();
        // A refresh asks for page (already reset to 1 by the listener), and load-more asks for
        // page + 1. For example, after pages 1 and 2 have loaded, page is 2 and load-more requests
        // 3. If that request fails, page stays 2 and a retry asks for 3 again.
        final int requestPage = isRefresh ? page : page + 1;
        map.put("pageNum", requestPage);
        map.put("pageSize", 20);
        requestGetData(map, "/app/bidPurchase/tenderPlan/getOrgDemanList", new RequestData() {
            @Override
            public void onObject(Object data) {
                page = requestPage;
                Map dataMap = objToMap(data);
                // The response is a map whose "list" entry holds the rows of the requested page.
                List rowsList = objToList(dataMap.get("list"));
                setData(rowsList);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * A null page leaves the list untouched. On a refresh the old rows are cleared first, so an
     * empty first page empties the screen; on load-more the rows are appended.
     */
    private void setData(List arr) {
        if (arr == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(arr);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.cb_all) {
            for (Object object : list) {
                // Every row loaded so far gets isChecked set to 1 or 0 to match the box. Rows that
                // arrive later through load-more keep whatever value the server sent.
                objToMap(object).put("isChecked", cb_all.isChecked() ? 1 : 0);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the summary screen reloads from page 1; RESULT_OK is then set so
        // this screen's own caller also sees a change.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }
}
