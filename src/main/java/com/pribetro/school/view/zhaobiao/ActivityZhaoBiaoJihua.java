/*
 * Shows a paged list of tendering records fetched from the getList endpoint in a RecyclerView with
 * pull-to-refresh and load-more. The refresh and load-more listeners set the shared page and
 * isRefresh fields and then call getData. getData sends the request and hands the parsed body to
 * setData, which either replaces or extends the list the adapter was built on. The right header
 * button opens ActivityZhaoBiaoXuqiudan, and returning from it reloads the first page through
 * autoRefresh.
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
import com.pribetro.school.adapter.AdapterZhaoBiaoJihua;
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

public class ActivityZhaoBiaoJihua extends BaseActivity {
    private RecyclerView activity_zhaobiao_jihua_rv;

    private RelativeLayout back;
    private RelativeLayout right;
    private AdapterZhaoBiaoJihua adapterZhaoBiaoJihua;
    /**
     * Rows shown by the adapter; initData gives the adapter this same list object, so setData
     * changes it in place and then notifies instead of assigning a new list.
     */
    private List list;
    /**
     * 1-based page number sent as pageNo; refresh resets it to 1, load-more raises it before the
     * request, and a failed load-more lowers it again.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_jihua);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_jihua_rv = findViewById(R.id.activity_zhaobiao_jihua_rv);
        activity_zhaobiao_jihua_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        // refreshLoadmoreLayout is an inherited field; it must be set here before bindListener
        // installs its listeners and initData calls autoRefresh.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh must be set before getData, because setData reads it when the reply
                // arrives to decide whether to clear the old rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is raised before the request; if that request fails, the fail and
                // non-200 paths undo it, so page 3 failing falls back to 2 and the next load-more
                // asks for 3 again.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoJihua = new AdapterZhaoBiaoJihua(activity, list);
        activity_zhaobiao_jihua_rv.setAdapter(adapterZhaoBiaoJihua);
        // autoRefresh fires the refresh listener from bindListener, so the first page is loaded
        // through the same path as a manual pull.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = new HashMap();
        Map data = new HashMap();
        data.put("pageNo", page);
        data.putAll(askServer.getPostInfo());
        // collegeId is put after putAll, so it replaces any collegeId entry that getPostInfo
        // supplied.
        data.put("collegeId", ZhaoBiaoConfig.collegeId);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tendering/getList", params, data, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a load-more rolls the page back; a refresh already has page 1 and keeps it.
                if (!isRefresh) {
                    page--;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if(apiResultEntity.getCode()==200){
                    setData(objToList(apiResultEntity.getBody()));
                }else{
                    if (!isRefresh) {
                        page--;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // One callback serves both gestures, so both indicators are finished whichever one
                // started the request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data){
        // A null list leaves the rows as they were. An empty list on refresh still clears them,
        // and on load-more it adds nothing while page keeps its raised value.
        if(data==null){
            return;
        }
        if(isRefresh){
            list.clear();
        }
        list.addAll(data);
        adapterZhaoBiaoJihua.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (id == R.id.ui_header_titleBar_rightrl) {
            openXuQiuDan();
        }
    }

    private void openXuQiuDan() {
        Intent intent = new Intent(activity, ActivityZhaoBiaoXuqiudan.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 reloads only on RESULT_OK, while request code 1 (used by openXuQiuDan)
        // reloads for any result, including a cancel.
        if(requestCode==0&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }else if(requestCode==1){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
