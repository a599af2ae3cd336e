/*
 * Shows a list of cloud-screen sign-in records filtered by screen and date range. The filters are
 * selectType, mStartTime and mEndTime, which start as an empty mac, DateUtil.getYearStart and
 * today. Picking a screen in the dialog or a date in either picker reloads through getDataRecord,
 * which sends all three and replaces the list with the response. Pull-to-refresh rewinds page to 1
 * before loading, and load-more is disabled, so only the page set by refresh is requested.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.adapter.SelectYPAdapter;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignInRecordActivity extends BaseActivity {

    private BaseRecyclerView mRcycler;
    private SelectYPAdapter mSelectYPAdapter;
    private List<HashMap> mListData = new ArrayList<>();
    /**
     * Screen choices from the last getMacType response; each carries "screenName" for the dialog
     * and "screenMac" for the filter.
     */
    private List<HashMap> mListMacs = new ArrayList<>();
    private RelativeLayout mac_ll_select;
    private BaseTextView btv_mac_name;
    private BaseTextView tv_data_start;
    private BaseTextView tv_data_end;
    /**
     * Mac of the chosen screen, sent as "screenMac"; empty until one is picked.
     */
    private String selectType = "";
    private LinearLayout ll_start_data;
    private LinearLayout ll_end_data;
    /**
     * Request dates use yyyy-MM-dd while the two labels show yyyy/MM/dd, so each date is kept in
     * both formats.
     */
    private String mStartTime;
    private String mEndTime;

    @Override
    protected void setView(Bundle bundle) {
        setContentView(R.layout.activity_sign_recod);
    }


    @Override
    protected void initView(Bundle bundle) {
        setTitleHeader("云屏打卡流水", showCollageName(), "", null);
        mRcycler = (BaseRecyclerView) findViewById(R.id.sign_in_recod_rv);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        mac_ll_select = (RelativeLayout) findViewById(R.id.mac_ll_select);
        btv_mac_name = (BaseTextView) findViewById(R.id.btv_mac_name);
        ll_start_data = (LinearLayout) findViewById(R.id.ll_start_data);
        ll_end_data = (LinearLayout) findViewById(R.id.ll_end_data);
        tv_data_end = (BaseTextView) findViewById(R.id.tv_data_end);
        tv_data_start = (BaseTextView) findViewById(R.id.tv_data_start);
        // 设置布局的刷新跟加载更多布局
        refreshLoadmoreLayout.setEnableLoadMore(false);
        mSelectYPAdapter = new SelectYPAdapter(R.layout.item_sign_record, mListData, this);
        mSelectYPAdapter.setType(3);
        mRcycler.setLayoutManager(new LinearLayoutManager(this));
        mRcycler.setAdapter(mSelectYPAdapter);

        // Request values and labels are both filled from DateUtil, so the first load matches the
        // dates on screen.
        mStartTime = DateUtil.getYearStart();
        mEndTime = DateUtil.getCurrentTime("yyyy-MM-dd");
        tv_data_start.setText(DateUtil.getYearStartData());
        tv_data_end.setText(DateUtil.getCurrentTime("yyyy/MM/dd"));

    }

    @Override
    protected void bindListener(Bundle bundle) {
        // Refresh is the path for a reset load: it sets isRefresh, rewinds page to 1 and fetches;
        // initData and setSelectType reach it through autoRefresh.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getDataRecord();

            }
        });
        mac_ll_select.setOnClickListener(this);
        ll_start_data.setOnClickListener(this);
        ll_end_data.setOnClickListener(this);

    }

    @Override
    protected void setFieldData(Bundle bundle) {

    }

    @Override
    protected void initData(Bundle bundle) {
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Sends the three filters with paging and replaces the whole adapter list with the response's
     * "list", so results never pile up across calls.
     */
    private void getDataRecord() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("screenMac", selectType);
        postInfo.put("startDate", mStartTime);
        postInfo.put("endDate", mEndTime);
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", pageSize);

        requestGetData(postInfo, "/app/cloudScreen/card/sign/getRecordByPage", new RequestData() {
            @Override
            public void onObject(Object _data) {
                Map map = objToMap(_data);
                mListData = objToList(map.get("list"));
                mSelectYPAdapter.replaceData(mListData);
            }
        });

    }

    /**
     * Reloads through autoRefresh as well as storing the mac, so a new screen restarts from page
     * 1.
     */
    public void setSelectType(String mac) {
        selectType = mac;
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Fetches the screens anew on each tap of the selector and opens the dialog only once they
     * arrive.
     */
    private void getMacType() {
        requestGetData(askServer.getPostInfo(), "/app/cloudScreen/card/sign/getRecordScreenMac", new RequestData() {
            @Override
            public void onObject(Object _data) {
                mListMacs = objToList(_data);
                selectYpType(mListMacs);
            }
        });

    }

    /**
     * Dialog index which maps straight to list index which, because items is built in list order;
     * an empty list gives a dialog with no choices.
     */
    private void selectYpType(List<HashMap> list) {
        final String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = StringUtil.formatNullTo_(list.get(i).get("screenName"));
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(SignInRecordActivity.this);
        dialog.setTitle("选择签到云屏").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btv_mac_name.setText(items[which]);
                selectType = StringUtil.formatNullTo_(list.get(which).get("screenMac"));
                // setSelectType assigns selectType again with the same value and then triggers the
                // reload.
                setSelectType(selectType);
                dialog.dismiss();
            }
        }).setNegativeButton("", null).setPositiveButton("", null).create().show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mac_ll_select:
                getMacType();
                break;
            case R.id.ll_start_data:
                showDatePicker(tv_data_start, 0);
                break;
            case R.id.ll_end_data:
                showDatePicker(tv_data_end, 1);
                break;

        }
    }

    /**
     * A type of 0 writes the start date and any other value writes the end date; textView is the
     * label to update.
     */
    private void showDatePicker(final TextView textView, int type) {
        inputManager.hideSoftInput(100);
        Calendar starDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month argument 1 here means the second month.
        starDate.set(2015, 1, 1);
        Calendar endtDate = Calendar.getInstance();
        // Today's year, month and day are cut from a yyyyMMdd string; the month is 1 to 12, hence
        // month - 1 below to fit Calendar.
        int year = Integer.parseInt(DateUtil.getCurrentTime("yyyyMMdd").substring(0, 4));
        int month = Integer.parseInt(DateUtil.getCurrentTime("yyyyMMdd").substring(4, 6));
        int day = Integer.parseInt(DateUtil.getCurrentTime("yyyyMMdd").substring(6, 8));
        endtDate.set(year, month - 1, day);
        new WheelPickerHelper().showTimePicker(activity, starDate, endtDate, true,
                true, true, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String find = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        if (type == 0) {
                            mStartTime = find;

                        } else {
                            mEndTime = find;
                        }
                        textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy/MM/dd"));
                        // Reloads directly rather than through autoRefresh, so isRefresh and page
                        // keep their current values.
                        getDataRecord();
                    }
                });
    }


}
