/*
 * Lists patients of one user type, 20 per page, with pull-to-refresh, load-more, and an add
 * button. Each time the fragment becomes visible it triggers a refresh, whose listener resets page
 * to 1 and calls getData. Load-more increments page and appends. The add button opens
 * ActivityPatientAdd with request code 1, and a RESULT_OK reply refreshes the list.
 */
package com.pribetro.school.view.jjyy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.jjyy.adapter.AdapterPatientRoster;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//患者名单
public class FragmentPatienRoster extends BaseFragment {
    private BaseRecyclerView brv_list;
    private AdapterPatientRoster adapter;
    private List list;
    private ImageView iv_add;
    /**
     * Set by the host before the fragment is shown. It is sent as userType and passed to the add
     * screen as its "type" extra.
     */
    private int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater
                .inflate(R.layout.fragment_patient_roster, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = mView.findViewById(R.id.iv_add);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and the callback will clear the list before
                // adding.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the existing rows. The callback appends, so page 2 adds items
                // 21–40 after the first 20.
                isRefresh = false;
                page++;
                getData();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("type",type);
                intent.setClass(activity,ActivityPatientAdd.class);
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterPatientRoster(activity, list);
        brv_list.setAdapter(adapter);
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
        refreshLoadmoreLayout.autoRefresh();//刷新数据
    }

    private void getData() {
        // Both indicators stop as the request is sent, not when data arrives.
        refreshLoadmoreLayout.finishLoadMore();//配合上拉加载
        refreshLoadmoreLayout.finishRefresh();//配合下拉刷新
        Map postInfo = askServer.getPostInfo();
        postInfo.put("userType", type);
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        // getArguments must be non-null. isManage is read as an int, defaulting to 0 if absent,
        // and sent as text, while doctorId is sent as stored.
        postInfo.put("isManage", getArguments().getInt("isManage")+"");
        postInfo.put("doctorId", getArguments().get("doctorId"));
        requestGetData(postInfo, "/app/homeCare/patient/getPatientByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the add button, so the list refreshes only after a successful
        // add.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
