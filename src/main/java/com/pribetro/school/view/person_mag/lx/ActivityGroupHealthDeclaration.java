/*
 * Lets a user file a health declaration for a whole group of members on one date. initData shows
 * today's date and fetches the organizations the user manages. When that request returns, it loads
 * the first page of members and builds the organization popup. Refresh and load-more share page
 * and the inherited isRefresh flag: refresh starts again at page 1 and replaces the rows, while
 * load-more asks for the next page and appends it. Picking a date or an organization triggers a
 * refresh, and the header's save button posts the loaded rows with the shown date; initData relies
 * on the views found in initView.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupGroupHealthDeclaration;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterGroupHealthDeclaration;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 类描述：团体健康申报
 */
public class ActivityGroupHealthDeclaration extends BaseActivity {
    private BaseTextView btv_isNormal;
    private ImageView iv_open;
    private BaseTextView btv_date;
    private RecyclerView brv_list;

    /**
     * Sent as pageNum. Refresh sets it back to 1 and each load-more adds one, so after two
     * load-mores the request carries pageNum 3 with pageSize 20.
     */
    private int page = 1;

    /**
     * Raw rows from the member response, held by both this class and the adapter, so any change
     * needs notifyDataSetChanged before it shows.
     */
    private List list;
    private AdapterGroupHealthDeclaration adapter;
    /**
     * Flips between 0 and 1 on each tap of the all-normal button. The rows receive the value it is
     * about to take: starting from 0, the first tap writes isNormal 1 into each row's map and the
     * second tap writes 0.
     */
    private int isNormal = 0;//用于判断全体正常的状态
    private PopupGroupHealthDeclaration popupGroupHealthDeclaration;
    /**
     * Stays empty until an organization is picked in the popup, so the first member request sends
     * an empty orgId.
     */
    private String orgId = "";


    @Override
    protected void setView(Bundle bundle) {
        setContentView(R.layout.activity_group_health_declaration);
    }

    @Override
    protected void initView(Bundle bundle) {
        setTitleHeader("团体健康申报", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the five type keys to 1 and declareDate to the displayed date on the map
                // objToMap returns for each row, then posts the list in one request; only rows
                // already paged in are part of it.
                for (Object obj : list) {
                    Map map = objToMap(obj);
                    map.put("isCoughType", 1);
                    map.put("isHeadacheType", 1);
                    map.put("isNormalType", 1);
                    map.put("isNoseType", 1);
                    map.put("isThroatType", 1);
                    map.put("declareDate", btv_date.getText().toString().trim());
                }
                Map<String, Object> m = askServer.getPostInfo();
                requestPostData(m, list, "/app/healthManage/member/allDeclare", new RequestData() {
                    @Override
                    public void onObject(Object result) {
                        ToastUtil.showToast("操作成功");
                        // RESULT_OK tells the launching screen that the declaration was saved.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        btv_isNormal = findViewById(R.id.btv_isNormal);
        iv_open = findViewById(R.id.iv_open);
        btv_date = findViewById(R.id.btv_date);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is an inherited field, and bindListener needs it set here before
        // it attaches its listeners.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle bundle) {
        setClickListener(btv_isNormal, true);
        setClickListener(iv_open, true);
        setClickListener(btv_date, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        KeyBoardUtil.setKeyboard(activity);
        // The date field is both the query date for getData and the declareDate written on save.
        btv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
        list = new ArrayList<>();
        adapter = new AdapterGroupHealthDeclaration(activity, list);
        brv_list.setAdapter(adapter);
        // Members are not fetched here; getData first runs from the organization callback.
        getUserManageOrg();
    }

    private void getData() {
        Map<String, Object> m = askServer.getPostInfo();
        m.put("date", btv_date.getText().toString().trim());
        m.put("orgId", orgId);
        m.put("pageNum", page);
        m.put("pageSize", 20);
        requestGetData(m, "/app/healthManage/member/getDeclareMember", new RequestData() {
            @Override
            public void onObject(Object result) {
                Map map = objToMap(result);
                if (isRefresh) {
                    // Only a refresh clears the rows, and it does so inside the callback, so old
                    // rows stay visible until the new page arrives; a load-more appends.
                    list.clear();
                }
                list.addAll(objToList(map.get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getUserManageOrg() {
        Map<String, Object> m = askServer.getPostInfo();
        requestGetData(m, "/app/healthManage/member/getUserManageOrg", new RequestData() {
            @Override
            public void onObject(Object result) {
                // The loading indicator is shown after the organization list arrives, just before
                // the first member request.
                showLoading();
                getData();
                // The popup exists only after the organization list arrives, so until then
                // popupGroupHealthDeclaration is null.
                popupGroupHealthDeclaration = new PopupGroupHealthDeclaration(activity, objToList(result));
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_isNormal:
                // Along with isNormal, the four symptom flags in each row's map are set to 0,
                // whichever way the toggle goes.
                for (Object obj : list) {
                    Map map = objToMap(obj);
                    map.put("isNormal", isNormal == 1 ? 0 : 1);
                    map.put("isHeadache", 0);
                    map.put("isCough", 0);
                    map.put("isThroat", 0);
                    map.put("isNose", 0);
                }
                isNormal = isNormal == 1 ? 0 : 1;
                adapter.notifyDataSetChanged();
                break;
            case R.id.iv_open:
                // A tap before the organization request has returned does nothing.
                if (popupGroupHealthDeclaration != null) {
                    popupGroupHealthDeclaration.toShow();
                }
                break;
            case R.id.btv_date:
                showDatePicker(btv_date);
                break;
        }
    }

    private void showDatePicker(final BaseTextView btv) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January 1900. The end bound is the current
        // moment, so later dates cannot be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wph = new WheelPickerHelper();
        wph.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                btv.setText(dateStr);
                // A new date reloads the members from page 1 through the refresh listener.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 1 with RESULT_OK reloads the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    public void itemOnClick(Map map) {
        popupGroupHealthDeclaration.dismiss();
        // The picked item's id is passed through StringUtil.formatNullTo_ and becomes the orgId
        // filter, and autoRefresh then reloads page 1 for that organization.
        orgId = StringUtil.formatNullTo_(map.get("id"));
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle bundle) {
    }
}
