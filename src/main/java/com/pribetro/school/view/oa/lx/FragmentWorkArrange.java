/*
 * Shows one team's work schedule entries as a paged, swipeable list and lets the user delete or
 * recall an entry. Pull-to-refresh resets page to 1 and load-more advances it, and both call
 * getData, which posts the team, date range, page and type. setData then replaces or appends rows
 * in the list the adapter shares. The two date fields open pickers and reload once both hold a
 * date, and a swipe calls del, which removes the row after the server accepts. teamId and type
 * must be set before initView and initData run, because the swipe label and the adapter's type are
 * fixed there.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAWorkArrange;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//工作排表
public class FragmentWorkArrange extends BaseFragment {
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    private AdapterOAWorkArrange adapterOAFlow;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    /**
     * The same instance is handed to the adapter in initData, so setData and del change the
     * displayed rows by mutating it and then notifying the adapter.
     */
    private List list;
    /**
     * One-based number of the page most recently requested; load-more raises it before the
     * request, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Sent with every list, delete and recall request.
     */
    private String teamId;
    private int type;//0收到的；1发出的

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getType() {
        return type;
    }

    /**
     * Later calls still change the type sent by getData and the endpoint used by del, but not the
     * swipe label or the adapter's type, which are read only once.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in mView before super is called; initView finds its child
        // views through mView.
        mView = inflater.inflate(R.layout.fragment_work_arrange, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_oa_flow_startTime = mView.findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = mView.findViewById(R.id.fragment_oa_flow_endTime);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        // The swipe button's label depends on type at this moment, and the swiped position is
        // passed to del.
        SwipeRvHelper.setDel(activity, fragment_oa_flow_rv, type == 0 ? "删除" : "撤销", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Tells setData to clear the list before adding the new page, so a refresh
                // replaces rows instead of appending them.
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
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterOAFlow = new AdapterOAWorkArrange(activity, list);
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the refresh listener runs, so the list reloads
        // from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }

    private void getData() {
        Map<String, Object> postParmaMap = new HashMap<>();
        postParmaMap.put("userId", askServer.getPostInfo().get("userId"));
        postParmaMap.put("teamId", teamId);
        // A date field that has not been picked yet is sent as an empty string.
        postParmaMap.put("startTime", fragment_oa_flow_startTime.getText().toString());
        postParmaMap.put("endTime", fragment_oa_flow_endTime.getText().toString());
        postParmaMap.put("pageSize", 20);
        postParmaMap.put("pageNum", page);
        postParmaMap.put("type", type);
        // Captured so that a failure rolls back only the page this request advanced. For example,
        // load-more moves page from 2 to 3 and the request fails, so page returns to 2. If a
        // refresh has meanwhile reset page to 1, page no longer equals 3 and is left alone. Page 1
        // is never lowered.
        final int reqPage = page;
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/workschedule/getWorkSchedule", postParmaMap, postParmaMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (reqPage > 1 && page == reqPage) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    setData(objToMap((entity.getBody())));
                } else {
                    if (reqPage > 1 && page == reqPage) page--;
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both are finished whichever gesture started the request, and this also runs
                // after a failure.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(Map map) {
        List list = (List) map.get("list");
        // With no list in the body, nothing changes: even on a refresh, the old rows stay on
        // screen.
        if (list == null) return;
        if (isRefresh)
            this.list.clear();
        this.list.addAll(list);
        adapterOAFlow.notifyDataSetChanged();
    }

    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. The end bound is the current
        // time, so future dates cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selected date is written as yyyy-MM-dd into whichever field opened the
                // picker.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // Picking only one of the two dates does not reload; the list refreshes only after
                // both fields hold text.
                if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("=======");
        // Only a result for request code 1 that ends with RESULT_OK triggers a reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }


    private void del(int posi) {
        // The row map is held by reference so that the success callback can find it again even if
        // the list has shifted in the meantime.
        Map map = (Map) list.get(posi);
        Map<String, Object> postParmaMap = new HashMap<>();
        postParmaMap.put("userId", askServer.getPostInfo().get("userId"));
        postParmaMap.put("collegeId", askServer.getPostInfo().get("collegeId"));
        postParmaMap.put("teamId", teamId);
        postParmaMap.put("id", "" + map.get("id"));
        // Type 0 deletes a received entry; any other type recalls a sent one.
        String type1 = type == 0 ? "/smartoffice/workschedule/deleteMyAcceptWorkInfo" : "/smartoffice/workschedule/recallWorkSchedule";
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + type1, postParmaMap, postParmaMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    // The row is removed only after the server returns 200, at the position
                    // the swiped item holds in the list at that time.
                    int i = list.indexOf(map);
                    if (i >= 0) {
                        list.remove(i);
                        adapterOAFlow.notifyItemRemoved(i);
                    }
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }
}
