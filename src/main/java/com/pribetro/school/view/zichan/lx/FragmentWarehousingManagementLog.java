/*
 * Shows a paged management log for the asset given by the "id" argument, from
 * /app/assetInfo/getAssetManageLog, filtered by a type chosen in rg_type. The refresh listeners
 * set page and isRefresh before getData, and the response either replaces or extends the list
 * behind adapterOAFlow. Changing the radio selection updates type and starts a refresh, so each
 * filter change goes back to page 1 with a cleared list.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zichan.lx.adapter.AdapterWarehousingManagementLog;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 管理日志
 */
public class FragmentWarehousingManagementLog extends BaseFragment {

    private AdapterWarehousingManagementLog adapterOAFlow;
    private List list;
    private BaseRecyclerView fragment_oa_flow_rv;
    /**
     * Refresh resets page to 1 and load-more increments it before the request.
     */
    private int page = 1;
    private RadioGroup rg_type;
    /**
     * type is the filter sent to the server: 0 to 5 for rb_1 to rb_6, starting at 0.
     */
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_warehousing_management_log, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        rg_type = (RadioGroup) mView.findViewById(R.id.rg_type);
        // refreshLoadmoreLayout is not declared in this class. It must be assigned here, before
        // bindListener attaches listeners to it.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh is set before getData because the callback reads it when the response
                // arrives.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more keeps the current type, so the appended pages follow the same filter.
                page++;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedid) {
                // Example: checking rb_3 sets type 2 and refreshes from page 1. An unmatched id
                // leaves type unchanged but still refreshes.
                switch (checkedid) {
                    case R.id.rb_1:
                        type = 0;
                        break;
                    case R.id.rb_2:
                        type = 1;

                        break;
                    case R.id.rb_3:
                        type = 2;

                        break;
                    case R.id.rb_4:
                        type = 3;

                        break;
                    case R.id.rb_5:
                        type = 4;

                        break;
                    case R.id.rb_6:
                        type = 5;
                        break;

                }
                // Refreshing through the layout makes the refresh listener reset page and
                // isRefresh, so the old filter's rows are cleared.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterOAFlow = new AdapterWarehousingManagementLog(activity, list);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each onVisible reloads from page 1 with the current type.
        refreshLoadmoreLayout.autoRefresh();
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //登记入库
            case R.id.btv_open:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityRegisterWarehousing.class);
                intent.putExtra("isUserApply", 1);
                startActivityForResult(intent, 1);
                break;

        }

    }

    private void getData() {


        Map<String, Object> map = askServer.getPostInfo();
        // getArguments() must not be null. The asset id is sent as given, even if it is null.
        map.put("id", getArguments().getString("id"));
        // The filter, the page number and a fixed page size of 20 go with every request.
        map.put("type", type);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        requestGetData(map, "/app/assetInfo/getAssetManageLog", new RequestData() {
            @Override
            public void onObject(Object bean) {
                // A refresh replaces the list and a load-more appends to it.
                if (isRefresh) {
                    list.clear();
                }
                Map inMap = objToMap(bean);
                // The rows are taken from the response's "list" entry and added to the list held
                // by adapterOAFlow.
                List inList = objToList(inMap.get("list"));
                list.addAll(inList);
                adapterOAFlow.notifyDataSetChanged();

            }
        });

    }

}
