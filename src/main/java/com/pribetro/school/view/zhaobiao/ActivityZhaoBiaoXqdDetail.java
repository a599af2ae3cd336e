/*
 * Shows the rows of one demand sheet, read-only, loaded from the tendering/demandSheetDetail
 * endpoint. The intent's "data" JSON is the sheet header: its demandName is shown at the top and
 * its id is sent as demanderId. Refresh is turned on only when that header exists, so getData,
 * which reads data.get("id"), runs only then. Rows pass through setData into the list held by the
 * adapter, and onClick acts only on the back button.
 */
package com.pribetro.school.view.zhaobiao;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoXqdDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZhaoBiaoXqdDetail extends BaseActivity {
    private List list;
    /**
     * Sheet header from the intent; when it is null the screen stays empty and refresh stays
     * disabled.
     */
    private Map data;
    private RelativeLayout back;
    private RelativeLayout right;
    private int page = 1;
    private BaseSwipRecyclerView activity_zhaobiao_xqd_detail_rv;
    private BaseTextView activity_zhaobiao_xqd_detail_name;
    private AdapterZhaoBiaoXqdDetail adapterZhaoBiaoXqdDetail;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_xqd_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout =  findViewById(R.id.refreshLayout);
        // Both gestures start off; initData enables refresh once a header is known, and nothing in
        // this class enables load-more.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
        back =  findViewById(R.id.ui_header_titleBar_leftrl);
        right =  findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_xqd_detail_rv = findViewById(R.id.activity_zhaobiao_xqd_detail_rv);
        activity_zhaobiao_xqd_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_zhaobiao_xqd_detail_name = findViewById(R.id.activity_zhaobiao_xqd_detail_name);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });

        // Nothing in this class enables load-more, so pageNo is normally sent as 1.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (data != null) {
            refreshLoadmoreLayout.setEnableRefresh(true);
            refreshLoadmoreLayout.autoRefresh();
            // The name is shown as text, so a missing demandName shows as "null".
            activity_zhaobiao_xqd_detail_name.setText("" + data.get("demandName"));
        }
        list = new ArrayList();
        adapterZhaoBiaoXqdDetail = new AdapterZhaoBiaoXqdDetail(activity, list);
        activity_zhaobiao_xqd_detail_rv.setAdapter(adapterZhaoBiaoXqdDetail);
    }

    /**
     * Posts pageNo, the common post fields, collegeId and demanderId. A 200 body goes through
     * objToList into setData, other codes go to apiNotDone, and complete() stops both spinners
     * whatever the outcome.
     */
    private void getData() {
        HashMap<String, String> shuzu = new HashMap();
        Map<String, Object> par = new HashMap();
        par.put("pageNo", page);
        par.putAll(askServer.getPostInfo());
        par.put("collegeId", ZhaoBiaoConfig.collegeId);
        par.put("demanderId", data.get("id"));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tendering/demandSheetDetail", shuzu, par, new AskServer.OnResult() {
            /*****执行失败回调****/
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            /*****执行成功回调****/
            public void success(Object success) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) success;
                if (apiResultEntity.getCode() == 200) {

                    List<Object> list = objToList(apiResultEntity.getBody());
                    setData(list);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null list is ignored. On refresh the earlier rows are dropped before the new ones are
     * added, and then the whole adapter redraws.
     */
    private void setData(List<Object> data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoXqdDetail.notifyDataSetChanged();
    }

    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
