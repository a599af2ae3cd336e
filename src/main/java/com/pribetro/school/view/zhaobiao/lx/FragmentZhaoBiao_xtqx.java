/*
 * Fragment that manages the list of bid-purchase directors. It reloads on each visit, deletes rows
 * by swipe through the server, and adds people picked in a people selector. Loading runs from the
 * refresh listener into getData, which replaces list. Deletion removes the row locally only after
 * the server call succeeds, looking it up again by identity. Adding reads the picked people from
 * DataTransfer rather than from the result intent, posts them in a single request, and reloads
 * directly through getData.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.xsgy.adapter.AdapterApartmentManager;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统权限
 */
public class FragmentZhaoBiao_xtqx extends BaseFragment {

    private BaseSwipRecyclerView brv_list;
    private ImageView iv_add;
    private List list;
    private AdapterApartmentManager adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is inflated before the base onCreateView is called because initView looks up all
        // views through mView.
        mView = inflater.inflate(R.layout.fragment_yhp_xtqx, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        iv_add = (ImageView) mView.findViewById(R.id.iv_add);

        brv_list = (BaseSwipRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));


        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // The director endpoint returns the full list at once, so load-more is disabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        // As in the supplier list, the server delete runs first, and on success the captured row
        // is found again with indexOf. A row that is no longer present (-1) is left alone, because
        // a reload has already replaced the rows.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                Object row = list.get(position);
                Map map = askServer.getPostInfo();
                map.put("id", objToMap(row).get("id"));

                requestDeleteData(map, "/app/bidPurchase/bidPurchaseSet/deleteUserBpDirector", new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        ToastUtil.showToast("删除成功");
                        int current = list.indexOf(row);
                        if (current < 0) return;
                        list.remove(current);
                        adapter.notifyItemRemoved(current);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterApartmentManager(activity, list);
        brv_list.setAdapter(adapter);


    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each call to onVisible reloads the list through the refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // Only the base post info is sent, and the response is treated as the whole row list,
        // which replaces list.
        requestGetData(map, "/app/bidPurchase/bidPurchaseSet/getUserBpDirector", new RequestData() {
            @Override
            public void onObject(Object data) {
                list.clear();
                list.addAll(objToList(data));
                adapter.notifyDataSetChanged();
            }
        });
    }





    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_add) {
            // Opens the people selector with the "type" and "isUser" extras under request code 1;
            // its picks come back through DataTransfer in onActivityResult.
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            intent.putExtra("type", 6);
            intent.putExtra("isUser", 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The selection is read from DataTransfer, not from the result intent. A null map, or
            // a missing or empty "list", ends here without any request.
            Map dataMap = (Map) DataTransfer.getData();
            if (dataMap == null) {
                return;
            }
            // This local list holds the picked people and hides the field list of displayed rows
            // for the rest of this block.
            List list = (List) dataMap.get("list");
            if (list == null || list.size() == 0) {
                return;
            }
            Map postMap = askServer.getPostInfo();
            List postList = new ArrayList();
            // Each picked person becomes one map, with userId copied into bpDireUserId and
            // memberId into bpDireMemberId. For example, picking two people posts a body of two
            // such maps.
            for (Object obj : list) {
                Map map = new HashMap();
                map.put("bpDireUserId", objToMap(obj).get("userId"));
                map.put("bpDireMemberId", objToMap(obj).get("memberId"));
                postList.add(map);
            }
            requestPostData(postMap, postList, "/app/bidPurchase/bidPurchaseSet/addUserBpDirector", new RequestData() {
                @Override
                public void onObject(Object data) {
                    ToastUtil.showToast("添加成功");
                    // After a successful add, getData is called directly with a loading indicator
                    // instead of autoRefresh, so the new directors appear without a pull
                    // animation.
                    showLoading();
                    getData();
                }
            });

        }
    }
}
