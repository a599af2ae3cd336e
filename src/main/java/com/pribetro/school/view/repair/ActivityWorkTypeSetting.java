/*
 * Edits the full list of work types, each a row map with "workType", "name" and "rate". The rows
 * are loaded in one request with load-more disabled, and the add icon appends an empty row. Saving
 * checks every row, then posts the whole list as a JSON body and closes the screen on a 200
 * response. Deleting a swiped row asks for confirmation, removes it on the server, then removes it
 * locally.
 */
package com.pribetro.school.view.repair;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkTypeSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//工种设置
public class ActivityWorkTypeSetting extends BaseActivity {
    private ImageView iv_add;
    private BaseSwipRecyclerView bsrv_year_semester;
    /**
     * Row maps that the adapter edits and displays; the save action serializes this same list as
     * the request body.
     */
    private List list;
    private AdapterWorkTypeSetting adapterFaceEquipment;
    private TextView ui_header_titleBar_righttv;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_type_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("工种设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post info is copied into a new map, so the request does not use the map
                // askServer returned.
                Map params = new HashMap();
                params.putAll(askServer.getPostInfo());

                // The check runs in row order, and within a row in the order workType, name, rate.
                // The first field that formats to an empty string shows its toast and cancels the
                // whole save.
                for (Object o : list) {

                    if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("workType")))) {
                        ToastUtil.showToast("请输入工种");
                        return;
                    }
                    if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("name")))) {
                        ToastUtil.showToast("请输入级别");
                        return;
                    }
                    if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("rate")))) {
                        ToastUtil.showToast("请输入工价");
                        return;
                    }

                }
                // showLoading is paired with stopLoading in complete(), which runs after both
                // success and failure.
                showLoading();
                askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/repair/setting/labor/saveList", JsonHelper.getInstance().listToJson(list), params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        // Only code 200 counts as saved; any other code goes to apiNotDone and the
                        // screen stays open with its edits.
                        if (apiResultEntity.getCode() == 200) {
                            ToastUtil.showToast("保存成功");
                            finish();
                        } else {
                            apiNotDone(apiResultEntity);
                        }

                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);

            }
        });

        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // The work-type endpoint returns the whole list at once, so paging is switched off.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        iv_add = findViewById(R.id.iv_add);
        bsrv_year_semester = findViewById(R.id.bsrv_year_semester);
        bsrv_year_semester.setLayoutManager(new LinearLayoutManager(activity));

        SwipeRvHelper.setDel(activity, bsrv_year_semester, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                // Deletion runs only after the dialog is confirmed; cancelling leaves both the
                // server and the list unchanged.
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(posi);
                    }
                }).create().show();
            }
        });


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new row starts with no fields, so the save check rejects it until the user
                // fills in workType, name and rate.
                Map map = new HashMap();
                list.add(map);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // Refresh reloads the whole list; page is set to 1 here, but getData does not send
                // it.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter is bound to this list; getData, the add button and del all change it in
        // place.
        adapterFaceEquipment = new AdapterWorkTypeSetting(activity, list);
        bsrv_year_semester.setAdapter(adapterFaceEquipment);

        // The initial load goes through the refresh listener.
        refreshLoadmoreLayout.autoRefresh();

    }


    private void getData() {
        // The list is cleared and redrawn before the request, so the screen shows no rows while
        // the data loads.
        list.clear();
        adapterFaceEquipment.notifyDataSetChanged();
        requestGetData(askServer.getPostInfo(), "/app/repair/setting/labor/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                List data = objToList(object);
                // A null response leaves the list empty after the earlier clear.
                if (data == null) {
                    return;
                }
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(data);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the list and sets this screen's own result to
        // RESULT_OK for its caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            setResult(RESULT_OK);
        }
    }

    private void del(int posi) {
        Map params = askServer.getPostInfo();
        // The row's "id" is sent as laborIds. On success the row at posi is removed and the
        // positions after it shift up by one.
        params.put("laborIds", objToMap(list.get(posi)).get("id"));
        requestDeleteData(params, "/app/repair/setting/labor/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.remove(posi);
                adapterFaceEquipment.notifyItemRemoved(posi);
            }
        });
    }
}
