/*
 * Shows one student's health declarations for one month: a row of symptom counts and a list of
 * records, both loaded for the student id kept in shared preferences. The month label starts at
 * the current month and changes through a wheel date picker. Picking a month, or coming back with
 * RESULT_OK from the add screen, starts the refresh layout, whose listener resets to page 1 and
 * reloads. A separate request decides whether the symptom area is shown and which viewing mode the
 * adapter uses.
 */
package com.pribetro.school.view.jiaxiaotong;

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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterHealthManagementParent;
import com.pribetro.school.view.person_mag.lx.ActivityAddPersonalHealthDeclaration;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//健康管理 账号是家长身份获取
public class ActivityHealthManagementParent  extends BaseActivity {
    /**
     * The adapter is built around the same list object that getData clears and refills, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private AdapterHealthManagementParent adapter;

    private List list;
    private BaseTextView btv_date;
    private RecyclerView brv_list;
    /**
     * This view's text is the student name and its tag is the student id, both read from shared
     * preferences in initData.
     */
    private BaseTextView btv_select;
    BaseTextView btv_name;
    BaseTextView btv_isNormal;
    BaseTextView btv_isHot;
    BaseTextView btv_isHeadache;
    BaseTextView btv_isCough;
    BaseTextView btv_isThroat;
    BaseTextView btv_isNose;
    BaseTextView btv_remark;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_health_declaration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("健康管理", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // personId is taken from the tag set in initData. Request code 1 is the code
                // onActivityResult checks before it refreshes.
                intent.putExtra("personId", StringUtil.formatNullTo_(btv_select.getTag()));
                intent.putExtra("page",2);
                intent.setClass(activity,ActivityAddPersonalHealthDeclaration.class);
                startActivityForResult(intent,1);
            }
        });
        btv_select=findViewById(R.id.btv_select);
        btv_name=findViewById(R.id.btv_name);
        btv_isNormal=findViewById(R.id.btv_isNormal);
        btv_isHot=findViewById(R.id.btv_isHot);
        btv_isHeadache=findViewById(R.id.btv_isHeadache);
        btv_isCough=findViewById(R.id.btv_isCough);
        btv_isThroat=findViewById(R.id.btv_isThroat);
        btv_isNose=findViewById(R.id.btv_isNose);
        btv_remark=findViewById(R.id.btv_remark);

        btv_date=findViewById(R.id.btv_date);
        brv_list=findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        // Load-more is off, so each load replaces the list with one month's records; page is reset
        // to 1, but no further pages are requested.
        refreshLoadmoreLayout.setEnableLoadMore(false);//关闭上拉加载
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_date,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh and page are reset before getData so that each reload starts again
                // from the first page.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The label doubles as the request filter: getData sends its yyyy-MM text as createTime.
        btv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
        list=new ArrayList();
        adapter=new AdapterHealthManagementParent(activity,list);
        brv_list.setAdapter(adapter);
        btv_select.setText(spUtil.getValue("studentName",""));
        btv_select.setTag(spUtil.getValue("studentId",""));

        // The first load is started directly here; later loads go through the refresh layout.
        showLoading();
        getData();
        setNsaf();
    }

    private void getData() {
        Map<String, Object> maps = askServer.getPostInfo();
        // createTime is the trimmed label text, so the server filters by exactly the month shown.
        maps.put("createTime", btv_date.getText().toString().trim());
        // studentId is read from preferences again rather than from btv_select's tag, but both
        // come from the same stored studentId value.
        maps.put("studentId", spUtil.getValue("studentId",""));

        requestPostData(maps,new HashMap<>(), "/app/eduction/shenbao/getHistotyListByStudentId", new RequestData() {
            @Override

            public void onObject(Object o) {
                Map map=objToMap(o);
                // The count object holds the name and one total per symptom, and each value passes
                // through formatNullTo_ before it is shown.
                Map map1=objToMap(map.get("count"));
                btv_name.setText(StringUtil.formatNullTo_(map1.get("name")));
                btv_isNormal.setText(StringUtil.formatNullTo_(map1.get("isNormalCount")));
                btv_isHot.setText(StringUtil.formatNullTo_(map1.get("isHotCount")));
                btv_isHeadache.setText(StringUtil.formatNullTo_(map1.get("isHeadacheCount")));
                btv_isCough.setText(StringUtil.formatNullTo_(map1.get("isCoughCount")));
                btv_isThroat.setText(StringUtil.formatNullTo_(map1.get("isThroatCount")));
                btv_isNose.setText(StringUtil.formatNullTo_(map1.get("isNoseCount")));
                btv_remark.setText(StringUtil.formatNullTo_(map1.get("remarkCount")));


                // The list is cleared and refilled in place rather than replaced, because the
                // adapter keeps a reference to this same list object.
                list.clear();
                list.addAll(objToList(map.get("list")));
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override public void onClick(View view) {
        // super.onClick runs first. Only the date label has a case here, and it is registered
        // through setClickListener in bindListener.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_date:
                showDatePicker(btv_date);
                break;

        }
    }

    private void showDatePicker(final BaseTextView textView) {
        // The soft keyboard is hidden first so it does not cover the picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1 January 1900. The end of the
        // range is the current time.
        startCalendar.set(1900, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is cut to year and month, so any day in a month becomes that
                // month's yyyy-MM text, the same format getData sends.
                String selectText = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM");
                textView.setText(selectText);
                // This starts the layout's refresh, which the listener set in bindListener handles
                // by reloading for the new month.
                refreshLoadmoreLayout.autoRefresh();

            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads. A cancelled add, or any other request,
        // leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
    // 根据是否有症状记录切换区域显示和列表的查看状态
    private void setNsaf() {
        // unitType is always "0". studentId is added only when LoginStateHelper.isJiaZhang()
        // returns true.
        Map<String, Object> maps=askServer.getPostInfo();
        maps.put("unitType", "0");
        if (LoginStateHelper.isJiaZhang()){
            maps.put("studentId",spUtil.getValue("studentId",""));
        }
        requestGetData(maps, "/app/stuManage/healthManage/isHaveChildrenSymptom", new RequestData() {
            @Override

            public void onObject(Object o) {
                // The response is compared as text, so only exactly "1" shows the area and sets
                // the adapter's look mode to 1. Any other value hides the area and sets mode 0.
                if ("1".equals(StringUtil.formatNullTo_(o))){
                    findViewById(R.id.ll_szpz_sbzd).setVisibility(View.VISIBLE);
                    // The null check guards the adapter, though initData creates it before setNsaf
                    // is called.
                    if (adapter!=null)
                        adapter.setIsLook(1);
                }else {
                    findViewById(R.id.ll_szpz_sbzd).setVisibility(View.GONE);
                    if (adapter!=null)
                        adapter.setIsLook(0);
                }
            }
        });
    }
}
