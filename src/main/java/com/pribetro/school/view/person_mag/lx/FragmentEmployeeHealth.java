/*
 * Lists health declaration records over a date range, page by page, plus a collapsible summary of
 * undeclared days. The host should call setType before initData, because the adapter gets the type
 * only there. The host supplies the range through autoRefresh, which stores it and triggers the
 * refresh listener. Pull-to-refresh restarts at page 1 and load-more advances page; both end in
 * getData. Each response updates the summary texts and either replaces or extends the shared list.
 */
package com.pribetro.school.view.person_mag.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeHealth;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentEmployeeHealth extends BaseFragment {
    private BaseRecyclerView brv_list;
    private LinearLayout ll_unDeclareDays;
    private BaseTextView btv_unDeclareDays;
    private BaseTextView btv_unDeclareDayList;

    /**
     * This is copied to the adapter once, in initData. A later setType changes only this field.
     */
    private int type;

    private List list;
    private AdapterEmployeeHealth adapter;
    private String startDate;
    private String endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_employee_health, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_unDeclareDays=mView.findViewById(R.id.ll_unDeclareDays);
        btv_unDeclareDays=mView.findViewById(R.id.btv_unDeclareDays);
        btv_unDeclareDayList=mView.findViewById(R.id.btv_unDeclareDayList);
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ll_unDeclareDays, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1, and the response then clears the old rows.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page and keeps the existing rows so the new ones are
                // appended.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterEmployeeHealth(activity, list);
        adapter.setType(type);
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
        refreshLoadmoreLayout.autoRefresh();
    }
    /**
     * This stores the range before triggering the reload, so getData posts the new bounds.
     */
    public void autoRefresh( String startDate, String endDate){
        this.startDate = startDate;
        this.endDate = endDate;
        onVisible();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_unDeclareDays:
                // Each tap on the summary row toggles whether the day list is shown.
                if (btv_unDeclareDayList.getVisibility()==View.GONE)
                    btv_unDeclareDayList.setVisibility(View.VISIBLE);
                else
                    btv_unDeclareDayList.setVisibility(View.GONE);
                break;
        }
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("startDate",startDate);
        postInfo.put("endDate",endDate);
        // getArguments() must be non-null here, or this line throws. A missing key posts a null
        // value.
        postInfo.put("collegeId",getArguments().get("collegeId"));
        postInfo.put("personId",getArguments().get("personId"));

        // With pages of 20, page 3 asks for rows 41 to 60.
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo,"/app/healthManage/member/getMHListByDate", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_unDeclareDays.setText(StringUtil.formatNullTo_(map.get("unDeclareDays")));
                btv_unDeclareDayList.setText(StringUtil.formatNullTo_(map.get("unDeclareDayList")));
                // Only a refresh clears the list. Load-more responses are appended after the rows
                // already shown.
                if (isRefresh)
                    list.clear();
                // The rows sit under healthPageInfo.list, while the summary fields are at the top
                // level of the response.
                list.addAll( objToList(objToMap(map.get("healthPageInfo")).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
