/*
 * Shows a paged list for the configured college, fetched from the supplierGoing/getList purchase
 * endpoint, with pull-to-refresh and load-more. Refresh resets page to 1 and replaces the rows;
 * load-more raises page and appends, and a failed load-more rolls page back. The right header
 * button opens ActivityZhaoBiaoShenbao with no header, which starts it in new-plan mode, and a
 * RESULT_OK from that screen triggers a fresh reload.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZhaoBiaoSjzr;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZhaoBiaoSjzr extends BaseActivity {
    /**
     * Rows given to the adapter. This one instance, created in initData, is cleared and refilled
     * but never reassigned, so the adapter keeps seeing current data.
     */
    private List list;
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_zhaobiao_sjzr_rv;
    private AdapterZhaoBiaoSjzr adapterZhaoBiaoSjzr;
    /**
     * Next page to request; it changes only in the two listeners and through the roll-back in
     * getData.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_sjzr);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_sjzr_rv = (RecyclerView) findViewById(R.id.activity_zhaobiao_sjzr_rv);
        activity_zhaobiao_sjzr_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);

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
        list = new ArrayList();
        adapterZhaoBiaoSjzr = new AdapterZhaoBiaoSjzr(activity, list);
        activity_zhaobiao_sjzr_rv.setAdapter(adapterZhaoBiaoSjzr);
        // Runs after the adapter is attached and starts the first load through the refresh
        // listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        HashMap<String, String> shuzu = new HashMap();
        Map<String, Object> par = new HashMap();
        par.put("pageNo", page);
        par.putAll(askServer.getPostInfo());
        par.put("collegeId", ZhaoBiaoConfig.collegeId);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/supplierGoing/getList", shuzu, par, new AskServer.OnResult() {
            /*****执行失败回调****/
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more undoes its page++ so the same page is requested again. For
                // example, with pages 1 and 2 shown, load-more asks for 3, fails, and page goes
                // back to 2, so the next swipe asks for 3 again. A failed refresh keeps page at 1.
                if (!isRefresh) {
                    page--;
                }
                onFailer(call, e, response);
            }

            /*****执行成功回调****/
            public void success(Object success) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) success;
                if (apiResultEntity.getCode() == 200) {

                    List<Object> list = objToList(apiResultEntity.getBody());
                    setData(list);
                } else {
                    // The same roll-back applies when the server answers with a code other than
                    // 200.
                    if (!isRefresh) {
                        page--;
                    }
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
     * A null list changes nothing. On refresh the old rows are cleared first, so a reload replaces
     * them instead of appending.
     */
    private void setData(List<Object> data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoSjzr.notifyDataSetChanged();
    }

    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            // The right button opens the plan editor with no "data" extra, so it starts as a new,
            // editable plan under request code 1.
            case R.id.ui_header_titleBar_rightrl:
                //新增
                startActivityForResult(new Intent(activity, ActivityZhaoBiaoShenbao.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor sets RESULT_OK only after a successful save, so the list reloads only then.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
