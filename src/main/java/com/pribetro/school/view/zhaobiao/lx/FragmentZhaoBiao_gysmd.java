/*
 * Fragment that shows the supplier list for bid purchasing. It reloads the whole list each time it
 * becomes visible, deletes a row on swipe through the server, and opens an add-supplier screen.
 * Loading goes through the refresh listener into getData, which replaces list wholesale.
 * Swipe-delete and reload share that list and adapter, so a deletion callback looks its row up
 * again by identity rather than trusting the swiped position. A successful return from the add
 * screen triggers another full reload.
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
import com.pribetro.school.adapter.AdapterZhaoBiaoGysmd;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoAddGys;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 供应商名单
 *
 */
public class FragmentZhaoBiao_gysmd extends BaseFragment {

    private BaseSwipRecyclerView brv_list;
    private ImageView iv_add;
    private List list;
    private AdapterZhaoBiaoGysmd adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is inflated before the base onCreateView is called because initView finds every
        // view through mView.
        mView = inflater.inflate(R.layout.fragment_zhaobiao_gysmd, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        iv_add = (ImageView) mView.findViewById(R.id.iv_add);

        brv_list = (BaseSwipRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));


        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // The supplier endpoint sends the full list in one response, so only refresh is enabled.
        refreshLoadmoreLayout.setEnableLoadMore(false);


        // On swipe-delete, the server delete runs first. The row is removed locally only after
        // that succeeds, at the place it has then.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                // The row object is captured now so the callback can find it even if the list has
                // changed while the delete request was in flight.
                Object row = list.get(position);
                Map map = askServer.getPostInfo();
                map.put("id", objToMap(row).get("id"));
                requestDeleteData(map, "/app/bidPurchase/bidPurchaseSet/deleteBPSupplier", new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        ToastUtil.showToast("删除成功");
                        int current = list.indexOf(row);
                        // If a refresh has replaced the rows in the meantime, indexOf returns -1
                        // and nothing is removed, because the reloaded list already reflects the
                        // server.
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
        adapter = new AdapterZhaoBiaoGysmd(activity, list);
        brv_list.setAdapter(adapter);


    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every call to onVisible reloads through the refresh listener, so the list is fetched
        // again whenever the fragment is shown.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // Only the base post info is sent, with no paging fields, and the response is taken as the
        // complete row list.
        requestGetData(map, "/app/bidPurchase/bidPurchaseSet/getBPSupplier", new RequestData() {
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
            add();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 1 comes from add(); any other code with an OK result is ignored.
        if (requestCode == 1) {
            refreshLoadmoreLayout.autoRefresh();
        }

    }

    /**
     * Starts the add-supplier screen under request code 1 so that its OK result triggers a reload
     * here.
     */
    public void add() {
        Intent it = new Intent(activity, ActivityZhaoBiaoAddGys.class);
        startActivityForResult(it, 1);
    }
}
