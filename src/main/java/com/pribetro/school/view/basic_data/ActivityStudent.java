/*
 * Lists students in a pull-to-refresh, paged list, filtered by optional extras from the launching
 * Intent. A refresh resets the inherited page counter to 1 and replaces the rows, while a
 * load-more raises the counter and appends. Both paths go through getData, whose callback uses the
 * inherited isRefresh flag to choose between clearing and appending. initData starts the first
 * load through autoRefresh, and a successful return from request code 1 reloads from page 1.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.basic_data.adapter.AdapterStudent;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityStudent extends BaseActivity {
    /**
     * Rows shown by the adapter; the same instance is changed in place so that the adapter sees
     * each update.
     */
    private List list;
    private Map cMap;
    private BaseSwipRecyclerView brv_list;
    private AdapterStudent adapterKuCun;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swip_recycler);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("学生列表");
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh is set before getData so that the callback knows whether to drop the
                // old rows.
                isRefresh = true;
                page = 1;
                getData();
            }

        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The counter rises before the request, so after a refresh and two load-mores the
                // request asks for pageNum 3.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        // The adapter must hold this list before autoRefresh starts a load, since the callback
        // only fills the list.
        adapterKuCun = new AdapterStudent(activity, list);
        brv_list.setAdapter(adapterKuCun);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Each filter is sent only when its extra is present, so an absent extra leaves that field
        // out of the query instead of sending an empty value.
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("stage") != null) {
            postInfo.put("stage", getIntent().getStringExtra("stage"));
        }
        if (getIntent().getStringExtra("majorId") != null) {
            postInfo.put("majorId", getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName") != null) {
            postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
        }
        if (getIntent().getStringExtra("className") != null) {
            postInfo.put("className", getIntent().getStringExtra("className"));
        }
        if (getIntent().getStringExtra("nationId") != null) {
            postInfo.put("nationId", getIntent().getStringExtra("nationId"));
        }
        if (getIntent().getStringExtra("sex") != null) {
            postInfo.put("sex", getIntent().getStringExtra("sex"));
        }
        postInfo.put("pageNum", page);
        // Twenty rows per page; with pageNum 3 the request is for the third block of 20.
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/org/student/getStudentList", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) {
                    list.clear();
                }
                // Rows sit under the list key of the response map; a refresh has already cleared
                // the old rows, and a load-more keeps them.
                list.addAll(objToList(objToMap(object).get("list")));
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }

    /*******************************************************接收返回数据**********************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // A successful return from a screen opened with code 1 reloads the whole list from
                // page 1 instead of updating a single row.
                refreshLoadmoreLayout.autoRefresh();
            }
        }

    }
}
