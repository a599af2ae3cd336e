/*
 * Shows schedule entries between a start and an end date as a swipe-to-delete list. The start date
 * is filled in locally, the end date comes from the server, and only after that reply does the
 * list request run, so the first query always has both bounds. The two date views hold the query
 * state: getData reads their text, and picking a new date in either one starts a refresh. Adding
 * an entry on another screen, once it returns OK, fetches the end date again, which then reloads
 * the list.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterMySchedule;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityMySchedule extends BaseActivity {
    /**
     * The text shown in these two views is sent as the startDate and endDate of every list query,
     * so changing the text changes the next query.
     */
    private BaseTextView btv_startDate,btv_endDate;
    private ImageView iv_add;
    private BaseSwipRecyclerView brv_list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_schedule);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的日程");
        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        // Load-more is off and page is only ever set to 1 here, so only the first page, sized 20,
        // is requested.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // Swiping a row deletes it on the server by the row's "id". Only when the request succeeds
        // is the row removed from the list.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                Map postInfo = askServer.getPostInfo();
                // posi is the adapter position captured at swipe time, and it indexes straight
                // into list because the adapter was built on that same list.
                postInfo.put("id",objToMap(list.get(posi)).get("id"));
                requestDeleteData(postInfo, "/app/kalendar/myschedule/deleteById", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        list.remove(posi);
                        // notifyItemRemoved updates just that one row instead of redrawing the
                        // whole list.
                        adapter.notifyItemRemoved(posi);
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh starts again at page 1 and queries with whatever dates the two views
                // show at that moment.
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The end date is left for getEndDate to fill in, so getData must not run before that
        // reply arrives.
        btv_startDate.setText(DateUtil.getYearStart());
        list = new ArrayList();
        adapter = new AdapterMySchedule(activity,list);
        brv_list.setAdapter(adapter);
        showLoading();
        getEndDate();
    }
    /**
     * Gets the end date from the server, shows its string form in the end-date view, and then
     * loads the list. It is called from initData and after a successful add.
     */
    private void getEndDate(){
        requestGetData(askServer.getPostInfo(), "/app/kalendar/myschedule/getEndDate", new RequestData() {
            @Override
            public void onObject(Object object) {
                btv_endDate.setText(object.toString());
                showLoading();
                getData();
            }
        });
    }
    /**
     * Builds the list query from the page, a page size of 20 and the trimmed text of both date
     * views. The reply's "list" entry replaces everything shown.
     */
    private void getData(){
        Map postInfo = askServer.getPostInfo();
        postInfo.put("pageNum",page);
        postInfo.put("pageSize",20);
        postInfo.put("startDate",btv_startDate.getText().toString().trim());
        postInfo.put("endDate",btv_endDate.getText().toString().trim());
        requestGetData(postInfo, "/app/kalendar/myschedule/getMySchedule", new RequestData() {
            @Override
            public void onObject(Object object) {
              // The list is cleared and refilled in place, so the adapter keeps working on the
              // same list object it was given in initData.
              list.clear();
              list.addAll(objToList(objToMap(object).get("list")));
              adapter.notifyDataSetChanged();
            }
        });
    }
    private List list;
    private AdapterMySchedule adapter;
    /**
     * Starts at 1 and is reset to 1 on each refresh.
     */
    private int page = 1;
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the add screen with type 6 and isUser 1, under request code 1, which
            // onActivityResult checks for.
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddSchedule.class);
                intent.putExtra("type",6);
                intent.putExtra("isUser",1);
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_startDate:
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate);
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add screen's OK result counts here. It is passed on to this screen's caller,
        // and then the end date and the list are fetched again in that order.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            showLoading();
            getEndDate();
        }
    }
    /**
     *  选择时间
     *
     */
    private void showDatePicker(final TextView textView) {
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1 January 1900.
        start.set(1900, 0, 1);
        Calendar finish = Calendar.getInstance();
        // The upper bound is ten years after the current moment.
        finish.add(Calendar.YEAR,10);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, start, finish,true, true, true, true, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen value is written with minutes, as "yyyy-MM-dd HH:mm", so the query
                // sends both a date and a time.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm");
                textView.setText(dateStr);
                // A refresh starts only once both dates have text, and it goes through the refresh
                // listener bound in bindListener.
                if (!btv_startDate.getText().toString().equals("") && !btv_endDate.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

}
