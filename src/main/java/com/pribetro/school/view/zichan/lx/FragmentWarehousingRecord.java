/*
 * Shows a paged list of asset storage records from "/app/assetInfo/getAssetStorageRecord" in
 * AdapterWarehousingRecord rows, and has a button that opens ActivityRegisterWarehousing.
 * Pull-to-refresh sets page to 1 and isRefresh to true. Load-more raises page and clears
 * isRefresh. Both then call getData, and its callback either replaces or extends the list the
 * adapter shows. The list and adapter are created in initData, and the callback needs both to
 * already exist. Each time the fragment becomes visible it starts a refresh.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.zichan.lx.adapter.AdapterWarehousingRecord;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentWarehousingRecord extends BaseFragment {
    private BaseRecyclerView fragment_oa_flow_rv;
    /**
     * Page number sent as pageNum, starting at 1. Refresh resets it to 1 and load-more raises it
     * by one before the request is sent.
     */
    private int page = 1;
    /**
     * This same list instance is handed to the adapter. It must be changed in place, with clear
     * and addAll, and never reassigned, or the adapter keeps showing the old list.
     */
    private List list;
    private AdapterWarehousingRecord adapterOAFlow;
    private BaseTextView btv_data_title, btv_open, btv_entryPerson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_warehousing_admin, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_data_title = mView.findViewById(R.id.btv_data_title);
        btv_data_title.setText("入库时间");
        // Inherited refresh layout; bindListener and onVisible both use it, so it is assigned
        // here.
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        btv_open = mView.findViewById(R.id.btv_open);
        btv_entryPerson = mView.findViewById(R.id.btv_entryPerson);
        btv_entryPerson.setText("录入人");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Makes the response callback empty the list first, so page 1 replaces whatever
                // was shown.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With isRefresh false, the next page's rows are appended after the rows already
                // loaded.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapterOAFlow = new AdapterWarehousingRecord(activity, list);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Starts the refresh through the listener set in bindListener, so every return to this
        // fragment reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_open:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityRegisterWarehousing.class);
                // Opens the registration screen with isUserApply 1 and type "4", using request
                // code 1 for the result.
                intent.putExtra("isUserApply", 1);
                intent.putExtra("type", "4");
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void getData() {
        // Starts from the base parameters that askServer provides and adds paging on top of them.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("pageNum", page);
        // With pageNum 3 and pageSize 20, the request asks for the third block of 20 rows.
        params.put("pageSize", 20);
        requestGetData(params, "/app/assetInfo/getAssetStorageRecord", new RequestData() {
            @Override
            public void onObject(Object data) {
                // Only a refresh clears the list. Load-more appends, so after three pages the list
                // holds up to 60 rows.
                if (isRefresh) {
                    list.clear();
                }
                Map jsonMap = objToMap(data);
                // The response must be an object whose "list" entry holds the rows for this page.
                List listData = objToList(jsonMap.get("list"));
                list.addAll(listData);
                // Redraws every row, because rows may have been cleared as well as added.
                adapterOAFlow.notifyDataSetChanged();
            }
        });
    }

}
