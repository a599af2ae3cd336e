/*
 * Edits one supplier-access record received as a JSON "data" extra: its code and name are shown,
 * its start and end times are set with a date-time picker, and its rows are listed with their
 * suppliers. An automatic refresh calls getData, which fetches the record's detail by id, merges
 * it into data and fills the shared row list that the adapter displays. addGys opens a bottom
 * sheet that loads candidate suppliers for one row (or for all rows when given null) through
 * getGysData, then merges the checked ones into those rows' "suppliers" lists. save validates both
 * times and posts the whole merged record back, then finishes with RESULT_OK.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhaoBiaoSelectGys;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.BottomSheetDialogHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.SpanUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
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

public class ActivityZhaoBiaoSjzrSetting extends BaseActivity {
    private BaseTextView activity_zhaobiao_sjzr_setting_pladd;
    private BaseTextView activity_zhaobiao_sjzr_setting_code;
    private BaseTextView activity_zhaobiao_sjzr_setting_name;
    private BaseTextView activity_zhaobiao_sjzr_setting_startTime;
    private BaseTextView activity_zhaobiao_sjzr_setting_endTime;
    private BaseSwipRecyclerView activity_zhaobiao_sjzr_setting_rv;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * The record being edited, or null when jsonToMap returns null. getData merges the server
     * detail into it and save sends the whole map as the request body.
     */
    private Map data;
    /**
     * Rows shown by the main adapter, passed to it by reference, so changes here followed by a
     * notify call update the screen. Each row is a Map; addGys and getGysData read its "nameId",
     * "suppliers" and "list" keys.
     */
    private List list;
    private AdapterZhaoBiaoSelectGys adapterZhaoBiaoSjzrSetting;
    /**
     * Page counter for the main list; load-more is turned off in initView, so in practice only the
     * refresh path runs and resets it to 1.
     */
    private int page = 1;
    private BottomSheetDialogHelper bottomSheetDialogHelper;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_sjzr_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zhaobiao_sjzr_setting_pladd = (BaseTextView) findViewById(R.id.activity_zhaobiao_sjzr_setting_pladd);
        activity_zhaobiao_sjzr_setting_name = (BaseTextView) findViewById(R.id.activity_zhaobiao_sjzr_setting_name);
        activity_zhaobiao_sjzr_setting_code = (BaseTextView) findViewById(R.id.activity_zhaobiao_sjzr_setting_code);
        activity_zhaobiao_sjzr_setting_startTime = (BaseTextView) findViewById(R.id.activity_zhaobiao_sjzr_setting_startTime);
        activity_zhaobiao_sjzr_setting_endTime = (BaseTextView) findViewById(R.id.activity_zhaobiao_sjzr_setting_endTime);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_zhaobiao_sjzr_setting_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_zhaobiao_sjzr_setting_rv);
        activity_zhaobiao_sjzr_setting_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_zhaobiao_sjzr_setting_startTime, true);
        setClickListener(activity_zhaobiao_sjzr_setting_endTime, true);
        setClickListener(activity_zhaobiao_sjzr_setting_pladd, true);
        setClickListener(back, true);
        setClickListener(right, true);
        // The inherited isRefresh flag tells setData to replace the list rather than append to it.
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
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterZhaoBiaoSjzrSetting = new AdapterZhaoBiaoSelectGys(activity, list);
        // Stays false without a record, so both time fields end up disabled.
        boolean b = false;
        if (data != null) {
            activity_zhaobiao_sjzr_setting_code.setText(StringUtil.formatNullTo_(data.get("code") + ""));
            activity_zhaobiao_sjzr_setting_name.setText(StringUtil.formatNullTo_(data.get("name") + ""));
            String startTime = data.get("startTime") + "";
            String endTime = data.get("endTime") + "";
            // Concatenating a missing value with "" yields the text "null"; turning that into ""
            // lets the empty checks in showDatePicker and save treat it as unset.
            if (startTime.equals("") || startTime.equals("null")) {
                startTime = "";
            }
            if (endTime.equals("") || endTime.equals("null")) {
                endTime = "";
            }
            activity_zhaobiao_sjzr_setting_startTime.setText(startTime);
            activity_zhaobiao_sjzr_setting_endTime.setText(endTime);
            String status = data.get("status") + "";
            right.setVisibility(View.VISIBLE);
            // Editing is switched on only when a record exists; the save button and the batch-add
            // button are shown in the same case.
            adapterZhaoBiaoSjzrSetting.setEdit(true);
            activity_zhaobiao_sjzr_setting_pladd.setVisibility(View.VISIBLE);
            b = true;
        }
        activity_zhaobiao_sjzr_setting_startTime.setEnabled(b);
        activity_zhaobiao_sjzr_setting_endTime.setEnabled(b);
        activity_zhaobiao_sjzr_setting_rv.setAdapter(adapterZhaoBiaoSjzrSetting);
        bottomSheetDialogHelper = new BottomSheetDialogHelper();
        // The adapter is attached before this call, because autoRefresh runs onRefresh, which
        // calls getData and fills the list.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Without a record there is nothing to fetch; the refresh spinner is stopped here so it
        // does not keep spinning.
        if (data == null) {
            refreshLoadmoreLayout.finishRefresh();
            return;
        }
        Map map = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", data.get("id") + "");
        requestGetData(postInfo, "/app/bidPurchase/supplierAccess/getAccessSupplierDetail", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // putAll overwrites any keys already in data with the server's values, so save
                // later posts the server's version plus the edited times.
                data.putAll(objToMap(obj));
                // The rows come from the detail's "tenderPlanSupplers" entry.
                setData(objToList(data.get("tenderPlanSupplers")));
            }
        });
    }

    private void setData(List _list) {
        // A null list leaves the current rows unchanged.
        if (_list == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(_list);
        adapterZhaoBiaoSjzrSetting.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_zhaobiao_sjzr_setting_startTime:
                showDatePicker(activity_zhaobiao_sjzr_setting_startTime, true);
                break;
            case R.id.activity_zhaobiao_sjzr_setting_endTime:
                showDatePicker(activity_zhaobiao_sjzr_setting_endTime, false);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_zhaobiao_sjzr_setting_pladd:
                // Request code 1 is matched in onActivityResult, which reloads the list when the
                // add screen returns RESULT_OK.
                startActivityForResult(new Intent(activity, ActivityZhaoBiaoAddGys.class), 1);
        }
    }

    private void save() {
        String startTime = activity_zhaobiao_sjzr_setting_startTime.getText().toString();
        String endTime = activity_zhaobiao_sjzr_setting_endTime.getText().toString();
        // Both times are required. The picker's text is read back through toString, so styled text
        // compares as its plain "yyyy-MM-dd HH:mm:ss" form.
        if (startTime.equals("") || startTime.equals("null")) {
            ToastUtil.showToast("开始时间不能为空");
            return;
        }
        if (endTime.equals("") || endTime.equals("null")) {
            ToastUtil.showToast("结束时间不能为空");
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The times are written into the record itself, which is the request body; postInfo
        // travels separately.
        data.put("startTime", startTime);
        data.put("endTime", endTime);
        showLoading();
        requestPostData(postInfo, data, "/app/bidPurchase/supplierAccess/supplierAccessSet", new RequestData() {
            @Override
            public void onObject(Object obj) {
                ToastUtil.showToast("操作成功");
                // RESULT_OK lets the calling screen know the record was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled add screen leaves the list as it is.
                if (resultCode == RESULT_OK) {
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }
    /**
     * Shows the supplier picker sheet for one row map, or for every row when map is null, and
     * merges the checked suppliers into the matching "suppliers" lists when the OK button is
     * pressed.
     */
    public void addGys(Map map) {
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Dragging the sheet fully closed goes through the helper's dismiss, the same
                    // as the close button.
                    bottomSheetDialogHelper.dismiss();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        };
        bottomSheetDialogHelper.show(activity, R.layout.dialog_zhaobiao_addgys, (int) dp2dx(600), true, true, true, false, false, new BottomSheetDialogHelper.OnGetViewListener() {
            @Override
            public void onGetView(View view) {
                // Single-element arrays, because the anonymous listeners below can only capture
                // effectively final locals but still need to change these values.
                boolean[] isRefresh = {false};
                List list_gys = new ArrayList();
                int[] page = {1};
                BaseTextView dialog_zhaobiao_addgys_name = (BaseTextView) view.findViewById(R.id.dialog_zhaobiao_addgys_name);
                BaseTextView dialog_zhaobiao_addgys_xinghao = (BaseTextView) view.findViewById(R.id.dialog_zhaobiao_addgys_xinghao);
                BaseTextView dialog_zhaobiao_addgys_guige = (BaseTextView) view.findViewById(R.id.dialog_zhaobiao_addgys_guige);
                ImageView dialog_zhaobiao_addgys_img = (ImageView) view.findViewById(R.id.dialog_zhaobiao_addgys_img);
                // A null map means "all items", so the brand and model lines are hidden.
                if (map == null) {
                    dialog_zhaobiao_addgys_name.setText("全部物品");
                    dialog_zhaobiao_addgys_xinghao.setVisibility(View.GONE);
                    dialog_zhaobiao_addgys_guige.setVisibility(View.GONE);
                } else {
                    dialog_zhaobiao_addgys_xinghao.setVisibility(View.VISIBLE);
                    dialog_zhaobiao_addgys_guige.setVisibility(View.VISIBLE);
                    dialog_zhaobiao_addgys_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
                    dialog_zhaobiao_addgys_xinghao.setText("品牌：" + StringUtil.formatNullTo_(map.get("brandName") + ""));
                    dialog_zhaobiao_addgys_guige.setText("型号规格：" + StringUtil.formatNullTo_(map.get("modelName") + ""));
                }


                RefreshLoadmoreLayout dialog_zhaobiao_addgys_refreshLayout = (RefreshLoadmoreLayout) view.findViewById(R.id.dialog_zhaobiao_addgys_refreshLayout);
                dialog_zhaobiao_addgys_refreshLayout.setEnableLoadMore(false);
                RecyclerView dialog_zhaobiao_addgys_rv = (RecyclerView) view.findViewById(R.id.dialog_zhaobiao_addgys_rv);
                dialog_zhaobiao_addgys_rv.setLayoutManager(new LinearLayoutManager(activity));
                AdapterZhaoBiaoSelectGys dialog_zhaobiao_addgys_adapter = new AdapterZhaoBiaoSelectGys(activity, list_gys);
                dialog_zhaobiao_addgys_rv.setAdapter(dialog_zhaobiao_addgys_adapter);
                BaseTextView dialog_zhaobiao_addgys_ok = (BaseTextView) view.findViewById(R.id.dialog_zhaobiao_addgys_ok);
                dialog_zhaobiao_addgys_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single-row mode: checked suppliers are added to this row's own
                        // "suppliers" list.
                        if (map != null) {
                            List list = (List) map.get("suppliers");
                            for (int i = 0; i < list_gys.size(); i++) {
                                Map gys = (Map) list_gys.get(i);
                                // getGysData sets "c" to true or false on every row it loads; the
                                // cast unboxes it, so a row lacking the key would throw.
                                boolean b = (boolean) gys.get("c");
                                if (b) {
                                    boolean b2 = false;
                                    for (int j = 0; j < list.size(); j++) {
                                        // Ids are compared by their string form, so a supplier is
                                        // skipped when any existing entry's id text equals its id
                                        // text.
                                        if (("" + ((Map) list.get(j)).get("id")).equals("" + gys.get("id"))) {
                                            b2 = true;
                                        }
                                    }
                                    if (!b2) {
                                        // The dialog's row Map itself is moved into the supplier
                                        // list after its selection flag is dropped.
                                        gys.remove("c");
                                        list.add(gys);
                                    }
                                }
                            }
                            bottomSheetDialogHelper.dismiss();
                            map.put("suppliers", list);
                            // Only the edited row is redrawn, found by its index in the activity's
                            // list.
                            adapterZhaoBiaoSjzrSetting.notifyItemChanged(ActivityZhaoBiaoSjzrSetting.this.list.indexOf(map));
                        } else {
                            // In the loop condition, list is still the activity's row list; the
                            // local list declared inside the body is not in scope there.
                            for (int l = 0; l < list.size(); l++) {
                                Map item = (Map) list.get(l);
                                List list = (List) item.get("suppliers");
                                for (int i = 0; i < list_gys.size(); i++) {
                                    Map gys = (Map) list_gys.get(i);
                                    boolean b = (boolean) gys.get("c");
                                    if (b) {
                                        boolean b2 = false;
                                        for (int j = 0; j < list.size(); j++) {
                                            if (("" + ((Map) list.get(j)).get("id")).equals("" + gys.get("id"))) {
                                                b2 = true;
                                            }
                                        }
                                        if (!b2) {
                                            // Each row gets its own copy of a checked supplier.
                                            // Removing "c" from the copy keeps the flag on the
                                            // original, so the unboxing cast above still works
                                            // when the next row is processed; removing it from the
                                            // original would make that cast throw a
                                            // NullPointerException.
                                            Map map = new HashMap();
                                            map.putAll(gys);
                                            map.remove("c");
                                            list.add(map);
                                        }
                                    }
                                }
                                item.put("suppliers", list);
                            }
                            bottomSheetDialogHelper.dismiss();
                            // Every row may have changed, so the whole list is redrawn.
                            adapterZhaoBiaoSjzrSetting.notifyDataSetChanged();
                        }
                    }
                });
                RelativeLayout dialog_zhaobiao_addgys_close = (RelativeLayout) view.findViewById(R.id.dialog_zhaobiao_addgys_close);
                dialog_zhaobiao_addgys_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialogHelper.dismiss();
                    }
                });
                dialog_zhaobiao_addgys_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Refresh resets to the first page and clears the dialog list before the
                        // new rows are added.
                        isRefresh[0] = true;
                        page[0] = 1;
                        getGysData(map, page[0], isRefresh[0], dialog_zhaobiao_addgys_refreshLayout, list_gys, dialog_zhaobiao_addgys_adapter);
                    }
                });
                dialog_zhaobiao_addgys_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(RefreshLayout refreshLayout) {
                        isRefresh[0] = false;
                        page[0] ++;
                        getGysData(map, page[0], isRefresh[0], dialog_zhaobiao_addgys_refreshLayout, list_gys, dialog_zhaobiao_addgys_adapter);
                    }
                });
                // Starts the first load through the refresh listener as soon as the sheet's views
                // are wired.
                dialog_zhaobiao_addgys_refreshLayout.autoRefresh();
            }
        }, bottomSheetCallback);
    }

    /**
     * Posts the nameIds of one row, or of all rows when map is null, and fills the dialog's list
     * with the returned suppliers. Each returned supplier gets a display name and a "c" selection
     * flag. The layout, list and adapter come from the dialog, not from the activity.
     */
    private void getGysData(Map map, int _page, boolean _isRefresh, RefreshLoadmoreLayout refreshLoadmoreLayout, List list_gys, AdapterZhaoBiaoSelectGys adapterZhaoBiaoSelectGys) {
        List list = new ArrayList();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (map != null) {
            // In single-row mode the nameId is sent as a string; in all-rows mode each row's value
            // is sent as it is stored.
            list.add(map.get("nameId") + "");
        } else {
            for (Object o : this.list) {
                list.add(objToMap(o).get("nameId"));
            }
        }
        // The request body is the nameId list encoded as a JSON array.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/bidPurchase/supplierAccess/getSupplierByNameId", JsonHelper.getInstance().listToJson(list), postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    List _list = objToList(apiResultEntity.getBody());
                    if (_list == null) {
                        return;
                    }
                    if (map != null) {
                        // Previously chosen suppliers are read from the row's "list" key; a
                        // supplier whose id text matches one of them starts out checked.
                        List list = (List) map.get("list");
                        for (int i = 0; i < _list.size(); i++) {
                            Map gys = (Map) _list.get(i);
                            // The name is copied to "supplierName"; a missing name becomes the
                            // text "null".
                            gys.put("supplierName", gys.get("name") + "");
                            if (list != null) {
                                for (int j = 0; j < list.size(); j++) {
                                    Map map = (Map) list.get(j);
                                    if (("" + map.get("id")).equals("" + gys.get("id"))) {
                                        gys.put("c", true);
                                    }
                                }
                            }
                            // Every row ends with a non-null flag, which the OK handler's unboxing
                            // cast relies on.
                            if (gys.get("c") == null) {
                                gys.put("c", false);
                            }
                        }
                        if (_isRefresh) {
                            list_gys.clear();
                        }
                        list_gys.addAll(_list);
                        adapterZhaoBiaoSelectGys.notifyDataSetChanged();
                    } else {
                        // In all-rows mode nothing is pre-checked, because no single row's
                        // previous choice applies.
                        for (int i = 0; i < _list.size(); i++) {
                            Map gys = (Map) _list.get(i);
                            gys.put("supplierName", gys.get("name") + "");
                            gys.put("c", false);

                        }
                        if (_isRefresh) {
                            list_gys.clear();
                        }
                        list_gys.addAll(_list);
                        adapterZhaoBiaoSelectGys.notifyDataSetChanged();
                    }
                } else {
                    // Any code other than 200 is passed to the inherited handler, and the dialog
                    // list is left unchanged.
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Here refreshLoadmoreLayout is the parameter, which shadows the field, so only
                // the dialog's spinner is stopped.
                if (refreshLoadmoreLayout != null) {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }
        }, 0);
    }

    /**
     * Opens a date-time wheel for one of the time fields. It writes the chosen time into tv only
     * if it keeps the start strictly earlier than the end.
     */
    private void showDatePicker(BaseTextView tv, boolean isStartTime) {
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        final Calendar startDate = Calendar.getInstance();
        final Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 sets the upper limit in February; the lower
        // limit is the current moment.
        endDate.set(2080, 1, 1);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The result has 19 characters, for example "yyyy-MM-dd HH:mm:ss" filled with
                // digits, and the span indices below count from that layout.
                String accurateDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                SpannableString spannableString = new SpanUtil().getSpannableString(accurateDate);
                // Span 0 to 11 covers the ten-character date and the space after it; the
                // light-gray span starts at index 12 and runs to the end.
                spannableString.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_black)), 0, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new SpanUtil().getForegroundColorSpan(getResources().getColor(R.color.text_lightgray)), 12, accurateDate.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                if (isStartTime) {
                    String endTime = activity_zhaobiao_sjzr_setting_endTime.getText().toString();
                    // The order check runs only when the other field is non-empty; a compareTime
                    // result of zero or more means start is not before end, so equal times are
                    // rejected too.
                    if (!endTime.equals("")) {
                        if (DateUtil.compareTime("yyyy-MM-dd HH:mm:ss", accurateDate, endTime) >= 0) {
                            ToastUtil.showToast("开始时间必须小于结束时间");
                            return;
                        }
                    }
                } else {
                    String startTime = activity_zhaobiao_sjzr_setting_startTime.getText().toString();
                    if (!startTime.equals("")) {
                        if (DateUtil.compareTime("yyyy-MM-dd HH:mm:ss", startTime, accurateDate) >= 0) {
                            ToastUtil.showToast("开始时间必须小于结束时间");
                            return;
                        }
                    }
                }
                // Reached only when the order check passes; a rejected choice leaves the previous
                // text in place.
                tv.setText(spannableString);

            }
        });
    }
}
