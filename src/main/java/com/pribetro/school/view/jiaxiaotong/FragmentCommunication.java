/*
 * Lists the communication messages a user sent (type 1) or received (any other type) for one
 * college within a date range, 20 per page, with swipe-to-delete. setType must be called before
 * initData, because the adapter receives the type there. Becoming visible, picking a date, and
 * returning from request code 1 with RESULT_OK all trigger a refresh that loads page 1 and
 * replaces the list. Deleting removes rows that have no id locally and otherwise calls a delete
 * endpoint chosen by type. The row is removed only when the server answers with code 200.
 */
package com.pribetro.school.view.jiaxiaotong;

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
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunication;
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

public class FragmentCommunication extends BaseFragment {
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    private BaseSwipRecyclerView fragment_oa_flow_rv;

    private List list;//列表数据
    /**
     * Chooses both the list endpoint and the delete endpoint: 1 means sent messages, any other
     * value means received ones.
     */
    private int type;//1：我发送的，2：我接收到的
    /**
     * Stays 1 unless the stored preference "userType" is "2".
     */
    private int userType = 1;
    private AdapterCommunication adapterOAFlow;
    /**
     * One-based page sent as pageNum; refresh resets it to 1 and load-more increments it.
     */
    private int page = 1;//页码

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_communication, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_oa_flow_startTime = mView.findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = mView.findViewById(R.id.fragment_oa_flow_endTime);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is disabled at setup, so only the refresh path normally runs; the load-more
        // listener appends the next page.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        SwipeRvHelper.setDel(activity, fragment_oa_flow_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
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
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing preference yields "" here, which leaves userType at 1.
        if ("2".equals(SPUtil.getInstance().getValue("userType", ""))) {
            userType = 2;
        }
        list = new ArrayList();
        adapterOAFlow = new AdapterCommunication(activity, list);
        // The adapter reads type only here, so a later setType changes the endpoints but not the
        // adapter.
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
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
        // Every time the fragment becomes visible it reloads page 1, so the list reflects
        // deletions or sends made elsewhere.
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
        Map m = askServer.getPostInfo();
        m.put("startDate", fragment_oa_flow_startTime.getText().toString());//是	String	开始时间
        m.put("endDate", fragment_oa_flow_endTime.getText().toString());//是	String	结束时间

        // collegeId and userId must be present in the fragment arguments.
        m.put("collegeId", getArguments().getString("collegeId"));
        m.put("userId", getArguments().getString("userId"));
        m.put("pageNum", page);//是	Integer	页码，从1开始
        m.put("pageSize", 20);//是	整数	每页条数

        // For example, type 2 uses the received-messages endpoint, and so does any type other than
        // 1.
        requestGetData(m, (type == 1 ? "/app/homeSchoolConn/communicate/getMySendCommunicate" : "/app/homeSchoolConn/communicate/getMyReceiveCommunicate"), new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = objToMap(o);
                setData(map);
            }
        });
    }

    /**
     * 解析数据
     */
    private void setData(Map m) {
        // The response map must hold the page's rows under "list"; if that key is missing, the
        // current rows stay as they are, even on a refresh.
        List<Map<String, Object>> l = (List<Map<String, Object>>) m.get("list");
        if (l == null) return;
        // A refresh replaces the rows and load-more appends them: after page 2 with 20 items per
        // page the list holds 40 rows.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(l);
        adapterOAFlow.notifyDataSetChanged();
    }

    /**
     * 选择日期
     */
    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        //起始时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        //终止时间
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String t = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(t);
                if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the list; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void del(int posi) {
        // posi is the swiped adapter position and is assumed to match an index in list.
        Map m = (Map) list.get(posi);
        // A row without an id is removed only from the screen, with no server call.
        if (m.get("id") == null) {
            list.remove(posi);
            adapterOAFlow.notifyItemRemoved(posi);
            return;
        }
        HashMap headMap = new HashMap();
        Map postMap = new HashMap();
        postMap.putAll(askServer.getPostInfo());
        // The id is sent as its string form, built by concatenation from whatever object the row
        // holds.
        postMap.put("id", (m.get("id") + ""));//是	string	沟通消息id
        String url = "";
        // The endpoint follows the list being shown, so deleting a sent message never goes to the
        // received-message endpoint.
        if (type == 1) {//发消息
            url = "/app/homeSchoolConn/communicate/deleteSendCommute";
        } else {//收消息
            url = "/app/homeSchoolConn/communicate/deleteReceiveCommute";
        }
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + url, headMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResult = (ApiResultEntity) o;
                if (apiResult.getCode() == 200) {
                    // The row is found again by equality rather than by posi, because a refresh
                    // during the request can move or replace rows; if it is gone, nothing is
                    // removed.
                    int i = list.indexOf(m);
                    if (i >= 0) {
                        list.remove(i);
                        adapterOAFlow.notifyItemRemoved(i);
                    }
                } else {
                    // On any code other than 200 the row stays in the list and the result is
                    // passed to apiNotDone.
                    apiNotDone(apiResult);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

}
