/*
 * Lists the students with no declaration on a chosen day, paged with pull-to-refresh and
 * load-more. The day is held only as the start-date text, which initData sets to today. The date
 * picker and the previous-day and next-day buttons change it. Each change calls autoRefresh, which
 * re-enters getData through the refresh listener, so the list restarts at page 1 for the new day.
 * The other filters are read from intent extras on every request, and a failed load-more steps the
 * page back so the same page is retried.
 */
package com.pribetro.school.view.sudent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterStudentList;
import com.pribetro.school.base.BaseActivity;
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

public class ActivityWsbList extends BaseActivity {
    private RelativeLayout activity_student_list_searchrl;
    private RecyclerView activity_student_list_rv;
    private Map data;
    private AdapterStudentList adapterStudentList;
    /**
     * Header label, filled from the "name" intent extra.
     */
    private BaseTextView activity_student_list_orgname;
    private LinearLayout activity_studentlist_timell;
    /**
     * Selected day as yyyy-MM-dd text; getData reads the query date from here, so this view is the
     * only copy of that filter.
     */
    private BaseTextView activity_studentlist_starttv;
    private LinearLayout activity_studentlist_startll;
    /**
     * Backing list shared with the adapter; setData clears or appends it in place.
     */
    private List list;
    /**
     * One-based page number; refresh sets it to 1 and load-more increments it before requesting.
     */
    private int page = 1;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wsb_list);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("未申报", null, null);
        activity_studentlist_timell = findViewById(R.id.activity_studentlist_timell);
        activity_studentlist_startll = findViewById(R.id.activity_studentlist_startll);
        activity_studentlist_starttv = findViewById(R.id.activity_studentlist_starttv);
        activity_student_list_searchrl = findViewById(R.id.activity_student_list_searchrl);
        activity_student_list_orgname = findViewById(R.id.activity_student_list_orgname);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_student_list_rv = findViewById(R.id.activity_student_list_rv);
        activity_student_list_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_wsb_list_shang = findViewById(R.id.activity_wsb_list_shang);
        activity_wsb_list_xia = findViewById(R.id.activity_wsb_list_xia);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_student_list_searchrl, true);
        setClickListener(activity_studentlist_startll, true);
        setClickListener(activity_wsb_list_shang, true);
        setClickListener(activity_wsb_list_xia, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh decides in setData whether to replace or append, and in the failure
                // paths whether to roll the page back.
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
        // Defaults to today, so the first automatic refresh queries the current day.
        String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
        activity_studentlist_starttv.setText(currentTime);
        String sdata = getIntent().getStringExtra("data");
        data = JsonHelper.getInstance().jsonToMap(sdata);
        // Concatenating with "" shows the text "null" when the extra is missing rather than
        // throwing.
        activity_student_list_orgname.setText(getIntent().getStringExtra("name") + "");
        list = new ArrayList();
        adapterStudentList = new AdapterStudentList(activity, list);
        activity_student_list_rv.setAdapter(adapterStudentList);
        // Triggers the first load through the refresh listener set in bindListener, so the
        // listener must already be registered.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Read at request time, so a date set by the picker or the day buttons applies to the next
        // refresh.
        String startTime = activity_studentlist_starttv.getText().toString();


        HashMap<String, String> header = new HashMap();
        Map postMap = askServer.getPostInfo();
        // pageNo is put as an integer while the other values are strings.
        postMap.put("pageNo", page);
        postMap.put("createTime", startTime);
        // These filters are re-read from the intent on every call, so they stay fixed for the
        // screen while only the date and page change.
        postMap.put("collegeId2", getIntent().getStringExtra("collegeId2"));
        postMap.put("gradeId", getIntent().getStringExtra("sessionName"));
        postMap.put("classId", getIntent().getStringExtra("classId"));
        postMap.put("sessionName", getIntent().getStringExtra("sessionName"));
        String url = AskServer.url_pro + "/app/eduction/shenbao/noShenbaoStudentList";
        askServer.request_content(activity, "POST_CONTENT", "api", url, header, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only load-more rolls back: a failed page 4 returns page to 3, so the next
                // load-more asks for 4 again; a failed refresh keeps page at 1.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object response) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) response;
                if (apiResultEntity.getCode() == 200) {
                    List data = objToList(apiResultEntity.getBody());
                    setData(data);
                } else {
                    if (!isRefresh) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because either gesture may have started this
                // request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null body leaves the list as it was, even during a refresh.
        if (data == null)
            return;
        // Refresh replaces the rows, load-more appends the next page after them.
        if (isRefresh)
            list.clear();
        list.addAll(data);

        adapterStudentList.notifyDataSetChanged();

    }

    /**
     * Previous-day and next-day buttons; initView looks them up, bindListener registers them and
     * onClick dispatches them.
     */
    private RelativeLayout activity_wsb_list_shang;
    private RelativeLayout activity_wsb_list_xia;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_studentlist_startll:
                // The picker writes into the date text and refreshes by itself, so nothing else is
                // needed here.
                showDatePicker(activity_studentlist_starttv);
                break;

            case R.id.activity_wsb_list_shang:
                //上一日
                shang();
                break;
            case R.id.activity_wsb_list_xia:
                //下一日
                xia();
                break;
        }
    }

    /**
     * Parses the shown yyyy-MM-dd text, asks DateUtil.getTime for an offset of +1, joins the three
     * returned values with hyphens into the new text, then refreshes from page 1. The text must
     * still parse with the yyyy-MM-dd pattern for the next shift.
     */
    private void xia() {
        String time = activity_studentlist_starttv.getText().toString();
        Date date_yyyyMMddHHmmssToDate = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", time);
        int[] time1 = DateUtil.getTime(date_yyyyMMddHHmmssToDate.getTime(), 1);
        String s = time1[0] + "-" + time1[1] + "-" + time1[2];
        activity_studentlist_starttv.setText(s);
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * The same steps as xia with an offset of -1, so repeated taps walk back one day at a time,
     * each with a fresh page-1 load.
     */
    private void shang() {
        String time = activity_studentlist_starttv.getText().toString();
        Date date_yyyyMMddHHmmssToDate = DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", time);
        int[] time1 = DateUtil.getTime(date_yyyyMMddHHmmssToDate.getTime(), -1);
        String s = time1[0] + "-" + time1[1] + "-" + time1[2];
        activity_studentlist_starttv.setText(s);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void showDatePicker(BaseTextView textView) {
        InputManager inputManager = new InputManager(activity);
        // Hides the soft keyboard before the picker opens.
        inputManager.hideSoftInput(100);
        /*时间选择器*/
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from zero, so this sets 1 February 2000 on the first calendar
        // passed to the picker; the second calendar holds the current moment.
        selectedDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, selectedDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked day with the same yyyy-MM-dd pattern that shang and xia
                // parse, then reloads page 1 for it.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                refreshLoadmoreLayout.autoRefresh();
            }
        });

    }
}
