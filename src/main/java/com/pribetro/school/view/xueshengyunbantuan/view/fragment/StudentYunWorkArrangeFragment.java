/*
 * Lists one team's work-arrangement records filtered by a start and end date, with
 * pull-to-refresh, load-more and a swipe action that deletes or recalls a row. The host must call
 * setTeamId and setType before initView and initData run, because the swipe label and the adapter
 * mode read type only once. type also goes into the query and picks the removal endpoint. Data
 * reloads from page 1 when the fragment becomes visible, after both dates are set, and when a
 * result with code 1 and OK comes back. getData builds the query from the base parameters, the
 * date texts and page, and setData replaces or appends rows in list, which the adapter shares.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.fragment;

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
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.xueshengyunbantuan.adapter.StudentYunOAWorkArrangeAdapter;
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

/**
 * @功能：工作安排
 */
public class StudentYunWorkArrangeFragment extends BaseFragment {

    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    private StudentYunOAWorkArrangeAdapter adapterOAFlow;
    /**
     * Sent with every query and removal, and null if setTeamId was never called.
     */
    private String teamId;
    private int page = 1;

    /**
     * With 0 the swipe action says "删除" and calls deleteById; any other value says "撤销" and posts
     * to recallWorkSchedule.
     */
    private int type;
    /**
     * Row maps shared by reference with the adapter; they are mutated in place, never reassigned.
     */
    private List list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView keeps the inflated layout that initView searches for its child views.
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
        // The label is picked once from type, so a later setType does not change it.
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
                isRefresh = true;
                // A refresh restarts at page 1 and tells setData to replace the rows.
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more asks for the next page, and setData appends its rows.
                page++;
                getData();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterOAFlow = new StudentYunOAWorkArrangeAdapter(activity, list);
        // The adapter gets the same type, so rows can be shown for delete or recall mode.
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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
        // Every time the fragment becomes visible it reloads from page 1, so switching back shows
        // fresh data.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.fragment_oa_flow_endTime) {//结束时间
            showDatePicker(fragment_oa_flow_endTime);

        } else if (id == R.id.fragment_oa_flow_startTime) {//开始时间
            showDatePicker(fragment_oa_flow_startTime);

        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("teamId", teamId);
        // The filters are the current text of the two date views, in yyyy-MM-dd form once picked.
        map.put("startTime", fragment_oa_flow_startTime.getText().toString());
        map.put("endTime", fragment_oa_flow_endTime.getText().toString());
        map.put("pageSize", 20);
        map.put("pageNum", page);
        map.put("type", type);
        requestGetData(map, "/app/cloudClass/communication/getByPage", new RequestData() {
            @Override
            public void onObject(Object data) {
                setData(objToMap(data));
            }
        });

    }

    /**
     * 设置数据
     */
    private void setData(Map data) {
        // This is an unchecked cast: a non-list value under "list" throws ClassCastException, and
        // a missing one returns early.
        List<Map> _list = (List<Map>) data.get("list");
        if (_list == null)
            return;
        // Old rows are cleared only once a non-null page has arrived.
        if (isRefresh)
            list.clear();
        list.addAll(_list);
        adapterOAFlow.notifyDataSetChanged();

    }

    /**
     * 时间选择器
     */
    private void showDatePicker(BaseTextView textView) {
        // The soft keyboard is hidden first so it does not cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1900, 0, 1) means 1 January 1900. The time of day
        // is kept from now.
        minDate.set(1900, 0, 1);

        // The upper bound is now, so future dates cannot be picked.
        Calendar maxDate = Calendar.getInstance();
        //只显示年月日的dialog
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, minDate, maxDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The "yyyy-MM-dd" pattern gives a four-digit year and a two-digit month and day
                // joined by hyphens, with the time of day dropped.
                String mmdd = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(mmdd);
                // The list reloads only when both ends are filled in; picking just one date only
                // updates its text.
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
        // A request code of 1 with RESULT_OK reloads the list from page 1.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * 删除
     */
    private void del(int posi) {
        // The row is captured now so either reply handler can find it by identity, even if its
        // position has shifted.
        Map item = (Map) list.get(posi);
        Map p = new HashMap();
        p.putAll(askServer.getPostInfo());
        p.put("teamId", teamId);
        // url is set only in the recall branch; the delete branch passes its path directly.
        String url = "";
        // String.valueOf turns a missing id into "null", and the following + "" leaves the string
        // unchanged.
        String id = String.valueOf(item.get("id"));
        p.put("id", id + "");
        if (type == 0) {//删除
            // Delete goes through the base class helper, whose callback runs the removal below.
            requestDeleteData(p, "/app/cloudClass/communication/deleteById", new RequestData() {
                @Override
                public void onObject(Object data) {
                    // The row is looked up again when the reply arrives. Removing it and notifying
                    // only that position keeps the adapter in step with list.
                    int i = list.indexOf(item);
                    if (i >= 0) {
                        list.remove(i);
                        adapterOAFlow.notifyItemRemoved(i);
                    }
                }
            });

        } else {//撤销
            url = "/smartoffice/workschedule/recallWorkSchedule";
            // Recall posts directly and removes the row only when the reply code is 200; other
            // codes go to apiNotDone.
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, p, p, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object o) {
                    ApiResultEntity result = (ApiResultEntity) o;
                    if (result.getCode() == 200) {
                        // The recalled row is removed the same way as a deleted one, by its index
                        // at reply time.
                        int i = list.indexOf(item);
                        if (i >= 0) {
                            list.remove(i);
                            adapterOAFlow.notifyItemRemoved(i);
                        }
                    } else {
                        apiNotDone(result);
                    }
                }

                @Override
                public void complete() {

                }
            }, 0);

        }


    }


}
