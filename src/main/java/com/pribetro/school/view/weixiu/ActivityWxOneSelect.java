/*
 * Presents a single-choice list and hands the picked row back to the caller as a JSON string. The
 * "type" extra picks the source. Types 6 and 9 fill the list at once from fixed name/id arrays.
 * The other handled types start a pull-refresh whose listener calls getData, which chooses an
 * endpoint; setData then replaces the rows with the server list headed by an "all" row. The
 * adapter and both fill paths share the list field, so it must stay the same instance and be
 * changed in place before the adapter is notified.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxOneSelect;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWxOneSelect extends BaseActivity {
    /**
     * Backing rows for the adapter, each a Map. initData creates it once, and every later fill
     * changes this instance because the adapter holds this reference.
     */
    private List list;
    private AdapterWxOneSelect adapterWxOneSelect;

    private RecyclerView activity_wx_oneselect_rv;
    private RelativeLayout back;
    /**
     * Selection kind read from the "type" extra. It decides both the fixed lists in setDataByType
     * and the endpoint in getData.
     */
    private String type = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wx_oneselect);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_wx_oneselect_rv = findViewById(R.id.activity_wx_oneselect_rv);
        activity_wx_oneselect_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        TextView ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        // Concatenating with "" means a missing "t" extra shows the text "null" instead of
        // failing.
        ui_header_titleBar_midtv.setText("" + getIntent().getStringExtra("t"));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        // Every server-backed load goes through this listener, including the ones started by
        // autoRefresh in setDataByType.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the string "null", which matches no case in
        // setDataByType, so the list stays empty.
        type = getIntent().getStringExtra("type") + "";
        list = new ArrayList();
        adapterWxOneSelect = new AdapterWxOneSelect(activity, list, type);
        // The adapter must be attached before setDataByType runs, because the fixed-list cases
        // notify it immediately.
        activity_wx_oneselect_rv.setAdapter(adapterWxOneSelect);
        setDataByType(type);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    /**
     * Types 1-5, 7 and 8 only trigger autoRefresh, which shows the refresh header and fires the
     * listener bound in bindListener. Types 6 and 9 build their rows locally and never call the
     * server. Any other value leaves the list empty.
     */
    private void setDataByType(String type) {
        switch (type) {
            case "1": {
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            case "2": {
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            case "3": {
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            case "4": {
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            case "5": {
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            case "6":
                // The two arrays are parallel: name[i] is the label shown and id[i] the value
                // returned. For example, index 2 pairs "受理中" with "officerAudit", and the "全部"
                // entry carries an empty id.
                String[] name = {"全部", "未受理", "受理中", "已派工", "维修工已接单", "维修中", "待返修", "待上报材料","已完工", "已取消", "已结束", "已关闭"};
                String[] id = {"", "officerResponse", "officerAudit", "workerResponse", "workerOnsiteCheckin", "workerFinish", "userRework", "workerPartsUpload", "userAudit", "cancel", "end", "close"};
                for (int i = 0; i < name.length; i++) {
                    Map map = new HashMap();
                    map.put("name", name[i]);
                    map.put("id", id[i]);
                    list.add(map);
                }
                adapterWxOneSelect.notifyDataSetChanged();
                break;
            case "7": {
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            case "8": {
                refreshLoadmoreLayout.autoRefresh();
            }
            break;
            case "9":
                // Same parallel-array pattern: "未审核" pairs with "0", "已通过" with "1", "未通过" with
                // "2", and "不限" with an empty id.
                String[] name9 = {"不限", "未审核", "已通过", "未通过"};
                String[] id9 = {"", "0", "1", "2"};
                for (int i = 0; i < name9.length; i++) {
                    Map map = new HashMap();
                    map.put("name", name9[i]);
                    map.put("id", id9[i]);
                    list.add(map);
                }
                adapterWxOneSelect.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Copies the common request parameters from askServer and adds the parent id each dependent
     * list needs: areaId for type 3, categoryId for type 5, and teamId for types 7 and 8. It then
     * issues a GET, sending a missing parent extra as "null".
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        String url = "";
        if (type.equals("1")) {
            url = "/app/repair/setting/team/get";
        } else if (type.equals("2")) {
            url = "/app/repair/setting/area/get";
        } else if (type.equals("3")) {
            map.put("areaId", getIntent().getStringExtra("areaId") + "");
            url = "/app/repair/setting/area/premises/get";
        } else if (type.equals("4")) {
            url = "/app/repair/setting/project/category/get";
        } else if (type.equals("5")) {
            map.put("categoryId", getIntent().getStringExtra("categoryId") + "");
            url = "/app/repair/setting/project/get";
        } else if (type.equals("7")) {
            map.put("teamId", getIntent().getStringExtra("teamId") + "");
            url = "/app/repair/setting/team/officer/get";
        } else if (type.equals("8")) {
            map.put("teamId", getIntent().getStringExtra("teamId") + "");
            url = "/app/repair/setting/team/worker/get";
        }
        // Types without an endpoint, such as 6 and 9 when the user pulls to refresh, end the
        // spinner here so it does not stay open, and they keep their locally built rows.
        if (url.isEmpty()) {
            refreshLoadmoreLayout.finishRefresh();
            return;
        }
        askServer.request_get(activity, "api", AskServer.url_pro + url, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                int code = apiResultEntity.getCode();
                if (code == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are closed in this callback rather than in success or fail, so
                // spinner handling lives in one place.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null body returns early and keeps the current rows. Otherwise the rows are rebuilt with a
     * synthetic first entry whose id and userId are empty, so choosing it returns a blank id. For
     * example, a server list of 3 officers gives 4 rows, with "全部" at index 0.
     */
    private void setData(List data) {
        if (data == null) {
            return;
        }
        list.clear();
        Map map = new HashMap();
        map.put("realName", "realName");
        map.put("name", "全部");
        map.put("id", "");
        map.put("userId", "");
        list.add(map);
        list.addAll(data);
        adapterWxOneSelect.notifyDataSetChanged();
    }

    /**
     * Public so code outside this activity can call it. The whole row map, including any server
     * fields, is serialised into the "data" extra with RESULT_OK, and the screen closes.
     */
    public void onItemClick(Map map) {
        Intent intent = new Intent();
        intent.putExtra("data", "" + JsonHelper.getInstance().mapToJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }
}
