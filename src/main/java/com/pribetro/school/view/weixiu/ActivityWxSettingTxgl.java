/*
 * Shows the message-detail settings fetched from the server in a refreshable list and lets the
 * user remove or add entries. initData attaches the adapter to the shared list and starts an
 * automatic refresh. Each refresh calls getData, whose response replaces the rows through setData.
 * Swiping a row deletes it on the server straight away. The add button opens
 * ActivityWxSettingTxglAdd, and the list reloads when that screen returns RESULT_OK for request
 * code 1.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxSettingTxgl;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//维修设置
public class ActivityWxSettingTxgl extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;

    private BaseSwipRecyclerView activity_wxsetting_txgl_rv;
    /**
     * Rows shown by the adapter. The adapter holds this same list object, so each change here is
     * followed by a notify call.
     */
    private List list;
    private AdapterWxSettingTxgl adapterWxSettingTxgl;
    private int page = 1;
    private BaseTextView activity_wxsetting_txgl_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsetting_txgl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_wxsetting_txgl_add = findViewById(R.id.activity_wxsetting_txgl_add);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled, since getData loads all entries in one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_wxsetting_txgl_rv = this.findViewById(R.id.activity_wxsetting_txgl_rv);
        activity_wxsetting_txgl_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_wxsetting_txgl_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Setting isRefresh makes setData replace the rows instead of appending the
                // response to them.
                isRefresh = true;
                getData();
            }
        });

        // The swiped row's adapter position is used directly as the index into list by del.
        SwipeRvHelper.setDel(activity, activity_wxsetting_txgl_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Every row here came from the server, so its id is always sent as messageDetailId. The row is
     * removed locally only after a 200 reply, and any other code goes to apiNotDone with the list
     * unchanged.
     */
    private void del(int posi) {
        Map map = (Map) list.get(posi);
        Map entityMap = new HashMap();
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("messageDetailId", map.get("id"));
        showLoading();
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/repair/system/setting/deleteMessageDetailSetting", entityMap, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    list.remove(posi);
                    adapterWxSettingTxgl.notifyItemRemoved(posi);
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is attached before autoRefresh because the refresh's response fills this
        // list and notifies that adapter.
        list = new ArrayList();
        adapterWxSettingTxgl = new AdapterWxSettingTxgl(activity, list);
        activity_wxsetting_txgl_rv.setAdapter(adapterWxSettingTxgl);

        refreshLoadmoreLayout.autoRefresh();

    }

    /**
     * Fetches all message-detail settings with only the shared parameters from askServer. A 200
     * body is converted with objToList and handed to setData.
     */
    private void getData() {
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/system/setting/getMessageDetails", postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
                // Ends the refresh animation, including the one started by autoRefresh.
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null result leaves the current rows as they are.
     */
    private void setData(List data) {
        if (data == null) return;
        if (isRefresh) list.clear();
        list.addAll(data);
        adapterWxSettingTxgl.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int vId = view.getId();
        if (vId == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (vId == R.id.activity_wxsetting_txgl_add) {
            add();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one add uses, so only a confirmed result from the add screen
        // triggers a reload, and a cancelled add leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Entries are created on the separate add screen rather than locally, so this list holds only
     * rows loaded by getData.
     */
    private void add() {
        startActivityForResult(new Intent(activity, ActivityWxSettingTxglAdd.class), 1);
    }


}
