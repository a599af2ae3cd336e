/*
 * Lists a college's health parameters, lets the user pick an examination date, and saves one
 * result per parameter for a user. The caller passes earlier results as a JSON list through
 * show(), and initData turns them back into data. initData also builds the adapter over list and
 * starts a refresh that runs getData. getData fetches the parameter rows for the college, and
 * setData copies each earlier result, parameterId and id into the fetched row at the same position
 * before showing the rows. save reads the rows back from list, posts them with the chosen date,
 * and on success finishes with RESULT_OK.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterAddBodyLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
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

public class ActivityAddBodyLog extends BaseActivity {
    /**
     * back closes the screen and right runs save; both are routed through onClick.
     */
    private RelativeLayout back, right;
    private RecyclerView activity_addbodylog_rv;
    private BaseTextView activity_addbodylog_time;
    /**
     * userId and collegeId start empty and are filled from the intent in initData.
     */
    private String userId = "";
    private String collegeId = "";
    /**
     * list holds the rows shown by the adapter, and save reads from it. data holds the earlier
     * results from the intent and may be null.
     */
    private List list, data;
    private AdapterAddBodyLog adapterAddBodyLog;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addbodylog);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load more is turned off, so all parameters arrive in one request and the refresh
        // listener is the path used.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        activity_addbodylog_rv = findViewById(R.id.activity_addbodylog_rv);
        activity_addbodylog_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_addbodylog_time = findViewById(R.id.activity_addbodylog_time);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_addbodylog_time, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With isRefresh true, setData clears list first, so a refresh replaces the rows
                // instead of appending to them.
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        // Concatenating with "" turns a missing userId extra into the text "null", while collegeId
        // below falls back to "".
        userId = getIntent().getStringExtra("userId") + "";
        collegeId = getIntent().getStringExtra("collegeId") != null ? getIntent().getStringExtra("collegeId") : "";
        list = new ArrayList();
        adapterAddBodyLog = new AdapterAddBodyLog(activity, list);
        activity_addbodylog_rv.setAdapter(adapterAddBodyLog);


        // autoRefresh fires the refresh listener, which makes the first getData call with
        // isRefresh set to true.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * The earlier results travel as JSON because the list is put into the intent as a string. The
     * requestCode comes back to the caller with RESULT_OK after a successful save.
     */
    public static void show(Activity activity, List data, String userId, String collegeId, int requestCode) {
        Intent intent = new Intent(activity, ActivityAddBodyLog.class);
        intent.putExtra("data", JsonHelper.getInstance().listToJson(data));
        intent.putExtra("userId", userId);
        intent.putExtra("collegeId", collegeId);
        activity.startActivityForResult(intent, requestCode);
    }

    private void getData() {
        // The request parameters are whatever getPostInfo returns, plus collegeId.
        Map map = askServer.getPostInfo();
        map.put("collegeId", collegeId);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repast/health/parameter/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List data = objToList(apiResultEntity.getBody());
                    setData(data);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because either the refresh listener or the
                // load-more listener may have started this request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null body leaves the current rows as they are and does not clear them.
        if (data == null) return;
        if (isRefresh) {
            list.clear();
        }
        // Earlier values are matched to fetched rows by position, so both lists must be in the
        // same order. For example, with 3 earlier entries and 3 fetched rows, row i takes the
        // values of entry i. With 4 fetched rows and only 3 earlier entries, nothing is copied.
        if (this.data != null && this.data.size() >= data.size()) {
            for (int i = 0; i < data.size(); i++) {
                Map map = (Map) this.data.get(i);
                Map map1 = (Map) data.get(i);
                // The earlier "result" is stored under the key "resule", and save reads it from
                // that key. A missing result becomes the text "null".
                map1.put("resule", map.get("result") + "");
                map1.put("parameterId", map.get("parameterId"));
                map1.put("id", map.get("id"));
            }
        }
        list.addAll(data);
        adapterAddBodyLog.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_addbodylog_time:
                showDatePicker(activity_addbodylog_time);
                break;
        }
    }

    private void showDatePicker(BaseTextView textView) {
        // The soft keyboard is hidden first so it does not cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. endDate is now, so no future
        // date can be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is written to the view in yyyy-MM-dd form, and save later reads
                // it back from there.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
            }
        });
    }

    private void save() {
        // time is whatever the date view shows, and it is sent without any check.
        String time = activity_addbodylog_time.getText().toString();
        Map map = new HashMap();
        List list = new ArrayList();
        for (int i = 0; i < this.list.size(); i++) {
            Map map1 = (Map) this.list.get(i);
            Map map2 = new HashMap();
            // An id is sent only when earlier results were passed in, so a save without them
            // carries no record ids.
            if (data != null) {
                map2.put("id", map1.get("id"));
            }
            map2.put("userId", userId);
            map2.put("parameterId", map1.get("parameterId"));
            map2.put("result", map1.get("resule"));
            map2.put("examinationDate", time);
            list.add(map2);
        }
        // The body is a map with one key, "list", that holds a map for each row. map3 is passed to
        // the request separately and holds the getPostInfo values plus collegeId.
        map.put("list", list);
        Map map3 = new HashMap();
        map3.putAll(askServer.getPostInfo());
        map3.put("collegeId", collegeId);
        // The loading shown here is ended by stopLoading in complete.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/repast/health/result/save", map, map3, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("保存成功");
                    // RESULT_OK is for the activity that called show() through
                    // startActivityForResult.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
