/*
 * Shows one person's licence records in a refreshable list, loaded from "/app/person/license/get"
 * with the person id from the fragment arguments. The list reloads on pull-to-refresh, on
 * load-more, when an RxBus NameListBean with a fixed refresh name arrives, and when a started
 * screen returns result code 1. Tapping a record opens ZCDetailsActivity. It reads the static
 * GeRenKongJianActivity.isHavePower to decide whether that screen gets a personId extra. The
 * listeners in bindListener use mAdapter and refreshLoadmoreLayout, so initView must run before
 * it.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.register.ZCDetailsActivity;
import com.pribetro.school.view.setting.lx.adapter.ZhengZhaoAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class GeRenKongJian4Fragment extends BaseFragment {


    /**
     * Backing list owned by this fragment and shared with mAdapter; getData mutates it in place,
     * so the adapter never needs a new list.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private BaseSwipRecyclerView mRecycler;
    private ZhengZhaoAdapter mAdapter;
    /**
     * Bus subscription kept so onDestroyView can cancel it.
     */
    private Subscription mSubscription;


    /**
     * Stores the same id under both "id" (used by getData) and "personId" (passed on to the
     * details screen).
     */
    public static GeRenKongJian4Fragment newInstance(String id) {
        GeRenKongJian4Fragment proposalDetailFragment = new GeRenKongJian4Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("personId", id);
        proposalDetailFragment.setArguments(bundle);
        return proposalDetailFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ge_ren_kong_jian4, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = mView.findViewById(R.id.brv_list);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        mAdapter = new ZhengZhaoAdapter(activity, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both handlers set page and isRefresh before getData, but getData clears and refills the
        // whole list on every response.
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
        //界面通知刷新
        mSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                // Only this exact message name triggers autoRefresh, which then goes through the
                // refresh listener above; other NameListBean posts are ignored.
                if (message.getName().equals("个人空间界面通知刷新")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                Intent intent = new Intent(activity, ZCDetailsActivity.class);
                // The "" prefix makes the extra a String whatever type formatNullTo_ returns for
                // the map value.
                intent.putExtra("id", "" + StringUtil.formatNullTo_(map.get("id")));
                //判断是否是自己本人以及是否有查看权限
                if (!(LoginStateHelper.isSelf(getArguments().getString("personId")) && GeRenKongJianActivity.isHavePower.equals("1"))) {
                    intent.putExtra("personId", getArguments().getString("personId"));
                }
                // Request code 1; onActivityResult reloads only when the result code is 1.
                startActivityForResult(intent, 1);
            }
        });

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    void getData() {
        Map<String, Object> params = new HashMap<>();
        // Copies the shared post info into a fresh map so adding id and isShare does not change
        // askServer's own map.
        params.putAll(askServer.getPostInfo());
        params.put("id", getArguments().getString("id"));
        params.put("isShare", "1");
        requestGetData(params, "/app/person/license/get", new RequestData() {

            @Override
            public void onObject(Object object) {
                // Each response replaces the whole list rather than appending to it.
                mListData.clear();
                mListData.addAll(objToList(object));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing here stops a later bus message from calling autoRefresh on a layout whose
        // view is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any request that returns 1 triggers a reload.
        if (resultCode == 1) {
            getData();
        }
    }
}
