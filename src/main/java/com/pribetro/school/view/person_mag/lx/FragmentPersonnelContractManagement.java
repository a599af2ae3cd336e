/*
 * Shows a paged list of personnel contracts of the type given through setType, fetched 20 rows per
 * request. Pull-to-refresh goes back to page 1 and replaces the rows when the response arrives,
 * while load-more moves to the next page and appends. Becoming visible, or getting RESULT_OK back
 * for request code 1, starts an automatic refresh. Swiping a row asks the server to delete that
 * contract by id and removes the row once the server confirms. setType has to be called before
 * initData, because the adapter and the header text read the type only there.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterPersonnelContractManagement;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelContractManagement extends BaseFragment {
    private BaseSwipRecyclerView brv_list;
    private AdapterPersonnelContractManagement adapter;
    private TextView tv_dueDate;
    /**
     * Contract category, sent as the "type" request parameter and passed to the adapter; the value
     * 2 also changes the header text.
     */
    private int type;
    /**
     * Page number starting at 1; refresh resets it to 1 and each load-more adds one, so the second
     * load-more after a refresh asks for pageNum 3.
     */
    private int page = 1;
    /**
     * Raw list of row maps shared with the adapter, so changes show only after the adapter is
     * notified.
     */
    private List list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_personnel_contract_management, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_dueDate = mView.findViewById(R.id.tv_dueDate);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        SwipeRvHelper.setDel(activity, brv_list, posi -> del(posi));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    }

    private void del(int posi) {
        // The map reference is kept so the success callback can find the row again by identity,
        // even if earlier rows were removed in the meantime.
        Map map = (Map) list.get(posi);
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", map.get("id"));
        requestDeleteData(postInfo, "/app/orgMember/contract/deleteById", object -> {
            ToastUtil.showToast("删除成功");
            // The row is removed only after the server confirms the delete, using the row's
            // current position in the list.
            int idx = list.indexOf(map);
            // After a refresh has cleared the list, indexOf returns -1 and nothing is removed.
            if (idx >= 0) {
                list.remove(idx);
                adapter.notifyItemRemoved(idx);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        if (type == 2)
            tv_dueDate.setText("时间/状态");
        // The list and adapter are created only here, so getData and del depend on initData having
        // run first.
        list = new ArrayList();
        adapter = new AdapterPersonnelContractManagement(activity, list);
        adapter.setType(type);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh goes through the refresh listener, so each time the fragment becomes visible
        // it reloads page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("type", type);
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/orgMember/contract/getCollegeContract", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The list is cleared only when the response arrives, so the old rows stay on
                // screen while the request is in flight.
                if (isRefresh) {
                    list.clear();
                }
                Map map = objToMap(object);
                // Rows are read from the "list" entry of the response object.
                list.addAll(objToList(map.get("list")));
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1 triggers a reload; other results are ignored.
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }
}
