/*
 * Lists one person's health event records for a date range, fetched page by page from the
 * getStudentCatalog endpoint. Person, session, class and college identifiers come from intent
 * extras and are sent with every request, together with the page number and the two displayed
 * dates, which start from the st and et extras or today. Pull-to-refresh and every accepted date
 * change restart at page 1 and replace the rows. Load-more appends rows and moves the page counter
 * back if its request fails. The page field and the shared isRefresh flag tie the listeners,
 * getData and setData together, and the list given to AdapterPersonlog is changed in place.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPersonlog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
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

//个人健康事件记录
public class ActivityPersonLog extends BaseActivity {
    private LinearLayout activity_healthstate_huizong_startll;
    private BaseTextView activity_healthstate_huizong_starttv;
    private LinearLayout activity_healthstate_huizong_endll;
    private BaseTextView activity_healthstate_huizong_endtv;
    private RecyclerView activity_healthstate_huizong_rv;
    /**
     * Next page getData asks for, counted from 1. It is reset to 1 on refresh and raised before
     * each load-more request.
     */
    private int page = 1;
    /**
     * The same list instance the adapter was built with; setData clears and appends to it rather
     * than replacing it, so notifyDataSetChanged makes the adapter show the change.
     */
    private List list;
    private AdapterPersonlog adapterPersonlog;
    private TextView activity_person_history_name;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_person_log);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_healthstate_huizong_startll = (LinearLayout) findViewById(R.id.activity_healthstate_huizong_startll);
        activity_healthstate_huizong_starttv = (BaseTextView) findViewById(R.id.activity_healthstate_huizong_starttv);
        activity_healthstate_huizong_endll = (LinearLayout) findViewById(R.id.activity_healthstate_huizong_endll);
        activity_healthstate_huizong_endtv = (BaseTextView) findViewById(R.id.activity_healthstate_huizong_endtv);
        setTitleParams("个人健康事件记录", null, null);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more switched off, only page 1 is requested unless load-more is enabled again.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_healthstate_huizong_rv = (RecyclerView) findViewById(R.id.activity_healthstate_huizong_rv);
        activity_healthstate_huizong_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_person_history_name = (TextView) findViewById(R.id.activity_person_history_name);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_healthstate_huizong_startll, true);
        setClickListener(activity_healthstate_huizong_endll, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh and page are set before getData so the response handlers know whether
                // to clear the list or roll the page back.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page goes up before the request and comes back down if it fails. For
                // example, with page 2 shown a load-more asks for 3, a failure brings page back to
                // 2, and the next attempt asks for 3 again.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing name extra into the text "null".
        activity_person_history_name.setText(getIntent().getStringExtra("name") + "");

        String time = DateUtil.getCurrentTime("yyyy-MM-dd");
        //有传入的起止时间则使用,否则默认为今天
        if (getIntent().getStringExtra("st") != null) {
            activity_healthstate_huizong_starttv.setText(getIntent().getStringExtra("st"));
        } else {
            activity_healthstate_huizong_starttv.setText(time);
        }
        if (getIntent().getStringExtra("et") != null) {
            activity_healthstate_huizong_endtv.setText(getIntent().getStringExtra("et"));
        } else {
            activity_healthstate_huizong_endtv.setText(time);
        }
        // The list and adapter must exist before the refresh below, because the response goes
        // straight into setData, which writes to both.
        list = new ArrayList();
        adapterPersonlog = new AdapterPersonlog(activity, list);
        activity_healthstate_huizong_rv.setAdapter(adapterPersonlog);

        // Starts the first load through the refresh listener, so the screen opens on page 1 of the
        // given range.
        refreshLoadmoreLayout.autoRefresh();
    }

    public String getStartTime() {
        return activity_healthstate_huizong_starttv.getText().toString();
    }

    public String getEndTime() {
        return activity_healthstate_huizong_endtv.getText().toString();
    }

    /**
     * The range is read at call time, so the server filters on whatever the text views hold when
     * the request is made.
     */
    private void getData() {
        String startTime = activity_healthstate_huizong_starttv.getText().toString();
        String endTime = activity_healthstate_huizong_endtv.getText().toString();
        Map headInfo = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("pageNo", page);
        // Each id is prefixed with "", so a missing extra is sent as the text "null".
        postInfo.put("personId", "" + getIntent().getStringExtra("personId"));
        postInfo.put("sessionName", "" + getIntent().getStringExtra("sessionName"));
        postInfo.put("classId", "" + getIntent().getStringExtra("classId"));
        postInfo.put("collegeId2", "" + getIntent().getStringExtra("collegeId2"));

        postInfo.put("beginTime", startTime);
        postInfo.put("endTime", endTime);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/getStudentCatalog", headInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more gives back the page it took; a failed refresh leaves page at
                // 1.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // Only code 200 counts as success. Any other code takes the failure path,
                // including the page rollback, and its body is not used.
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Runs after either outcome and stops both animations, because the request may
                // have come from either gesture.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null body leaves the list as it was, even on refresh, so rows from the previous range
        // stay visible.
        if (data == null) {
            return;
        }
        // A refresh replaces the rows; a load-more keeps them and appends the new page.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterPersonlog.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_healthstate_huizong_startll:
                showDatePicker(activity_healthstate_huizong_starttv, true);
                break;
            case R.id.activity_healthstate_huizong_endll:

                showDatePicker(activity_healthstate_huizong_endtv, false);
                break;

        }
    }

    private void showDatePicker(BaseTextView textView, boolean isStartTime) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();// 起始时间
        // Picker bounds work the same as on the history screen: a fixed early date up to the
        // moment the picker opens.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();// 终止时间
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                if (isStartTime) {
                    String end = activity_healthstate_huizong_endtv.getText().toString();
                    // An empty opposite field skips the check. An out-of-order choice shows a
                    // toast and returns before the field or the list changes.
                    if (!end.equals("") && DateUtil.compareTime("yyyy-MM-dd", selectDate, end) > 0) {
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }
                } else {
                    String start = activity_healthstate_huizong_starttv.getText().toString();
                    if (!start.equals("") && DateUtil.compareTime("yyyy-MM-dd", start, selectDate) > 0) {
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }
                }
                textView.setText(selectDate);
                // An accepted date sets isRefresh, resets page to 1 through the refresh listener
                // and reloads the list for the new range.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void add() {
        Intent intent = new Intent(activity, ActivityStudentManage.class);
        intent.putExtra("style", "2");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
