/*
 * Shows a searchable, paged list of management-system entries under the reward-and-punishment
 * category. Each load makes two requests: the first fetches that category, and its reply supplies
 * the id for a second, paged request. Pull-to-refresh resets to page 1 and replaces the rows,
 * while load-more advances the page and appends. A named RxBus message starts a refresh from
 * elsewhere in the app, and the subscription is released when the view is destroyed.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.glzd.adapter.AdapterManagementSystemTotal1;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 奖惩制度
 */
public class JiangCheng3Fragment extends BaseFragment {

    /**
     * The search text is read when the category reply arrives, so an edit takes effect on the next
     * refresh or load-more.
     */
    private EditText mEtSearch;
    private BaseRecyclerView brv_list;
    /**
     * This one list instance is handed to the adapter, so getData changes it in place and then
     * calls notifyDataSetChanged to redraw.
     */
    private List list = new ArrayList();
    private Subscription rxSbscription;
    private AdapterManagementSystemTotal1 adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_jiang_cheng3, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        mEtSearch = (EditText) mView.findViewById(R.id.et_search);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        adapter = new AdapterManagementSystemTotal1(activity, list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_list.setAdapter(adapter);
        // Starts a refresh through the layout, which runs the refresh listener set in bindListener
        // and loads page 1.
        refreshLoadmoreLayout.autoRefresh();


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh and page come from BaseFragment and are read later by getData's reply,
                // so they must be set before the request.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request, so after page 1 a load-more sends
                // pageNum 2.
                page++;
                getData();
            }
        });

        rxSbscription = RxBus.getInstance().toObserverable(NameListBean.class)
                .subscribe(new Action1<NameListBean>() {
                    @Override
                    public void call(NameListBean message) {
                        // Only this exact message name triggers a refresh, and any other
                        // NameListBean is ignored.
                        if (message.getName().equals("奖惩制度界面通知刷新")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops later bus messages from reaching refreshLoadmoreLayout after this
        // view is gone.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        // The same map carries the base post info into both requests, and the paging keys are
        // added to it before the second one.
        Map urlParams = askServer.getPostInfo();
        requestGetData(urlParams, "/app/manageSystem/category/getRewardPunishCategory", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The category id comes from the first reply under the key returned by
                // StringUtil_LX.toNull and is sent as categoryId.
                String id = (String) map.get(StringUtil_LX.toNull("id"));
                urlParams.put("departmentId", "");
                urlParams.put("search", mEtSearch.getText().toString().trim());
                urlParams.put("categoryId", id);
                urlParams.put("purviewType", "0");
                // pageNum follows the shared page counter, and each page holds 20 rows.
                urlParams.put("pageNum", page);
                urlParams.put("pageSize", 20);

                requestGetData(urlParams, "/app/manageSystem/getManageSystemByPage", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // isRefresh is checked when the reply arrives, so a refresh clears the old
                        // rows first and a load-more keeps them.
                        if (isRefresh) {
                            list.clear();
                        }
                        list.addAll(objToList(objToMap(object).get("list")));
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

}
