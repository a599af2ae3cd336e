/*
 * Lets the user pick goods from a paged list and returns the picks to the caller. autoRefresh in
 * initData fires the refresh listener, which resets page and calls getData, and setData then
 * clears or appends rows in the list shared with the adapter. The right header button runs save,
 * which gathers the rows whose c flag is true and returns them as a JSON list under the extra data
 * with RESULT_OK, then finishes. The add button opens the goods info screen, and a RESULT_OK from
 * it reloads the list.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectGoods;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.ActivitySettingAddGoodsInfo;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectGoods extends BaseActivity {
    private BaseTextView activity_selectgoods_add;
    private RelativeLayout back, right;
    private RecyclerView activity_selectgoods_rv;
    private AdapterSelectGoods adapterSelectGoods;
    /**
     * Row maps shared with the adapter. save reads each row's c flag from here, so only rows
     * already loaded by paging can be picked.
     */
    private List list;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectgoods);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_selectgoods_add = findViewById(R.id.activity_selectgoods_add);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_selectgoods_rv = findViewById(R.id.activity_selectgoods_rv);
        activity_selectgoods_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_selectgoods_add,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterSelectGoods=new AdapterSelectGoods(activity,list);
        activity_selectgoods_rv.setAdapter(adapterSelectGoods);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map header = new HashMap();
        // name is sent as an empty string, since this screen offers no text to filter by.
        header.put("name","");
        Map map = new HashMap();
        // Post info is added before pageNo, so HashMap.put makes pageNo win if both use that key.
        map.putAll(askServer.getPostInfo());
        map.put("pageNo", page);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/lv/goods/getPage", header, map, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more steps page back so that the next load-more asks for the same
                // page. Example: load-more moves page from 1 to 2, the request fails, page returns
                // to 1, and the next load-more requests 2 again. A failed refresh needs no
                // rollback because page is already 1.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object resultMessage) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) resultMessage;
                if (apiResultEntity.getCode()==200){
                    setData(objToMap(apiResultEntity.getBody()));
                }else {
                    // Same rollback, applied when the server replies with a code other than 200.
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because one callback serves refresh and load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * 设置数据
     *
     * @param map
     */
    private void setData(Map map) {
        // Without a body or a list entry, the rows already shown stay as they are.
        if (map == null) {
            return;
        }
        List list = (List) map.get("list");
        if (list == null) {
            return;
        }
        // A refresh replaces the rows, and a load-more appends to them.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterSelectGoods.notifyDataSetChanged();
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
            case R.id.activity_selectgoods_add:
                add();
                break;
        }
    }

    /**添加货品
     *
     */
    private void add() {
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(new Intent(activity, ActivitySettingAddGoodsInfo.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the add screen reloads the list from page 1 so the new entry can be
        // picked.
        if (requestCode==1&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**保存数据
     *
     */
    private void save() {
        List dataList=new ArrayList();
        for (int i=0;i<list.size();i++){
            Map map= (Map) list.get(i);
            // c is cast to Boolean and unboxed, so every loaded row must hold a Boolean under c
            // when save runs.
            boolean c= (Boolean) map.get("c");
            if (c){
                dataList.add(map);
            }
        }
        // With nothing selected, a toast is shown and the screen stays open with no result set.
        if (dataList.size()==0){
            ToastUtil.showToast("您当前还未选中任何一项");
            return;
        }
        Intent intent=new Intent();
        // Selected rows are sent back whole, as a JSON list under the extra key data.
        intent.putExtra("data",JsonHelper.getInstance().listToJson(dataList));
        setResult(RESULT_OK,intent);
        finish();
    }
}
