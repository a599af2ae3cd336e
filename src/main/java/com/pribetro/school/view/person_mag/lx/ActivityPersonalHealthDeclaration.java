/*
 * Shows one member's health declarations for a single month: per-symptom counts in a row of text
 * views above a list of records. The month starts as the current one, and the date picker can
 * change it. Each reload runs through the refresh listener into getData, which posts the month,
 * fills the count views and replaces the list. Reloads are started on first load, after a new
 * month is picked, and when the add screen returns RESULT_OK.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterPersonalHealthDeclaration;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityPersonalHealthDeclaration extends BaseActivity {
    private RecyclerView brv_list;
    /**
     * The adapter is handed this instance at construction, so getData clears and refills it in
     * place and never reassigns it.
     */
    private List list;
    private AdapterPersonalHealthDeclaration adapter;
    /**
     * Summary count views, each filled from a key of the memberHealthCount object in the response.
     */
    BaseTextView btv_isNormal, btv_isHot, btv_isHeadache, btv_isCough, btv_isThroat, btv_isNose, btv_remark, btv_name;
    private BaseTextView btv_date;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_health_declaration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("健康申报记录", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddPersonalHealthDeclaration.class);
                // Request code 1 is what onActivityResult checks before reloading.
                startActivityForResult(intent, 1);
            }
        });
        btv_name = findViewById(R.id.btv_name);
        btv_isNormal = findViewById(R.id.btv_isNormal);
        btv_isHot = findViewById(R.id.btv_isHot);
        btv_isHeadache = findViewById(R.id.btv_isHeadache);
        btv_isCough = findViewById(R.id.btv_isCough);
        btv_isThroat = findViewById(R.id.btv_isThroat);
        btv_isNose = findViewById(R.id.btv_isNose);
        btv_remark = findViewById(R.id.btv_remark);
        btv_date = findViewById(R.id.btv_date);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is off because each response replaces the whole list, so there is no later
        // page to append.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_date, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The default uses the same yyyy-MM pattern the picker writes, so the date parameter has
        // one shape whichever way it was set.
        btv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
        list = new ArrayList();
        adapter = new AdapterPersonalHealthDeclaration(activity, list);
        brv_list.setAdapter(adapter);

        // autoRefresh fires the refresh listener bound in bindListener, so the first request goes
        // through the same path as a pull-to-refresh.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        // The month text is the only parameter added to the map askServer supplies.
        map.put("date", btv_date.getText().toString().trim());
        requestGetData(map, "/app/healthManage/member/getMemberHealthRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response object has two parts: memberHealthCount for the summary views and
                // memberHealths for the list rows.
                Map infoObj = objToMap(object);
                Map map = objToMap(infoObj.get("memberHealthCount"));
                // formatNullTo_ is applied to every value, so a missing count key still gives text
                // for setText.
                btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                btv_isNormal.setText(StringUtil.formatNullTo_(map.get("isNormalCount")));
                btv_isHot.setText(StringUtil.formatNullTo_(map.get("isHotCount")));
                btv_isHeadache.setText(StringUtil.formatNullTo_(map.get("isHeadacheCount")));
                btv_isCough.setText(StringUtil.formatNullTo_(map.get("isCoughCount")));
                btv_isThroat.setText(StringUtil.formatNullTo_(map.get("isThroatCount")));
                btv_isNose.setText(StringUtil.formatNullTo_(map.get("isNoseCount")));
                btv_remark.setText(StringUtil.formatNullTo_(map.get("remarkCount")));

                // Clearing before addAll makes each response replace the previous month's rows,
                // not add to them.
                list.clear();
                list.addAll(objToList(infoObj.get("memberHealths")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, and only the month field is handled here.
        if (v.getId() == R.id.btv_date) {
            showDatePicker(btv_date);
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100); //隐藏键盘
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1 January 1900.
        startDate.set(1900, 0, 1);
        // The upper bound is the current moment, so no future month can be chosen.
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, false, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The pick is formatted as yyyy-MM whatever the variable name says, e.g. a
                        // four-digit year, a dash and a two-digit month, which is what getData
                        // sends.
                        String yyyyMMddHHmmss = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM");
                        textView.setText(yyyyMMddHHmmss);
                        // Reloads straight away, so the summary and list match the new month.
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the add screen reloads, and a cancelled add leaves the
        // shown data unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
