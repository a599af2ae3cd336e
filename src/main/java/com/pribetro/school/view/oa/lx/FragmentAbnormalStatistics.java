/*
 * Shows a paged list of one user's sign records from /smartoffice/mobilesign/getUserSigndetail,
 * filtered by team and date range. The host must call setCount, setStartDate and setEndDate before
 * initData runs, because count picks both the request "type" and the adapter type. Each time the
 * fragment becomes visible it triggers autoRefresh, whose listener resets page to 1 and sets
 * isRefresh so that results replace the list. Load-more increments page and appends the results,
 * 20 rows per page.
 */
package com.pribetro.school.view.oa.lx;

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
import com.pribetro.school.adapter.AdapterAbnormalStatistics;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentAbnormalStatistics extends BaseFragment {
    private BaseRecyclerView activity_apply_rv;
    private List list;
    private AdapterAbnormalStatistics adapterFaceEquipment;
    private String teamId;
    /**
     * One-based page number: refresh resets it to 1 and load-more increments it before the
     * request.
     */
    private int page = 1;
    /**
     * Expected codes are "31", "32", "41" and "42"; it must be non-null when initData or getData
     * runs, since a switch on a null String throws NullPointerException.
     */
    private String count;
    private String startDate;
    private String endDate;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_abnormal_statistics, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_apply_rv = mView.findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                /* 获取数据 */
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                /* 获取数据 */
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        teamId = getArguments().getString("teamId");
        list = new ArrayList();
        adapterFaceEquipment = new AdapterAbnormalStatistics(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // "41" and "42" switch the adapter to type 1; "31", "32" and any other code keep the
        // adapter's default type.
        switch (count) {
            case "41":
            case "42":
                adapterFaceEquipment.setType(1);
                break;
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads from page 1 on each visibility change, so switching back to this fragment
        // discards any appended pages.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("targetUserId", getArguments().get("userId"));
        postInfo.put("teamId", teamId);
        postInfo.put("startDate", startDate);
        postInfo.put("endDate", endDate);
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        // Maps count to the server's type: 31→3, 32→4, 41→1, 42→2; any other code sends no type.
        switch (count) {
            case "31":
                postInfo.put("type", 3);
                break;
            case "32":
                postInfo.put("type", 4);
                break;
            case "41":
                postInfo.put("type", 1);
                break;
            case "42":
                postInfo.put("type", 2);
                break;
        }
        requestPostData(postInfo, "/smartoffice/mobilesign/getUserSigndetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // isRefresh decides between replace and append: a refresh returning 20 rows shows
                // 20, and a later load-more page of 20 brings the list to 40.
                if (isRefresh) {
                    list.clear();
                }
                // Rows are read from the "list" field of the response object.
                list.addAll(objToList(objToMap(object).get("list")));
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }


    /**
     * Applies the same replace-or-append rule as the request callback, but ignores a null list.
     */
    private void setData(List data) {
        if (data == null) return;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }
}
