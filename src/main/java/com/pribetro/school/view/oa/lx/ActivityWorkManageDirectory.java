/*
 * Lists the team's workflow catalogs in a swipe-to-delete list and lets the user add, rename and
 * delete them on the server. The add button and row taps both open one shared popup. The catalog
 * id set on the popup before it is shown ("" for add, the row id for edit) decides whether its
 * callback, onItemClick, calls create or update. A successful create or update runs autoRefresh,
 * which reloads the list through getData. A successful delete removes the row locally. Every
 * request carries the intent's teamId, and every successful change sets RESULT_OK for the caller.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkmanageDirectory;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupWorkManageDirectory;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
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

/**
 * 管理目录
 */
public class ActivityWorkManageDirectory extends BaseActivity implements OnItemClickListener {
    /**
     * Row maps from the server, shared with the adapter; initData replaces it before building the
     * adapter, and after that it is only changed in place, which notifyDataSetChanged and
     * notifyItemRemoved depend on.
     */
    private List list = new ArrayList();
    private AdapterWorkmanageDirectory adapter;

    private BaseTextView btv_addmanage;
    private BaseSwipRecyclerView brv_workScheduleComments;
    /**
     * A single popup serves both adding and editing; the catalog id given to it just before toShow
     * is what onItemClick later sees as catalogId.
     */
    private PopupWorkManageDirectory popupWorkApplicationApproval;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_manage_directory);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("管理目录", null, null);
        btv_addmanage = findViewById(R.id.btv_addmanage);
        btv_addmanage.setVisibility(View.VISIBLE);
        brv_workScheduleComments = findViewById(R.id.activity_apply_rv);
        brv_workScheduleComments.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        popupWorkApplicationApproval = new PopupWorkManageDirectory(activity);
        // A swipe-delete passes the adapter position, which del uses both to find the row and to
        // remove it after the server agrees.
        SwipeRvHelper.setDel(activity, brv_workScheduleComments, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_addmanage, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and sets isRefresh so the success handler clears the
                // old rows before adding the new ones.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = true;
                page++;
                getData();
            }
        });
        // The popup reports the user's confirmed entry back through this activity's onItemClick.
        popupWorkApplicationApproval.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only btv_addmanage is registered for clicks here; an empty catalog id sends onItemClick
        // down the create path.
        popupWorkApplicationApproval.setCatalogId("");
        popupWorkApplicationApproval.toShow("添加目录", "");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterWorkmanageDirectory(activity, list);
        brv_workScheduleComments.setAdapter(adapter);
        // autoRefresh runs the refresh listener, so the first load also goes through getData with
        // page 1.
        refreshLoadmoreLayout.autoRefresh();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map m) {
                // The row's id becomes the catalog id, so confirming this popup takes the update
                // path; "" + m.get(...) turns a missing value into the text "null" before
                // formatNullTo_ receives it.
                popupWorkApplicationApproval.setCatalogId(StringUtil.formatNullTo_("" + m.get("id")));
                popupWorkApplicationApproval.toShow("修改目录", StringUtil.formatNullTo_("" + m.get("catalog")));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private void getData() {
        Map m = askServer.getPostInfo();
        // The server returns catalogs for the team passed in the launching intent.
        m.put("teamId",getIntent().getStringExtra("teamId"));
        askServer.request_get(activity, "api", askServer.url_pro + "/app/workflow/getCatalogByUserId", m, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List l = objToList(apiResultEntity.getBody());
                    if (l == null)
                        return;//兼容返回的body为null导致的错误
                    // Only when isRefresh is set are existing rows dropped; otherwise the new rows
                    // are appended.
                    if (isRefresh)
                        list.clear();
                    list.addAll(l);
                    adapter.notifyDataSetChanged();
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
                // Both indicators are stopped, since this request may have been started by either
                // a refresh or a load-more.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    @Override
    public void onItemClick(View v, Map m) {
        // The popup's map is merged with the base post info; any key present in both ends up with
        // the base value, because putAll overwrites.
        m.putAll(askServer.getPostInfo());
        m.put("teamId",getIntent().getStringExtra("teamId"));
        String url="";
        // An empty catalogId means a new entry: the key is dropped and createCatalog is called. A
        // row id such as "12" keeps the key and calls updateCatalog.
        if("".equals(m.get("catalogId"))){
            m.remove("catalogId");
            url = "/app/workflow/createCatalog";
        }else{
            url = "/app/workflow/updateCatalog";
        }
        // The same map is passed in both parameter slots of request_content.
        askServer.request_content(activity, "POST_CONTENT", "api", askServer.url_pro + url, m, m, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // RESULT_OK tells the caller that catalogs changed; autoRefresh reloads page 1
                    // so the new or renamed entry appears.
                    setResult(RESULT_OK);
                    refreshLoadmoreLayout.autoRefresh();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void del(final int posi) {
        // The row is read from the list at the swiped position before the request is sent; its id
        // becomes catalogId.
        Map m = (Map) list.get(posi);
        // pm goes out empty, and the ids travel in gm.
        Map pm = new HashMap<>();
        Map gm = askServer.getPostInfo();
        gm.put("teamId",getIntent().getStringExtra("teamId"));
        gm.put("catalogId",""+m.get("id"));
        askServer.request_content(activity,"POST_CONTENT","api",askServer.url_pro+"/app/workflow/deleteCatalog",pm,gm, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // On success the row is removed locally at the same position and animated out,
                    // without reloading the list.
                    list.remove(posi);
                    adapter.notifyItemRemoved(posi);
                    setResult(RESULT_OK);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        },0);
    }
}
