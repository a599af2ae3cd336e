/*
 * Shows the bed-setting list for the unit name stored in preferences under "unitNameTwo", filled
 * by one GET to the student-apartment endpoint and shown through AdapterApartmentSetting. initView
 * finds the views and must run before initData, which uses the recycler view and refresh layout it
 * sets. bindListener wires refresh and load-more to getData, and initData builds the shared list
 * and adapter before calling autoRefresh. The inherited isRefresh and page fields carry the
 * request mode from the listeners to setData. The apply button opens ActivityApplyUse, and a
 * successful return from it starts another refresh.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApartmentSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityApartmentManagementSetting extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;
    /**
     * Backing list shared by reference with the adapter, so setData changes it in place and then
     * notifies; assigning a new list here would detach it from the adapter.
     */
    private List list;
    private AdapterApartmentSetting adapterFaceEquipment;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("床位设置", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // Concatenating with "" turns whatever getValue returns into a String for setText.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//控制加载更多是否开启
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh set to true tells setData to clear the old rows before adding the new
                // ones.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more is switched off in initView, so this listener only runs if that setting
        // changes; it appends, because isRefresh is false.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created here, before autoRefresh starts a request, because the adapter and setData must
        // share this one instance.
        list = new ArrayList();
        adapterFaceEquipment = new AdapterApartmentSetting(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
        // The apply button stays disabled until the first request ends, when complete() enables it
        // again.
        disabled(activity_apply_toapply);
    }

    private void getData() {
        Map sendMap = askServer.getPostInfo();
        String url = AskServer.url_pro + "/apartment/studentApartment/getStuApartmentSet";
        // success casts the result to ApiResultEntity and treats only code 200 as data; any other
        // code goes to apiNotDone.
        askServer.request_get(activity, "api", url, sendMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity api = (ApiResultEntity) result;
                if (api.getCode() == 200) {
                    setData(objToList(api.getBody()));
                } else {
                    apiNotDone(api);
                }
            }

            @Override
            public void complete() {
                // Both finish calls are made whichever gesture started the request, so the
                // indicator stops in either mode.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                enabled(activity_apply_toapply);
            }
        }, 0);
    }


    private void setData(List _list) {
        // A null body leaves the rows already shown untouched, even on a refresh.
        if (_list == null) {
            return;
        }
        // Example: a refresh returning 3 rows replaces 5 shown rows with those 3, while a
        // load-more returning 3 rows would leave 8.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(_list);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.activity_apply_toapply:
                // Request code 1 is the code onActivityResult checks before reloading.
                startActivityForResult(new Intent(activity, ActivityApplyUse.class), 1);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request launched with code 1
        // reloads the list; a cancelled return leaves it as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
