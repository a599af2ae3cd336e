/*
 * Shows a paged list of attendance (clock-in) records for one team over a chosen date range, plus
 * a strip of shift entries and a column-header grid built from the same response. Setup runs
 * through initView, bindListener and initData; afterwards each reload goes through the refresh
 * layout, whose listeners set page and isRefresh and then call getData. getData posts the date
 * range and page to one of three endpoints, chosen by the "page" argument. On success it rebuilds
 * the header grid and the shift strip, and setData clears or appends the record rows. The fields
 * page, isRefresh, list and catalog carry state between these callbacks.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkMyClock;
import com.pribetro.school.adapter.AdapterWorkMyClockBanCI;
import com.pribetro.school.adapter.AdapterWorkRVMyClockTiaoMu;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentMyClock extends BaseFragment {
    /**
     * Record rows shown in activity_apply_rv; setData clears it on refresh and appends to it on
     * load-more.
     */
    private List list;
    private AdapterWorkMyClockBanCI adapter;
    private AdapterWorkMyClock adapterFaceEquipment;
    private BaseRecyclerView activity_apply_rv,brv_caidan,brv_tiaomu;
    private BaseTextView activity_apply_toapply;
    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    private RelativeLayout right;
    private RadioGroup rg_type;
    /**
     * Shift entries shown in the horizontal brv_caidan strip; replaced wholesale only when a
     * response carries a non-empty "commutes" list.
     */
    private List catalog = new ArrayList();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before delegating to super, because initView and the other methods look up
        // every view through mView.
        mView = inflater.inflate(R.layout.fragment_work_clock, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_apply_toapply = (BaseTextView) mView.findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseRecyclerView) mView.findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        right = (RelativeLayout) mView.findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        rg_type = mView.findViewById(R.id.rg_type);
        fragment_oa_flow_startTime = (BaseTextView) mView.findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) mView.findViewById(R.id.fragment_oa_flow_endTime);
        brv_caidan = mView.findViewById(R.id.brv_caidan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        brv_caidan.setLayoutManager(linearLayoutManager);
        // No layout manager here: its column count depends on each response, so it is set in
        // getData's success callback.
        brv_tiaomu = mView.findViewById(R.id.brv_tiaomu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
        setClickListener(activity_apply_toapply, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and marks isRefresh so setData clears old rows
                // instead of appending.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request; fail and non-200 responses step it back
                // if it has not changed meanwhile.
                page++;
                getData();
            }
        });

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each preset changes only the start date and leaves the end date as it is, so
                // "month" means from the first of the month to whatever end date is shown.
                switch (checkedId) {
                    case R.id.rb_1://年

                        fragment_oa_flow_startTime.setText(DateUtil.getYearStart());
                        break;
                    case R.id.rb_2://月
                        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
                        break;
                    case R.id.rb_3://周
                        fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
                        break;
                    case R.id.rb_4://日
                        fragment_oa_flow_startTime.setText(DateUtil.getToday());
                        break;
                }
                // Runs for any checkedId, including the -1 that RadioGroup sends when clearCheck
                // empties the group, so clearing a preset also reloads.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private String teamId;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Requires arguments with a "teamId"; getArguments() returning null would throw here.
        teamId = getArguments().getString("teamId");
        // A caller-supplied range wins, and no preset button stays checked because the dates may
        // match none of them.
        if(getArguments().getString("startDate") != null){
            rg_type.clearCheck();
            fragment_oa_flow_startTime.setText(StringUtil.formatNullTo_(getArguments().getString("startDate")));
            fragment_oa_flow_endTime.setText(StringUtil.formatNullTo_(getArguments().getString("endDate")));
        }else {
            // Default range runs from the start of the current week to today, both formatted
            // yyyy-MM-dd as the server expects.
            fragment_oa_flow_startTime.setText(DateUtil.getWeekStart("yyyy-MM-dd"));
            fragment_oa_flow_endTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        }
        adapter = new AdapterWorkMyClockBanCI(activity,catalog);
        brv_caidan.setAdapter(adapter);
        list = new ArrayList();
        adapterFaceEquipment = new AdapterWorkMyClock(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Kept disabled until the first request's complete callback enables it.
        disabled(activity_apply_toapply);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible the data is reloaded from page 1 through the
        // refresh listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private int page = 1;

    private void getData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        Map map = askServer.getPostInfo();
        map.put("teamId", teamId);
        map.put("startDate", fragment_oa_flow_startTime.getText().toString());
        map.put("endDate", fragment_oa_flow_endTime.getText().toString());
        map.put("pageNum", page);
        // Captures the page this request asked for, so a late failure rolls back only its own
        // increment: if load-more for page 3 fails while page is still 3, page becomes 2; if a
        // refresh reset page to 1 meanwhile, it is left alone.
        final int requestPage = page;
        map.put("pageSize", 20);
        String url = "";
        // The "page" argument picks the endpoint: 0 or absent gives personal sign records, 1 gives
        // face records, and any other value gives all records for the "userId" argument.
        if (getArguments().getInt("page", 0) == 0) {
            url = "/smartoffice/mobilesign/getMySignRecord";//个人打卡
        } else if (getArguments().getInt("page", 0) == 1) {
            url = "/smartoffice/attendanceset/getMyFaceRecord";//人脸考勤
        } else {
            map.put("userId", getArguments().getString("userId"));
            url = "/smartoffice/mobilesign/getMyAllSignRecord";
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, map, map,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        if (!isRefresh && page == requestPage) {
                            page--;
                        }
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity returnEntity = (ApiResultEntity) result;
                        if (returnEntity.getCode() == 200) {
                            List commutes = objToList(objToMap(returnEntity.getBody()).get("commutes"));
                            if (commutes.size() > 0) {
                                int max= 0;
                                for (Object o: commutes) {
                                    Map info = objToMap(o);
                                    Object commuteTime = info.get("commuteTime");
                                    // The column-pair count is the largest number of
                                    // comma-separated parts in any commuteTime; a null commuteTime
                                    // becomes the string "null" and counts as 1.
                                    if(( "" + info.get("commuteTime")).split(",").length > max){
                                        max = ("" + info.get("commuteTime")).split(",").length;
                                    }
                                }
                                List title = new ArrayList();
                                title.add("日期");
                                // Worked example: max 2 gives "日期" plus two sign-in/sign-out
                                // pairs, 5 titles in all.
                                int size = max;
                                for (int i = 0; i < size; i++) {
                                    title.add("上班签到"+(i+1));
                                    title.add("下班签到"+(i+1));
                                }
                                // At least 5 columns: max 1 gives 3 titles but 5 columns, while
                                // max 3 gives 7 titles and 7 columns.
                                brv_tiaomu.setLayoutManager(new GridLayoutManager(activity,title.size() > 5?title.size():5));

                                AdapterWorkRVMyClockTiaoMu adapter = new AdapterWorkRVMyClockTiaoMu(activity, title);
                                brv_tiaomu.setAdapter(adapter);

                                // Reached only for non-empty commutes, so an empty list leaves the
                                // previous shifts and header grid on screen.
                                catalog.clear();
                                catalog.addAll(commutes);
                                // Qualified because the local header adapter above shadows the
                                // field.
                                FragmentMyClock.this.adapter.notifyDataSetChanged();
                            }
                            // Record rows are processed whether or not commutes were present.
                            setData(objToMap(returnEntity.getBody()));
                        } else if (!isRefresh && page == requestPage) {
                            page--;
                        }

                    }

                    @Override
                    public void complete() {
                        // Both are finished, since this callback cannot tell whether a refresh or
                        // a load-more started the request.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                        enabled(activity_apply_toapply);
                    }
                },0);
    }

    private void setData(Map info) {
        // An empty body leaves the current rows untouched, even on a refresh.
        if (info.isEmpty()) {
            return;
        }
        Object o = info.get("signstatis");
        // Rows sit under body.signstatis.list; a missing list also returns early without clearing.
        List rowset =(List) objToMap(o).get("list");
        if (rowset == null) {
            return;
        }
        // isRefresh is set by the refresh and load-more listeners just before getData runs.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(rowset);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fragment_oa_flow_endTime://结束时间
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime://开始时间
                showDatePicker(fragment_oa_flow_startTime);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        InputManager inputManager = new InputManager(activity);
        // Hides the soft keyboard so it does not cover the wheel picker.
        inputManager.hideSoftInput(100);
        Calendar startDateC = Calendar.getInstance();
        // Calendar months are zero-based, so this earliest selectable date is 1 January 1900.
        startDateC.set(1900, 0, 1);
        // Latest selectable date is the moment the picker opens.
        Calendar endDateC = Calendar.getInstance();
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDateC, endDateC, true, true, true, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        rg_type.clearCheck();
                        // Formatted as yyyy-MM-dd, the same form the presets and the request
                        // parameters use.
                        String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(s);
                        // Reloads only once both ends of the range hold a date.
                        if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with an OK result triggers a reload; any other result leaves the
        // list as it is.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
