/*
 * Shows asset applications awaiting the user's approval, 20 per page, filtered by a type that the
 * host sets through setType. Each refresh fetches the page and also asks the server for the user's
 * identity power. That answer decides which of two adapters, both wrapping the same list, the
 * RecyclerView shows. A load-more only fetches the next page and appends it. onVisible starts a
 * refresh, so each time the host calls it this fragment reloads from page 1.
 */
package com.pribetro.school.view.zichan.lx;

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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterApprovalAsset;
import com.pribetro.school.view.zichan.lx.adapter.AdapterCollectReturnBorrow;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentApprovalAsset extends BaseFragment {
    /**
     * Attached when the power answer is anything other than "1".
     */
    private AdapterApprovalAsset adapterOAFlow;
    private BaseRecyclerView fragment_oa_flow_rv;
    private int page = 1;
    private List list;
    /**
     * Sent as "type" in both requests. It is 0 until setType is called, so it must be set before
     * the first refresh to take effect.
     */
    private int type;
    /**
     * Attached when power is "1". It shares list with adapterOAFlow.
     */
    private AdapterCollectReturnBorrow adapter;

    public void setType(int type) {
        this.type = type;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mView is assigned before the call to the base implementation, and initView later finds
        // every view through it.
        mView = inflater.inflate(R.layout.fragment_approval_asset, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)  mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView)  mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
                getData();
                // This runs alongside getData, not after it. On the first refresh the RecyclerView
                // has no adapter until this response arrives, because initData attaches none.
                getUserIdentityPower();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                page++;
                // Load-more keeps the adapter already chosen and only appends the next page.
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterOAFlow = new AdapterApprovalAsset(activity,list);
        // Both adapters wrap the same list, so either one can be swapped in without reloading.
        adapter = new AdapterCollectReturnBorrow(activity,list);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every call restarts from page 1 through the refresh listener, which also refreshes the
        // power check.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData(){
        Map<String, Object> params = askServer.getPostInfo();
        params.put("pageNum",page);
        params.put("pageSize",20);
        params.put("type",type);
        requestGetData(params, "/app/asset/assetUseApply/getMyApproveAssetApply", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh){
                    list.clear();
                }
                List list1 = objToList(objToMap(object).get("list"));
                list.addAll(list1);
                // Both adapters are notified: the attached one must redraw, and the other stays in
                // step for a later swap.
                adapterOAFlow.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getUserIdentityPower(){
        Map<String, Object> params = askServer.getPostInfo();
        // Sends the same paging and type values that getData uses.
        params.put("pageNum",page);
        params.put("pageSize",20);
        params.put("type",type);
        requestGetData(params, "/app/asset/assetRole/getUserIdentityPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only the exact string "1" selects the collect/return/borrow adapter. Any other
                // formatted value gets the approval adapter.
                if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("power")))){
                    fragment_oa_flow_rv.setAdapter(adapter);
                }else {
                    fragment_oa_flow_rv.setAdapter(adapterOAFlow);
                }
            }
        });
    }
}
