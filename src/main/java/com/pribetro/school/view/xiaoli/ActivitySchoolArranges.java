/*
 * Lists work arrangements for a date range taken from the caller's intent. The user can change the
 * range with a date picker, add an arrangement on another screen, delete one after confirming, and
 * open the uncommitted-log screen from a row. The two date views hold the query state: initData
 * fills them from the extras, getData reads them, and setData merges each reply into the list the
 * adapter displays. A refresh replaces the list, and load-more appends to it. A successful add
 * refreshes the list and passes RESULT_OK back to the caller.
 */
package com.pribetro.school.view.xiaoli;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSchoolArranges;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkUncommittedLog;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Takes row clicks from the adapter through onItemClick.
 */
public class ActivitySchoolArranges extends BaseActivity implements OnItemClickListener {
    private BaseSwipRecyclerView activity_apply_rv;
    /**
     * The text of these views is sent as startDate and endDate, exactly as shown and without
     * trimming.
     */
    private BaseTextView fragment_oa_flow_startTime,fragment_oa_flow_endTime;
    private ImageView iv_add;
    private BaseTextView activity_apply_toapply;
    private List list;
    private AdapterSchoolArranges adapterFaceEquipment;
    /**
     * Read from the "teamId" intent extra.
     */
    private String teamId;
    /**
     * Reset to 1 on refresh and increased on each load-more.
     */
    private int page=1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_arranges);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("工作安排", null, null);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseSwipRecyclerView)findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more starts off, and setData only ever turns it off again.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_oa_flow_startTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = (BaseTextView) findViewById(R.id.fragment_oa_flow_endTime);
        // A swipe first asks for confirmation, and the delete request is sent only if the user
        // taps "是".
        SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map postInfo = askServer.getPostInfo();
                                // The server id comes from the row's "arrangeId" key but is sent
                                // under the "id" parameter. posi is read only after the user
                                // confirms.
                                postInfo.put("id",objToMap(list.get(posi)).get("arrangeId"));
                                requestDeleteData(postInfo, "/app/kalendar/deleteArrangeById", new RequestData() {
                                    @Override
                                    public void onObject(Object object) {
                                        // The row is removed locally only after the server delete
                                        // succeeds.
                                        list.remove(posi);
                                        adapterFaceEquipment.notifyDataSetChanged();
                                    }
                                });
                            }
                        }).create().show();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply,true);
        setClickListener(iv_add,true);
        setClickListener(fragment_oa_flow_startTime,true);
        setClickListener(fragment_oa_flow_endTime,true);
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
                // isRefresh false makes setData append this reply instead of replacing the list.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        teamId = getIntent().getStringExtra("teamId");
        // The range comes from the "startDate" and "endDate" extras. getData reads it back from
        // these views, not from the intent.
        fragment_oa_flow_startTime.setText(getIntent().getStringExtra("startDate"));
        fragment_oa_flow_endTime.setText(getIntent().getStringExtra("endDate"));
        list = new ArrayList();
        adapterFaceEquipment = new AdapterSchoolArranges(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // Shows the first page through the refresh listener, which sets isRefresh and page before
        // calling getData.
        refreshLoadmoreLayout.autoRefresh();
        adapterFaceEquipment.setOnItemClickListener(this);
        disabled(activity_apply_toapply);
    }
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("startDate",fragment_oa_flow_startTime.getText().toString());
        postInfo.put("endDate",fragment_oa_flow_endTime.getText().toString());
        // Unlike the other screens, this reply is the list itself, not a map that wraps one.
        requestGetData(postInfo,"/app/kalendar/getArrangeByPeriod",new RequestData(){

            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }
    /**
     * Merges one reply into the list. A null reply changes nothing, a refresh clears the list
     * first, and load-more keeps what is already there.
     */
    private void setData(List listTemp){
        if(listTemp == null)
            return;
        if(isRefresh)
            list.clear();
        list.addAll(listTemp);
        adapterFaceEquipment.notifyDataSetChanged();
        // A reply whose size differs from pageSize turns load-more off, so an empty reply or a
        // short one ends paging.
        if(listTemp.size()!=pageSize)
            refreshLoadmoreLayout.setEnableLoadMore(false);
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddSchoolArranges.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;

        }
    }
    /**
     *  选择时间
     *
     */
    private void showDatePicker(final BaseTextView textView) {
        // Hides the soft keyboard before the picker is shown.
        InputManager inputHelper = new InputManager(activity);
        inputHelper.hideSoftInput(100);
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so the lower bound is 1 January 2000.
        start.set(2000, 0, 1);
        Calendar finish = Calendar.getInstance();
        // The upper bound is 31 December, twenty years after the current year, since month 11 is
        // December.
        finish.set(finish.get(Calendar.YEAR) + 20, 11, 31);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, start, finish,true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day is kept, in "yyyy-MM-dd" form, to match the date-only range this
                // screen queries.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
                // Re-queries only when both dates have text. autoRefresh goes through the refresh
                // listener, which resets the list to page 1.
                if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the add screen. After it returns OK the list reloads and the OK is
        // passed on to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }

    @Override
        public void onItemClick(View view, Map map) {
            // Only clicks on the row's unsubmitted-count view are handled, and a null row map is
            // ignored.
            switch (view.getId()) {
                case R.id.item_unSubmitCount:
                    if (map!=null) {
                        // getIntent() returns this screen's own intent, so the new screen also
                        // receives teamId, startDate and endDate. The added "todayTime" extra also
                        // stays on this screen's intent.
                        Intent intent=getIntent();
                        // The row's "date" value is turned into a string with string
                        // concatenation, so a missing value arrives as "null".
                        intent.putExtra("todayTime","" + map.get("date"));
                        startActivityForResult(ActivityWorkUncommittedLog.class, intent, false);
                    }
                    break;
            }
    }
}
