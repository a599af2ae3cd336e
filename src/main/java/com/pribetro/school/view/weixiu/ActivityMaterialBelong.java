/*
 * Multi-select list of repair project categories. Every load fetches the categories from the
 * server and marks each one with "c" false. Tapping the right title-bar button collects the maps
 * whose "c" is true, returns them to the caller as a JSON list and closes. With none selected, it
 * shows a toast and stays open. Refresh and load-more both set isRefresh true, so every fetch
 * replaces the whole list rather than appending.
 */
package com.pribetro.school.view.weixiu;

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
import com.pribetro.school.adapter.AdapterMaterialBelong;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityMaterialBelong extends BaseActivity {
    private RelativeLayout back, right;
    private RecyclerView activity_material_belong_rv;
    /**
     * Category maps shared with the adapter. save reads their "c" flags.
     */
    private List list;
    private AdapterMaterialBelong adapterMaterialBelong;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_materialbelong);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_material_belong_rv = (RecyclerView) findViewById(R.id.activity_material_belong_rv);
        activity_material_belong_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Same as refresh: isRefresh true, so load-more reloads and replaces the list too.
                isRefresh = true;
                getData();
            }
        });
    }

    //维修项目   项目分类
    private void getData() {
        // Fetches all categories with no filter or paging parameter. The result goes to seData.
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/project/category/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List body = objToList(apiResultEntity.getBody());
                    seData(body);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Runs whether the request succeeded or failed, so both indicators stop.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * Setting "c" to false on every loaded row means a reload clears all selections. It also
     * guarantees that save finds a Boolean in every row.
     */
    private void seData(List body) {
        if (body==null){
            return;
        }
        for (int i = 0; i < body.size(); i++) {
            Map map = (Map) body.get(i);
            map.put("c",false);
        }
        // isRefresh is always true on this screen, so this clear always runs before the add.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(body);
        adapterMaterialBelong.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before autoRefresh, whose callback adds to it.
        list = new ArrayList();
        adapterMaterialBelong = new AdapterMaterialBelong(activity, list);
        activity_material_belong_rv.setAdapter(adapterMaterialBelong);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * Keeps every row whose "c" is true, in list order. For example, three rows with only the
     * second checked return a JSON list of that one map.
     */
    private void save() {
        List checkData = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map value = (Map) list.get(i);
            // The cast unboxes "c". A row without that key would throw, and seData sets it on
            // every row.
            if ((boolean) value.get("c")) {
                checkData.add(value);
            }
        }
        // An empty selection shows "请至少选择一个项目" and keeps the screen open without setting a result.
        if (checkData.size() == 0) {
            ToastUtil.showToast("请至少选择一个项目");
            return;
        }
        Intent intent = new Intent();
        // The caller receives the selected maps serialized by JsonHelper under the "data" key.
        intent.putExtra("data", JsonHelper.getInstance().listToJson(checkData));
        setResult(RESULT_OK, intent);
        finish();
    }
}
