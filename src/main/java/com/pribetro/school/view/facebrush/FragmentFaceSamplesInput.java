/*
 * Lists face sample counts for students or staff, depending on type, in a refresh-only list. Each
 * time the fragment becomes visible it starts a refresh, and the refresh listener calls getData.
 * getData picks the endpoint and filter from type: 1 sends sessionName, 2 sends departmentId, and
 * any other value leaves the url empty. The response replaces the whole list.
 */
package com.pribetro.school.view.facebrush;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceSamplesInput;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentFaceSamplesInput extends BaseFragment {

    private AdapterFaceSamplesInput adapterOAFlow;
    private BaseRecyclerView fragment_oa_flow_rv;
    /**
     * Copied into the adapter in initData and set on it again in getData, so the adapter follows
     * type once a load has run.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the root is kept in mView for initView's lookups.
        mView = inflater.inflate(R.layout.fragment_face_samples_input, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Only pull-to-refresh is used; no load-more listener is registered.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterOAFlow = new AdapterFaceSamplesInput(activity, list);
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Starts the refresh animation, which fires the listener bound above and so calls getData
        // on every visibility.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private List list;

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        String url = "";
        // The arguments must hold the key for the chosen type; formatNullTo_ handles a missing
        // value, but getArguments itself must not be null.
        switch (type) {
            case 1://学生
                adapterOAFlow.setType(1);
                postInfo.put("sessionName", StringUtil.formatNullTo_(getArguments().getString("sessionName")));
                url = "/cardsafe/faceSampleEntry/getFaceSampleStudentCount";
                break;
            case 2://教职工
                adapterOAFlow.setType(2);
                postInfo.put("departmentId", StringUtil.formatNullTo_(getArguments().getString("departmentId")));
                url = "/cardsafe/faceSampleEntry/getFaceSampleMemberCount";
                break;
        }
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is a plain list that replaces every row; page is reset by the
                // refresh listener but is not sent here.
                list.clear();
                list.addAll(objToList(object));
                adapterOAFlow.notifyDataSetChanged();
            }
        });
    }
}
