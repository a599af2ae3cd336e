/*
 * Shows a person's shared videos in a two-column staggered grid, fetched from
 * /app/myinfo/video/getList with the person id kept in the fragment arguments. list is shared with
 * AdapterMyVideoList and is cleared and refilled on each answer. Pull-to-refresh, load-more and
 * one named RxBus event all reach getData. Returning from the video viewer, which is started with
 * request code 2, triggers another refresh. A tap opens ActivityMyVideoScan with the whole list as
 * JSON and the tapped index.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterMyVideoList;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.view.wode.ActivityMyVideoScan;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class GeRenKongJian3Fragment extends BaseFragment {


    private BaseSwipRecyclerView activity_myvideo_rv;
    private AdapterMyVideoList adapterMyVideoList;
    /**
     * This is the same object as the adapter's data, so it is cleared and refilled, never
     * reassigned.
     */
    private List list = new ArrayList();
    private Subscription refreshSubscription;

    public static GeRenKongJian3Fragment newInstance(String personId) {
        GeRenKongJian3Fragment fragment = new GeRenKongJian3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId",personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ge_ren_kong_jian3, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        activity_myvideo_rv = mView.findViewById(R.id.activity_myvideo_rv);
        activity_myvideo_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
    }


    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                // More than 20 rows are needed before load-more sends a request. At 20 or fewer,
                // page is incremented, then restored, and the footer closes.
                if (list.size() > 20) {
                    getData();
                } else {
                    page--;
                    refreshLoadmoreLayout.finishLoadMore();
                }
            }
        });
        // The subscription is kept so onDestroyView can cancel it.
        refreshSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                // This event calls getData() directly, without the refresh header; it resets
                // isRefresh and page the same way a pull does.
                if (message.getName().equals("个人空间界面通知刷新")) {
                    isRefresh = true;
                    page = 1;
                    getData();
                }
            }
        });
    }

    protected void initData(Bundle savedInstanceState) {
        adapterMyVideoList = new AdapterMyVideoList(activity, list);
        activity_myvideo_rv.setAdapter(adapterMyVideoList);
        adapterMyVideoList.setType(1);
        // autoRefresh starts the header's refresh, and getData also requests the list directly.
        // Each answer replaces the whole list, so the last one to arrive wins.
        refreshLoadmoreLayout.autoRefresh();
        getData();
        adapterMyVideoList.setOnClickMyTextView(new AdapterMyVideoList.onClickMyTextView() {
            @Override
            public void myTextViewClick(int pos) {
                Intent intent = new Intent(activity, ActivityMyVideoScan.class);
                // The viewer receives all rows plus the tapped index rather than a single row.
                intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                intent.putExtra("index", pos);
                // personId is added when viewing someone else, or when isHavePower is not "1".
                if (!LoginStateHelper.isSelf(getArguments().getString("personId")) || !GeRenKongJianActivity.isHavePower.equals("1")) {
                    intent.putExtra("personId", getArguments().getString("personId"));
                }
                // Request code 2 is the value onActivityResult checks before refreshing on return.
                startActivityForResult(intent, 2);
            }

        });
    }

    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops bus events from calling getData after the view is gone.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void getData() {
        Map postMap = new HashMap();
        postMap.putAll(askServer.getPostInfo());
        postMap.put("personId",getArguments().getString("personId"));
        postMap.put("isShare","1");
        requestGetData(postMap, "/app/myinfo/video/getList", new RequestData() {
            @Override
            public void onObject(Object object) {
                List listData = objToList(object);
                // The request names no page, so each answer is the whole list and replaces the old rows.
                list.clear();
                list.addAll(listData);
                adapterMyVideoList.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs whatever resultCode the viewer set, including a cancel.
        if (requestCode == 2) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
