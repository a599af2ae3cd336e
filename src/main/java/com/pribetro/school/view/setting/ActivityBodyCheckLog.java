/*
 * Shows a user's health-check records as a table: a horizontal row of parameter names and a
 * vertical list in which each entry is one check, stored as a list of result maps. getData
 * requests one page for lookUserId; setData adds a "体检时间" label to the header and the check date
 * to each row, so the last column lines up with that label. Tapping a row or the add button opens
 * ActivityAddBodyLog with request code 1, and onActivityResult reloads the list when that screen
 * returns RESULT_OK. A long press asks for confirmation, then del removes the check on the server
 * by its batchNumber.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterBodyLog;
import com.pribetro.school.adapter.AdapterBodyLogDetail;
import com.pribetro.school.base.BaseActivity;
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

/**
 * 体检记录
 */

public class ActivityBodyCheckLog extends BaseActivity {

    /**
     * Each element is itself a List of Maps holding one check's results; del and onItemLongClick
     * find rows by object equality.
     */
    private List list;
    private AdapterBodyLog adapterBodyLog;
    private int page = 1;
    private RelativeLayout back;
    private RecyclerView activity_body_checklog_rv;
    /**
     * Filled by string concatenation in initData, so a missing extra becomes the text "null"
     * instead of null.
     */
    private String userId = "";
    private String collegeId = "";
    private RecyclerView activity_body_checklog_lablerv;
    private BaseTextView activity_body_checklog_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_body_check);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        activity_body_checklog_rv = (RecyclerView) findViewById(R.id.activity_body_checklog_rv);
        activity_body_checklog_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off for both lists, so they scroll together with the
        // surrounding layout.
        activity_body_checklog_rv.setNestedScrollingEnabled(false);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_body_checklog_add = (BaseTextView) findViewById(R.id.activity_body_checklog_add);
        activity_body_checklog_lablerv = (RecyclerView) findViewById(R.id.activity_body_checklog_lablerv);
        // The label list runs horizontally, forming the header above the result rows.
        activity_body_checklog_lablerv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_body_checklog_lablerv.setNestedScrollingEnabled(false);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(activity_body_checklog_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and sets isRefresh, so setData replaces the
                // list instead of appending to it.
                isRefresh = true;
                page = 1;
                getData();

            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more requests the next page, and setData appends those rows.
                isRefresh = false;
                page++;
                getData();

            }
        });
    }

    private void del(int posi) {
        List body = (List) list.get(posi);
        // The batchNumber comes from the first map in the row; an empty row sends an empty string.
        String batchNumber = body.size() != 0 ? "" + ((Map) body.get(0)).get("batchNumber") : "";
        Map<String, String> headermap = new HashMap<>();
        HashMap map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("batchNumber", batchNumber);
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/repast/health/result/delete", headermap, map,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity _obj = (ApiResultEntity) obj;
                        if (_obj.getCode() == 200) {
                            // The row is found again by object, because its position may have
                            // changed during the request.
                            int index = list.indexOf(body);
                            if (index >= 0) {
                                list.remove(index);
                                adapterBodyLog.notifyItemRemoved(index);
                            }
                        } else {
                            apiNotDone(_obj);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userId is sent as lookUserId when loading and passed on to ActivityAddBodyLog together
        // with collegeId.
        userId = "" + getIntent().getStringExtra("userId");
        collegeId = "" + getIntent().getStringExtra("collegeId");
        list = new ArrayList();
        adapterBodyLog = new AdapterBodyLog(activity, list);
        activity_body_checklog_rv.setAdapter(adapterBodyLog);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("lookUserId", userId);
        map.put("pageNum", page);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repast/health/result/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity _obj = (ApiResultEntity) obj;
                if (_obj.getCode() == 200) {
                    // objToMap converts the body into a Map before setData reads its keys.
                    setData(objToMap(_obj.getBody()));
                } else {
                    apiNotDone(_obj);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map body) {
        // An empty body leaves both the header and the list as they are.
        if (body.isEmpty()) {
            return;
        }
        // The header adapter is rebuilt from parameterList on every page, including load-more
        // pages.
        List rowlist = (List) body.get("parameterList");
        if (rowlist != null) {
            Map map = new HashMap();
            // This extra label goes last in the header, matching the date cell added to each row
            // below.
            map.put("name", "体检时间".toString());
            rowlist.add(map);
            AdapterBodyLogDetail adapterBodyLogDetail = new AdapterBodyLogDetail(activity, rowlist);
            adapterBodyLogDetail.setKey("name");
            activity_body_checklog_lablerv.setAdapter(adapterBodyLogDetail);
        }

        List<List> resultlist = (List<List>) body.get("resultList");
        if (resultlist == null) {
            return;
        }
        for (int i = 0; i < resultlist.size(); i++) {
            List datas = resultlist.get(i);
            // Example: a row [{weight}, {height}] becomes [{weight}, {height}, {result:
            // examinationDate of the first map}], so its third cell sits under "体检时间"; empty rows
            // get no date.
            if (datas.size() != 0) {
                Map data = (Map) datas.get(0);
                Map map = new HashMap();
                map.put("result", data.get("examinationDate"));
                datas.add(map);
            }
        }

        // On refresh the old rows are dropped; otherwise the page is appended.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(resultlist);
        adapterBodyLog.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ui_header_titleBar_leftrl) {
            finish();

        } else if (i == R.id.activity_body_checklog_add) {
            add();
        }
    }

    private void add() {
        // Null data opens the form empty for a new record; 1 is the request code that
        // onActivityResult checks.
        ActivityAddBodyLog.show(activity, null, userId, collegeId, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned RESULT_OK on code 1 reloads from the first page through the refresh listener.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    public void onItemClick(List data) {
        ActivityAddBodyLog.show(activity, data, userId, collegeId, 1);
    }

    /**
     * The parameter shadows the field, so the confirm button refers to the field as
     * ActivityBodyCheckLog.this.list and finds the row's index by equality.
     */
    public void onItemLongClick(List list) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setMessage("确认删除本条数据？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(ActivityBodyCheckLog.this.list.indexOf(list));
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }
}
