/*
 * Lists the users authorized for one module and lets a manager add or revoke them. The page intent
 * extra picks the module: 1 and 2 map to model codes 8 and 9 for the list, delete and insert
 * requests. Any other value lists without a model and adds through the calendar authority
 * endpoint. Pull-to-refresh reloads the list, tapping an entry asks for confirmation and deletes
 * it, and the add button opens a people picker whose result is posted before the list reloads.
 * getData and setData share the list, page and isRefresh state.
 */
package com.pribetro.school.view.xiaoli;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAuthorizationSettings;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.lx.ActivityWorkUncommittedLog;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAuthorizationSettings extends BaseActivity implements OnItemClickListener {

    private BaseRecyclerView activity_apply_rv;
    /**
     * Backing rows handed to the adapter in initData; setData only changes this one instance in
     * place and never reassigns it.
     */
    private List list;
    private AdapterAuthorizationSettings adapterFaceEquipment;
    private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_authorization_settings);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("用户授权设置");


        iv_add = (ImageView) findViewById(R.id.iv_add);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is switched off, so in practice rows arrive only through refresh.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and sets isRefresh, so setData clears the old rows
                // before adding the new ones.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterAuthorizationSettings(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // autoRefresh triggers the refresh listener bound above, which makes the first getData
        // call.
        refreshLoadmoreLayout.autoRefresh();
        // setData replaces this listener after each successful load.
        adapterFaceEquipment.setOnItemClickListener(this);
    }

    private void getData() {
        Map paramsGet = askServer.getPostInfo();
        // Example: page 1 sends model 8 and page 2 sends model 9; any other value, including a
        // missing extra that defaults to 0, sends no model at all.
        if (getIntent().getIntExtra("page", 0) == 1) {
            paramsGet.put("model", "8");
        } else if (getIntent().getIntExtra("page", 0) == 2) {
            paramsGet.put("model", "9");
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/common/modelManager/getModelManager", paramsGet, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e,Response response) {
                onFailer(call, e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                   setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Refresh and load-more use the same request, so both indicators are finished
                // here.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List objToList) {
        // A null body leaves the current rows untouched, with no clearing.
        if (objToList == null)
            return;
        // On load-more the new rows are appended instead of replacing the old ones.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(objToList);
        adapterFaceEquipment.notifyDataSetChanged();
        // Each load sets this confirmation listener in place of the activity's own onItemClick, so
        // once data has arrived a row tap leads to revoking that entry.
        adapterFaceEquipment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                Map params = askServer.getPostInfo();
                new AlertDialog.Builder(activity).setTitle("是否取消授权").setMessage("")
                        .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The id is added only after confirmation, into a params map taken when
                        // the row was tapped; the same map is passed as both request arguments.
                        params.put("id",map.get("id"));
                        requestDeleteData(params, params, "/app/common/modelManager/deleteModelManager", new RequestData() {
                            @Override
                            public void onObject(Object data) {
                                // The list reloads after a delete; isRefresh keeps its last value,
                                // so after a refresh the rows are cleared and replaced.
                                getData();
                            }
                        });
                    }
                }).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent= new Intent();
                intent.setClass(activity,ActivitySelectMechanismPeople.class);
                intent.putExtra("type",6);
                intent.putExtra("isUser", 1);
                startActivityForResult(intent,1);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if(requestCode == 1){
                // The selection screen returns its choice through DataTransfer, not through data;
                // a null map or an empty list ends here without any request.
                Map map = (Map) DataTransfer.getData();
                if(map == null)
                    return;
                List list = (List) map.get("list");
                if(list == null || list.size() == 0)
                    return;
                String userIds = "";
                for (Map m : (List<Map>)list){
                    if(!"".equals(StringUtil.formatNullTo_(m.get("userId")))){
                        // Builds a string that starts with a comma: ids u1, empty and u3 give
                        // ,u1,u3, which substring(1) below trims to u1,u3. Entries with no userId
                        // are skipped.
                        userIds = userIds +","+StringUtil.formatNullTo_(m.get("userId"));
                    }
                }
                // Nothing is posted when no entry had a userId.
                if(userIds.length() == 0){
                    return;
                }

                Map params = askServer.getPostInfo();
                params.put("setUserIds",userIds.substring(1));
                Map formMap = new HashMap();
                List add = new ArrayList();
                // memberIds are collected from every selected entry, without the empty-userId
                // filter used for setUserIds.
                for (Map m : (List<Map>)list){
                    add.add(StringUtil.formatNullTo_(m.get("memberId")));
                }
                // Default endpoint for other page values; there the form stays empty and only
                // setUserIds in params carries the selection.
                String url ="/app/kalendar/setCalendarAuthority";
                if(getIntent().getIntExtra("page", 0) == 1){
                    formMap.put("model","8");
                    url = "/app/common/modelManager/insertModelManager";
                    formMap.put("memberIds",add);
                }else if (getIntent().getIntExtra("page", 0) == 2) {
                    formMap.put("model","9");
                    url = "/app/common/modelManager/insertModelManager";
                    formMap.put("memberIds",add);
                }
                requestPostData(params, formMap, url, new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        ToastUtil.showToast("添加成功");
                        // Reloads after a successful add so the new entries appear.
                        getData();
                    }
                });
            }

        }
    }

    @Override
    public void onItemClick(View view, Map attendance) {
        switch (view.getId()) {
            case R.id.item_unSubmitCount:
                if (attendance != null) {
                    // The activity's own intent is reused and gets the row's date as todayTime
                    // before it is passed on.
                    Intent intent = getIntent();
                    intent.putExtra("todayTime", attendance.get("date") + "");
                    startActivityForResult(ActivityWorkUncommittedLog.class, intent,false);
                }
                break;

        }
    }
}
