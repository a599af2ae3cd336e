/*
 * Shows a paged list of asset storage applications from /app/assetInfo/getManageApplyAssetStorage,
 * with pull-to-refresh and load-more, plus a button that opens ActivityRegisterWarehousing. The
 * refresh listeners set page and isRefresh before calling getData. The response handler then reads
 * isRefresh to decide whether to replace or extend the shared list behind adapterOAFlow. Each
 * onVisible starts a refresh through the layout.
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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zichan.lx.adapter.AdapterWarehousingAdmin;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 入库管理员
 */
public class FragmentWarehousingAdmin extends BaseFragment {

    private AdapterWarehousingAdmin adapterOAFlow;
    private List list;
    private BaseRecyclerView fragment_oa_flow_rv;
    private BaseTextView btv_open;
    /**
     * The page number starts at 1. Refresh resets it to 1 and load-more increments it before the
     * request.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_warehousing_admin, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // refreshLoadmoreLayout is not declared in this class. It must be assigned here, before
        // bindListener attaches listeners to it.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        btv_open = (BaseTextView) mView.findViewById(R.id.btv_open);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_open, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh must be set before getData because the callback reads it only when the
                // response arrives.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Example: after a refresh loads page 1, two load-mores request pages 2 and 3,
                // each appending up to 20 rows.
                page++;
                getData();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterOAFlow = new AdapterWarehousingAdmin(activity, list);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // This triggers a refresh through the layout instead of calling getData directly, so page
        // and isRefresh are set by the refresh listener above.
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
                // type is passed as the String "4", not an int, alongside isUserApply 1.
                intent.putExtra("isUserApply", 1);
                intent.putExtra("type", "4");
                startActivityForResult(intent, 1);
                break;

        }

    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("pageNum", page);
        // The page size is fixed at 20 and must match the load-more paging.
        map.put("pageSize", 20);
        requestGetData(map, "/app/assetInfo/getManageApplyAssetStorage", new RequestData() {
            @Override
            public void onObject(Object bean) {
                // A refresh replaces the list with page 1; a load-more appends the new page to
                // what is shown.
                if (isRefresh) {
                    list.clear();
                }

                Map inMap = objToMap(bean);
                // The rows come from the response's "list" entry and are added to the same list
                // the adapter holds.
                List inList = objToList(inMap.get("list"));
                list.addAll(inList);
                adapterOAFlow.notifyDataSetChanged();

            }
        });

    }

}
