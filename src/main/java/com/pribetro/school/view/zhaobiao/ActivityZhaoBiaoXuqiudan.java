/*
 * Shows a paged list of demand sheets for the configured college, lets the user tick rows or
 * select them all, and sends the ticked ids to the summary screen. Pull-to-refresh and load-more
 * both set page and isRefresh, then call getData, which posts to the demandSheet endpoint. setData
 * gives each new row an unchecked "c" flag and either replaces or appends rows. Those "c" flags
 * are the state that the select-all toggle writes and huiZong reads. A confirmed summary result
 * reloads the list from page 1.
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
import com.pribetro.school.adapter.AdapterZhaoBiaoXuqiudan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZhaoBiaoXuqiudan extends BaseActivity {
    /**
     * 1-based page sent as pageNo. Refresh resets it to 1, load-more bumps it before the request,
     * and a failed load-more steps it back, so after pages 1 and 2 load, a failed third try leaves
     * it at 2.
     */
    private int page = 1;
    private RecyclerView activity_zhaobiao_xuqiudan_rv;
    /**
     * Row maps handed to the adapter in initData; later loads clear and refill this same instance
     * and then notify the adapter, rather than assigning a new list.
     */
    private List list;
    private AdapterZhaoBiaoXuqiudan adapterZhaoBiaoXuqiudan;
    private RelativeLayout activity_zhaobiao_xuqiudan_checkrl;

    /**
     * 全选标识
     */
    private boolean checkAll = false;
    private BaseTextView activity_zhaobiao_xuqiudan_checktv;
    private RelativeLayout back;
    private RelativeLayout right;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_xuqiudan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_xuqiudan_checktv = findViewById(R.id.activity_zhaobiao_xuqiudan_checktv);
        activity_zhaobiao_xuqiudan_checkrl = findViewById(R.id.activity_zhaobiao_xuqiudan_checkrl);
        activity_zhaobiao_xuqiudan_rv = findViewById(R.id.activity_zhaobiao_xuqiudan_rv);
        activity_zhaobiao_xuqiudan_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        // Assigns the base-class refreshLoadmoreLayout field, which the listeners in bindListener
        // and the autoRefresh in initData rely on.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_zhaobiao_xuqiudan_checkrl, true);
        setClickListener(back, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear old rows and tells both failure paths not to
                // roll page back.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterZhaoBiaoXuqiudan = new AdapterZhaoBiaoXuqiudan(activity, list);
        activity_zhaobiao_xuqiudan_rv.setAdapter(adapterZhaoBiaoXuqiudan);
        // autoRefresh fires the OnRefreshListener bound above, so the first page loads through the
        // same path as a manual pull.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 请求数据
     */
    private void getData() {
        Map requestInfo = new HashMap();

        Map map = new HashMap();
        map.put("pageNo", page);
        // The common post fields are merged after pageNo, so a pageNo key among them would replace
        // this one; collegeId is written last and always wins.
        map.putAll(askServer.getPostInfo());
        map.put("collegeId", ZhaoBiaoConfig.collegeId);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/tendering/demandSheet", requestInfo, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only load-more rolls back, undoing the page++ from onLoadMore so the next
                // attempt asks for the same page again.
                if (!isRefresh)
                    page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity a = (ApiResultEntity) o;
                if (a.getCode() == 200) {
                    // Here the body is expected to be the row list itself, converted by objToList
                    // and passed straight to setData.
                    setData(objToList(a.getBody()));
                } else {
                    if (!isRefresh)
                        page--;
                    apiNotDone(a);
                }
            }

            @Override
            public void complete() {
                // Ends both indicators, so it does not matter which gesture started this request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List list) {
        // A null list leaves the current rows untouched, even on a refresh.
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            Map m = (Map) list.get(i);
            // Every loaded row starts unchecked, which gives huiZong a "c" value to cast; rows
            // loaded after select-all also start unchecked.
            m.put("c", false);//不选中
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterZhaoBiaoXuqiudan.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_zhaobiao_xuqiudan_checkrl://选择
                checkAll = !checkAll;
                setStyleByCheckAll();
                break;
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl://汇总
                huiZong();
                break;
        }
    }

    private void setStyleByCheckAll() {
        if (checkAll)
            activity_zhaobiao_xuqiudan_checktv.setBackgroundResource(R.mipmap.choosen_yellow);
        else
            activity_zhaobiao_xuqiudan_checktv.setBackgroundResource(R.mipmap.unchoosen_gray);
        // Writes the toggled value into every loaded row, overriding any ticks set on single rows.
        for (int i = 0; i < list.size(); i++) {
            Map m = (Map) list.get(i);
            m.put("c", checkAll);
        }
        adapterZhaoBiaoXuqiudan.notifyDataSetChanged();
    }

    private void huiZong() {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            Map m = (Map) list.get(i);
            // Each ticked row adds its id plus a comma; for ticked ids 12 and 40 this builds
            // "12,40,".
            if ((Boolean) m.get("c")) {
                ids = ids + m.get("id") + ",";
            }
        }

        // An empty string means nothing was ticked, so the user is prompted and no screen opens.
        if (ids.length() == 0) {
            ToastUtil.showToast("请选择选项");
            return;
        }

        // Drops the trailing comma, turning "12,40," into "12,40".
        ids = ids.substring(0, ids.length() - 1);

        Intent intent = new Intent(activity, ActivityZhaoBiaoHuizong.class);
        intent.putExtra("ids", ids);
        // Request code 1 is the code onActivityResult checks before reloading.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed summary reloads the list from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
