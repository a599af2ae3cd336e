/*
 * Lists devices from /cardsafe/devices/findPageByCollegeId page by page and lets the user tick any
 * number of them, then hands their MAC addresses back to the caller as a JSON list.
 * Pull-to-refresh goes back to page 1 and replaces the rows, while load-more moves to the next
 * page and appends; both paths run through getData and then setData. Each row map carries an
 * isChecked flag, which the select-all box writes. getStatistics rebuilds listFloors from those
 * flags after every load and every select-all, so the counter text and the returned result agree.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterSelectEquipment;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySelectEquipment extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView activity_apply_rv;
    private AdapterSelectEquipment adapter;
    private List list;

    /**
     * MAC address strings of the rows flagged "1". getStatistics rebuilds it from scratch each
     * time rather than patching it, and the next button reads it to build the result.
     */
    private List listFloors;

    private CheckBox cb_all;
    private BaseTextView btv_statistics, btv_xiayibu;
    private LinearLayout ll_ts;

    private int useType;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_equipment);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("批量设置刷脸设备", null, null);

        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");

        ll_ts = (LinearLayout) findViewById(R.id.ll_ts);

        cb_all = (CheckBox) findViewById(R.id.cb_all);
        btv_statistics = (BaseTextView) findViewById(R.id.btv_statistics);
        btv_xiayibu = (BaseTextView) findViewById(R.id.btv_xiayibu);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);

        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is enabled, so pages after page 1 (10 rows each) are requested through the
        // load-more listener.
        refreshLoadmoreLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(cb_all, true);
        setClickListener(btv_xiayibu, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page and isRefresh are inherited from the base class. isRefresh makes setData
                // clear the rows before adding, so a refresh replaces the list instead of
                // appending to it.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Each load-more asks for the following 10-row page; after two load-mores page is
                // 3, so rows 21 to 30 are requested.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A page extra of 1 hides the hint bar and changes the title. Any other value, or no extra
        // (default 0), keeps the batch-setting look.
        if (getIntent().getIntExtra("page", 0) == 1) {
            ll_ts.setVisibility(View.GONE);
            setTitleParams("选择刷脸设备", null, null);
        }

        useType = getIntent().getIntExtra("useType", 1);

        listFloors = new ArrayList();
        list = new ArrayList();
        adapter = new AdapterSelectEquipment(activity, list);
        activity_apply_rv.setAdapter(adapter);

        // autoRefresh fires the refresh listener, which loads page 1; nothing is fetched before
        // this call.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 10);
        requestGetData(postInfo, "/cardsafe/devices/findPageByCollegeId", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The rows are read from the "list" entry of the response, not from the response
                // object itself.
                setData(objToList(map.get("list")));
            }
        });
    }


    private void setData(List data) {
        // A null page leaves the current rows on screen and skips the recount.
        if (data == null)
            return;
        if (isRefresh)
            list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
        // Recounting after every load keeps the counter right when incoming rows already carry an
        // isChecked flag.
        getStatistics();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_xiayibu:
                // Relies on listFloors as of the last getStatistics call. With nothing ticked, a
                // toast is shown and the screen stays open.
                if (listFloors.size() == 0) {
                    ToastUtil.showToast("请选择设备");
                    return;
                }
                // The result reuses the launching intent, so any extras it arrived with go back to
                // the caller together with devicesMacs.
                Intent intent = getIntent();
                intent.putExtra("devicesMacs", JsonHelper.getInstance().listToJson(listFloors));
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.cb_all:
                // Select-all writes 1 or 0 only to rows already loaded. Rows fetched by later
                // load-mores keep whatever isChecked value they arrive with.
                for (Object object : list) {
                    Map map = objToMap(object);
                    map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                }
                adapter.notifyDataSetChanged();
                getStatistics();
                break;
        }
    }

    public void getStatistics() {
        listFloors.clear();
        for (Object oL : list) {
            Map mapp = objToMap(oL);
            // Only a flag that formats to "1" counts; 0 and a missing flag do not.
            if ("1".equals(StringUtil.formatNullTo_(mapp.get("isChecked")))) {
                listFloors.add(StringUtil.formatNullTo_(mapp.get("macAddress")));
            }
        }
        // The count sits inside a coloured font tag rendered by Html.fromHtml; three ticked rows
        // show a highlighted 3.
        btv_statistics.setText(Html.fromHtml("已选设备<font color='#FF9600'>" + listFloors.size() + "</font>台"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 1 comes back with OK, the list is reloaded from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
