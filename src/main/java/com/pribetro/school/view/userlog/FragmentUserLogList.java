/*
 * Loads one list of platform-vitality records into a pull-to-refresh layout and a recycler view,
 * with the query chosen by the type set before loading. autoRefresh stores the date range and
 * triggers the layout's refresh, whose listener resets to page 1 and calls getData. Load-more
 * requests the next page and appends it to the list. Type 0 posts to the access-list endpoint, and
 * other types send GET requests to ranking endpoints with extra fields taken from the fragment
 * arguments. getAccessUserInfo fetches one user's details, sent with this device's id, and shows
 * them in a popup.
 */
package com.pribetro.school.view.userlog;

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
import com.pribetro.school.adapter.AdapterUserLog;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.DeviceIdUtil;
import com.pribetro.school.popup.PopupUserLog;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentUserLogList extends BaseFragment {
    private BaseRecyclerView fragment_userlog_list_rv;
    private List list;
    private AdapterUserLog adapterUserLog;
    /**
     * page is 1-based: a refresh resets it to 1, and each load-more adds 1 before the request.
     */
    private int page = 1, type = 0;//type == 0 走进入界面查询列表 type == 1 活跃用户排名 type == 2 单位月活用户排名具体详情 type == 3 终端机品牌型号排名具体详情
    private String startDate, endDate;
    private PopupUserLog popupUserLog;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * This must only be called once initView has run, because onVisible uses
     * refreshLoadmoreLayout. The dates are stored in fields so later load-more pages reuse the
     * same range.
     */
    public void autoRefresh(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        onVisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before delegating, and initView and bindListener look up their views
        // from it.
        mView = inflater.inflate(R.layout.fragment_userlog_list, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_userlog_list_rv = mView.findViewById(R.id.fragment_userlog_list_rv);
        fragment_userlog_list_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        popupUserLog = new PopupUserLog(activity);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // isRefresh tells the shared callback whether to clear the list first. For example, a
        // refresh requests page 1 and replaces the rows, while the next load-more requests page 2
        // and appends rows 21–40.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterUserLog = new AdapterUserLog(activity, list, FragmentUserLogList.this);
        fragment_userlog_list_rv.setAdapter(adapterUserLog);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Triggering the layout's auto refresh fires the onRefresh listener above, so every
        // onVisible or autoRefresh refetches from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> paramsMap = askServer.getPostInfo();
        String url = "";
        // Type 0 uses POST, sends the dates as "beginTime"/"endTime" and sends pageSize as the
        // string "20". It adds "accessUserId" only when the arguments carry one.
        if (type == 0) {
            url = "/app/platform/vitality/getAccessList";
            paramsMap.put("beginTime", startDate);
            paramsMap.put("endTime", endDate);
            paramsMap.put("pageNum", page);
            paramsMap.put("pageSize", "20");
            if (getArguments().get("accessUserId") != null) {
                paramsMap.put("accessUserId", getArguments().get("accessUserId"));
            }
            requestPostData(paramsMap, url, new RequestData() {
                @Override
                public void onObject(Object jsonBean) {
                    if (isRefresh) {
                        list.clear();
                    }
                    Map data = objToMap(jsonBean);
                    list.addAll((List) data.get("list"));
                    adapterUserLog.notifyDataSetChanged();
                }
            });
        } else {
            // The other types use GET and name the dates "startDate"/"endDate". The "type" request
            // parameter forwarded for types 2 and 3 comes from the arguments and is separate from
            // this fragment's own type field.
            paramsMap.put("startDate", startDate);
            paramsMap.put("endDate", endDate);
            paramsMap.put("pageNum", page);
            paramsMap.put("pageSize", 20);
            if (type == 2) {
                paramsMap.put("type", getArguments().getInt("type"));
                paramsMap.put("collegeId", getArguments().getString("collegeId"));
                url = "/app/platform/vitality/getCollegeActiveUser";
            } else if (type == 3) {
                paramsMap.put("type", getArguments().getInt("type"));
                paramsMap.put("brand", getArguments().getString("brand"));
                paramsMap.put("model", getArguments().getString("model"));
                url = "/app/platform/vitality/getBrandUserList";
            } else {
                url = "/app/platform/vitality/getUserActiveRank";
            }
            requestGetData(paramsMap, url, new RequestData() {
                @Override
                public void onObject(Object jsonBean) {
                    if (isRefresh) {
                        list.clear();
                    }
                    Map data = objToMap(jsonBean);
                    // The response's "list" goes through objToList here, while the type 0 branch
                    // casts it straight to a List.
                    list.addAll(objToList(data.get("list")));
                    adapterUserLog.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Sends the given user id together with this device's id, and passes the returned map to the
     * popup to display.
     */
    public void getAccessUserInfo(String accessUserId) {
        Map paramsMap = askServer.getPostInfo();
        paramsMap.put("accessUserId", accessUserId);
        paramsMap.put("imei", DeviceIdUtil.getDeviceId(activity));
        requestGetData(paramsMap, "/app/platform/vitality/getAccessUserInfo", new RequestData() {
            @Override
            public void onObject(Object jsonBean) {
                popupUserLog.toShow(objToMap(jsonBean));
            }
        });
    }
}
