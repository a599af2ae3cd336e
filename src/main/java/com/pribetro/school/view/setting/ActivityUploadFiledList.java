/*
 * Lists failed upload items that are handed over in memory through DataTransfer, with no network
 * request. initData takes the handed-over map, clears the DataTransfer slot and fills the adapter
 * from the map's "failDetail" list. It also parses the "cData" extra and passes the "type" extra
 * to the adapter. Pull-to-refresh and load-more are both switched off on the layout.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterUploadFailed;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传项失败列表
 */
public class ActivityUploadFiledList extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private RecyclerView activity_uploadfailed_rv;
    private List list;
    private AdapterUploadFailed adapterUploadFailed;
    private Map data;
    private String type = "";
    private Map cData;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_upload_filedlist);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_uploadfailed_rv = findViewById(R.id.activity_uploadfailed_rv);
        activity_uploadfailed_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // A missing extra becomes the string "null" through the concatenation, not a null
        // reference.
        type = getIntent().getStringExtra("type") + "";
        adapterUploadFailed = new AdapterUploadFailed(activity, list, type);
        activity_uploadfailed_rv.setAdapter(adapterUploadFailed);
        data = (Map) DataTransfer.getData();
        // The slot is cleared straight after reading, so the handed-over map is used by this
        // screen only once.
        DataTransfer.clearData();
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        // If nothing was handed over, setData is skipped and the list stays empty.
        if (data != null)
            setData(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A request code 1 result with RESULT_OK starts autoRefresh. The refresh listener bound
        // here only sets isRefresh.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void setData(Map data) {
        // A map without a "failDetail" list adds nothing.
        List failDetail = (List) data.get("failDetail");
        if (failDetail == null)
            return;
        for (int i = 0; i < failDetail.size(); i++) {
            Map item = (Map) failDetail.get(i);
            // Each item map is changed in place so that "c" starts as false before the adapter
            // shows it.
            item.put("c", false);
        }
        // When isRefresh is set the rows are replaced; otherwise the new items are added after the
        // existing ones.
        if (isRefresh)
            list.clear();
        list.addAll(failDetail);
        adapterUploadFailed.notifyDataSetChanged();
    }
}
